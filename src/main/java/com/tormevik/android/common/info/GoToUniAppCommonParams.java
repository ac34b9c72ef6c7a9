/*
 * Serializable bean holding a target uni-app id, a page path and pass-through data, so it can
 * travel as a Serializable Intent or Bundle extra. It has only plain getters and setters and no
 * validation.
 */
package com.tormevik.android.common.info;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 功能描述：跳转到uniapp的通用参数实体
 * <p>
 */
public class GoToUniAppCommonParams implements Serializable {
     /**
     * 目标uniapp的appId
     */
    @NonNull
    private String appId;

    /**
     * uniapp内部的页面路径
     */
    private String path;

    /**
     * 透传的参数，本质上是把该参数传给了待跳转的uniapp页面
     */
    private String extraData;

    public String getAppId() {
        return appId;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
