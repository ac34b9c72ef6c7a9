/*
 * Plain holder for an app id and a path string, read and written through getters and setters.
 * Unlike most beans in this package, it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

/**
 * Uniapp通用打开链接的Data视图
 */
public class UniappCommonUriDataVO {

    /**
     * 小程序Id
     */
    private String appId;
    /**
     * 小程序内的链接路径
     */
    private String path;

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
