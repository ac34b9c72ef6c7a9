/*
 * Builds H5 page URLs by filling a %s template with a host chosen from the cached HTTP base URL,
 * and opens them in LAWebViewActivity through an Intent extra. The two privacy helpers combine
 * both steps with fixed paths.
 */
package com.tormevik.android.megatron.app.util;

import android.content.Context;
import android.content.Intent;

import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.megatron.app.bean.constant.AppRunMode;
import com.tormevik.android.megatron.app.ui.common.LAWebViewActivity;

import java.util.Locale;

/**
 * 远程web路由地址工具
 *
 */
public class WebRouterTool {

    /**
     * 返回完整的url地址
     * @param urlTemplate 路由URL模板
     * @return 完整的URL
     */
    public static String getCompleteUrl(String urlTemplate) {
        String formater = getUrlHost();
        return String.format(Locale.getDefault(),urlTemplate ,formater);
    }

    public static String getUrlHost(){
        String baseUrl = CommonCacheInfoUtil.getHttpBaseUrl();
        String urlHost = "https://h5.app.example";
        // Only an exact match between the cached base URL and the pre_release mode URL switches to
        // the plain-HTTP pre-release host; any other base URL keeps the default host.
        if (AppRunMode.pre_release.getUrl().equals(baseUrl)){
            urlHost = "http://pre.h5.app.example";
        }
        return urlHost;
    }

    public static void goToWebView(Context context, String url) {
        Intent intent = new Intent(context, LAWebViewActivity.class);
        // LAWebViewActivity receives the address under the "url" extra key.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到企业隐私政策页面
     */
    public static void goToYMPrivacy(Context context) {
        String url = getCompleteUrl("%s/privacy/ent-privacyPolicy.html");
        goToWebView(context,url);
    }

    /**
     * 跳转到用户协议页面
     */
    public static void goToYMUserPrivacy(Context context) {
        String url = getCompleteUrl("%s/privacy/ent-userAgreement.html");
        goToWebView(context,url);
    }


}
