/*
 * Receives a WeChat login outcome, a WechatLoginVO on success or an error message otherwise.
 */
package com.tormevik.android.megatron.app.bean.login;

import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;

/**
 * 微信登录回调
 */
public interface WechatLoginAuthCallback
{
    void onAuthSucceed(WechatLoginVO wechatLoginVO);
    void onAuthFailed(String errorMsg);
}
