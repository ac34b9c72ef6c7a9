/*
 * Has no fields, so all instances are alike and only the type carries meaning.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 请求权限数据结束事件
 */
public class RequestAuthorityDataFinishEvent {

    public RequestAuthorityDataFinishEvent() {
    }
}
