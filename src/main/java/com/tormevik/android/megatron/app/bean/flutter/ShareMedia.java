package com.tormevik.android.megatron.app.bean.flutter;

/**
 * 分享image到平台
 *
 */
public interface ShareMedia {

    /**
     * 微信
     */
    int WEIXIN = 1;

    /**
     * qq
     */
    int QQ = 2;
}
