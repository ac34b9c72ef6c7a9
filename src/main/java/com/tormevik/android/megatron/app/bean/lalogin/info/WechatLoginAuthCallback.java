package com.tormevik.android.megatron.app.bean.lalogin.info;

/**
 * The callback receives a WechatLoginVO, not the TormevikWechatLoginVO defined in this package.
 */
public interface WechatLoginAuthCallback {

    /**
     * 当某个用户授权完成后， 通过该回调接口告知授权结果.
     *
     * @param wechatLoginVO 授权登录信息
     */
    public void onAuthSucceed(WechatLoginVO wechatLoginVO);

}
