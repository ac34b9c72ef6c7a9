/*
 * Has no fields, so all instances are alike and only the type carries meaning.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 主页重新扫码登录事件
 */
public class IndexRescanLoginEvent {

    public IndexRescanLoginEvent() {
    }
}
