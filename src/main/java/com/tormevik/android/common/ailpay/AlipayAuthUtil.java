package com.tormevik.android.common.ailpay;

import android.app.Activity;

import com.alipay.sdk.app.OpenAuthTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝账号授权（登录）：调起支付宝 App 授权，结果经 OpenAuthTask.Callback 返回（含 auth_code）
 */
public class AlipayAuthUtil {

    /**
     * 授权完成后支付宝跳回本应用使用的 scheme
     */
    private static final String AUTH_SCHEME = "tormevikalipayauth";

    /**
     * @param activity 当前页面
     * @param appId    支付宝开放平台应用 ID
     * @param callback 授权结果回调
     */
    public static void alipayAuth(Activity activity, String appId, OpenAuthTask.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId
                + "&scope=auth_user&state=init");
        new OpenAuthTask(activity).execute(AUTH_SCHEME, OpenAuthTask.BizType.AccountAuth, params, callback, true);
    }
}
