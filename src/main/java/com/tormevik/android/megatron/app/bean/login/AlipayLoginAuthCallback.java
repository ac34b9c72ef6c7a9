/*
 * Reports the outcome of an Alipay login, either an auth code or an error message.
 */
package com.tormevik.android.megatron.app.bean.login;

/**
 * 支付宝登录回调
 */
public interface AlipayLoginAuthCallback
{
    void onAuthSucceed(String authCode);

    void onAuthFailed(String errorMsg);
}
