package com.example.ailpay;

import android.app.Activity;

import com.alipay.sdk.app.OpenAuthTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权工具：拉起支付宝 App 进行账户授权，结果（resultCode、memo、含 auth_code 的 Bundle）回调给 callback
 */
public class AlipayAuthUtil {

    /**
     * 支付宝授权完成后回到本 App 所用的 scheme
     */
    public static final String AUTH_SCHEME = "logisappalipayauth";

    private static final String AUTH_URL = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=%s&scope=auth_user&state=init";

    /**
     * 支付宝账户授权
     *
     * @param activity Activity
     * @param appId    支付宝开放平台应用 app_id
     * @param callback 授权结果回调
     */
    public static void alipayAuth(Activity activity, String appId, OpenAuthTask.Callback callback) {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", String.format(AUTH_URL, appId));
        new OpenAuthTask(activity).execute(AUTH_SCHEME, OpenAuthTask.BizType.AccountAuth, bizParams, callback, true);
    }
}
