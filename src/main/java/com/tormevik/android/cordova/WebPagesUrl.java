/*
 * Holds the addresses of the app's web pages. Most are remote pages under the default host; a few
 * are local pages under the bundled asset root.
 */
package com.tormevik.android.cordova;

/**
 * Web网页的地址
 */
public class WebPagesUrl {



    public static final String HTTP_HOST_DEFAULT = "https://mp.webapp.example/";//默认网页地址

    public static final String whiteListSet = HTTP_HOST_DEFAULT+"whitelist/index.html";//YM待定

    /**
     * Always returns the default host.
     */
    public static String getWebHost(){

            return HTTP_HOST_DEFAULT;

    }

    /**
     * Unlike the others it has no host, and, like education, it ends in "?" so query parameters
     * can follow.
     */
    public static final String entTypeHelp = "webPages/help.html?";//企业类型提醒帮助
    public static final String YMUserPrivacy = HTTP_HOST_DEFAULT+"new_privacy/YMDservice.html";//YM-用户服务协议
    public static final String YMPrivacy = HTTP_HOST_DEFAULT+"new_privacy/YMDriverPrivacy.html";//YM-隐私政策
    public static final String YMEntPrivacy = HTTP_HOST_DEFAULT+"new_privacy/YMDPrivacy.html";//YM-企业版隐私政策

    /**
     * The same prefix the Cordova activity adds when "useLocal" is set.
     */
    public static final String HTTP_HOST_LOCAL = "file:///android_asset/";//本地网页地址
    public static final String education= HTTP_HOST_LOCAL+"platformmobile-jiaoyu/index.html?";//教育企业版

    public static final String YMdriverprivacy= HTTP_HOST_DEFAULT+"new_privacy/YMDriverService.html";//用户协议
}
