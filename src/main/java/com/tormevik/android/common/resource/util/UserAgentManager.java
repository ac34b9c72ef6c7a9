/*
 * Builds the User-Agent strings for network, IM and WebView requests from one shared instance.
 * init must run first: it keeps the application context and app type, builds a device prefix for
 * each client, and builds a template holding the app version and equipment id. Each getter joins
 * its prefix to the template and fills {NETWORK_TYPE}, {APP_TYPE} and {UID} on every call, so
 * those parts follow the current network type and person ID. An empty template is rebuilt before
 * use, and a getter returns an empty string if it is still empty.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

import com.tormevik.android.common.resource.info.enumdata.AppType;
import com.tormevik.android.common.resource.msgutil.CommonGlobalFieldSaveUtil;
import com.orhanobut.logger.Logger;

import java.util.Locale;

/**
 * 自定义userAgent管理工具
 */
public class UserAgentManager {

    private static final String PERSON_ID_KEY = "personID";
    private static final String BUMBLEBEE_APP_NAME = "BumblebeeApp";
    private static final String MEGATRON_APP_NAME = "MegatronApp";

    /**
     * Null until init runs; the getters use it to read the network type and person ID and to
     * rebuild the template.
     */
    private Context context;
    private AppType appType;
    private String okHttpUserAgent;
    private String apacheUserAgent;
    /**
     * Keeps the three placeholders literally; it is empty when building failed, which makes each
     * getter retry.
     */
    private String userAgentTemplate;

    private static UserAgentManager instance;

    private UserAgentManager() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock covers a thread that
     * waited while another thread created it.
     */
    public static UserAgentManager getInstance() {
        if (instance == null) {
            synchronized (UserAgentManager.class) {
                if (instance == null) {
                    instance = new UserAgentManager();
                }
            }
        }

        return instance;
    }

    /**
     * Treats null, "" and any string made only of spaces, tabs, carriage returns and line feeds as
     * empty; e.g. " \t" is empty but " a" is not.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); ++i) {
                char ch = str.charAt(i);
                if (ch != 32 && ch != 9 && ch != 13 && ch != 10) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Any type other than Driver or Ent leaves {APP_TYPE} replaced by an empty string, and a null
     * type (before init) makes the switch throw NullPointerException.
     */
    private String getAppTypeName(AppType appType) {
        String result = "";

        switch (appType) {
            case Driver:
                result = BUMBLEBEE_APP_NAME;
                break;
            case Ent:
                result = MEGATRON_APP_NAME;
                break;
        }

        return result;
    }

    // 构建OkHttpClient的userAgent中的一部分
    private String buildOkHttpUserAgent() {
        // Version, model, device and CPU are read once in init and reused on every getUserAgent
        // call.
        return String.format("OkHttp/3.8.1 (Android%s; %s Build/%s cpu:%s)", SystemTool.getSystemVersion(), SystemTool.getDeviceModel(),
                SystemTool.getDevice(), SystemTool.getCpuInfo());
    }

    // 构建Apache HTTP 的userAgent前缀
    private String buildApacheUserAgent() {
        return String.format("ApacheHttpLegacy (Android%s; %s Build/%s)", SystemTool.getSystemVersion(), SystemTool.getDeviceModel(),
                SystemTool.getDevice());
    }

    // userAgent的通用部分，appType由其它地方拼合
    private String buildUserAgentTemplate(Context context) {
        String customUserAgent = "";

        try {
            // If anything here fails, including a null context before init, the exception is
            // caught and an empty template is returned. For example, versionCode 12 and
            // versionName "1.2" give "(v:12/1.2)".
            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

            customUserAgent = String.format(Locale.getDefault(), " TormevikDefined (nt:{NETWORK_TYPE}) {APP_TYPE} (v:%d/%s) TormevikXHeader (eq/%s; uid/{UID})",
                    versionCode, versionName, EquipmentUtil.getEquipment());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("获得userAgent失败");
        }

        return customUserAgent;
    }

    /**
     * The context is stored before the template is built because buildUserAgentTemplate is passed
     * this.context; only the application context is kept.
     */
    public void init(Context context, AppType appType) {
        this.context = context.getApplicationContext();
        this.appType = appType;

        this.okHttpUserAgent = buildOkHttpUserAgent();
        this.apacheUserAgent = buildApacheUserAgent();
        this.userAgentTemplate = buildUserAgentTemplate(this.context);
    }

    /**
     * 根据自定义的模板构建webview的UserAgent
     *
     * @param defaultUserAgent 默认的用户代理
     */
    public String getWebViewUserAgent(String defaultUserAgent) {
        // Retrying here means a package lookup that failed in init does not make every later call
        // return empty.
        if (isEmpty(this.userAgentTemplate)) {
            this.userAgentTemplate = buildUserAgentTemplate(this.context);
        }

        String userAgent = "";

        if (isNotEmpty(this.userAgentTemplate)) {
            // Example result: defaultUserAgent + " TormevikDefined (nt:…) MegatronApp (v:12/1.2)
            // TormevikXHeader (eq/…; uid/…)".
            userAgent = defaultUserAgent + this.userAgentTemplate
                    .replace("{NETWORK_TYPE}", SystemTool.getNetworkType(context))
                    .replace("{APP_TYPE}", getAppTypeName(appType))
                    .replace("{UID}", CommonGlobalFieldSaveUtil.getPersonID(context));
        }

        // Stays empty when the template could not be built even on retry.
        return userAgent;
    }

    /**
     * 用于网络访问的userAgent
     */
    public String getUserAgent() {
        if (isEmpty(this.userAgentTemplate)) {
            this.userAgentTemplate = buildUserAgentTemplate(this.context);
        }

        String userAgent = "";

        if (isNotEmpty(this.userAgentTemplate)) {
            // Uses the OkHttp prefix from init in place of the caller's WebView default; the
            // placeholders are filled the same way.
            userAgent = this.okHttpUserAgent + this.userAgentTemplate
                    .replace("{NETWORK_TYPE}", SystemTool.getNetworkType(context))
                    .replace("{APP_TYPE}", getAppTypeName(appType))
                    .replace("{UID}", CommonGlobalFieldSaveUtil.getPersonID(context));
        }

        return userAgent;
    }

    /**
     * 用于IM的userAgent
     */
    public String getIMUserAgent() {
        if (isEmpty(this.userAgentTemplate)) {
            this.userAgentTemplate = buildUserAgentTemplate(this.context);
        }

        String userAgent = "";

        if (isNotEmpty(this.userAgentTemplate)) {
            // Same assembly, but with the Apache prefix, which has no CPU field.
            userAgent = this.apacheUserAgent + this.userAgentTemplate
                    .replace("{NETWORK_TYPE}", SystemTool.getNetworkType(context))
                    .replace("{APP_TYPE}", getAppTypeName(appType))
                    .replace("{UID}", CommonGlobalFieldSaveUtil.getPersonID(context));

        }

        return userAgent;
    }
}
