/*
 * Groups event name strings as interface constants, which are implicitly public, static and final.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public interface UniappEvent {

    /**
     * 网络请求token刷新事件
     */
    String TOKEN_REFRESH_EVENT = "tokenRefreshEvent";
    /**
     * uniapp发送IM消息事件
     */
    String UNI_IM_MESSAGE_EVENT = "uniImMessage";
}
