/*
 * Keeps the single base host that relative request paths are resolved against, choosing it from
 * the app run mode and persisting it in a multi-process MMKV entry. setAppRunMode picks the host:
 * debug and test modes restore the last saved host and fall back to the dev or test address, while
 * pre-release and release force their fixed address. Every change goes through
 * persistCurrentHttpHost, which writes both the MMKV entry and the shared base URL. getTotalUrl
 * then prefixes relative paths with the current host, and saveHttpHost lets a caller switch
 * servers at runtime.
 */
package com.tormevik.android.megatron.app.http;

import android.content.Context;

import com.tormevik.android.common.resource.develop.HostEntity;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.megatron.app.bean.constant.AppRunMode;

import java.util.ArrayList;

/**
 * 网络请求辅助类，用于切换请求服务器，保存当前选择服务器的地址
 *
 */
public class HttpHelper {

    /**
     * Each fixed host ends with a slash, so getTotalUrl can append a relative path such as
     * "car/api/vechile/getNewVehicleList" directly.
     */
    public static final String HTTP_HOST_RELEASE = "https://mp.company.example/";//发布服务器（正式域名）
    public static final String HTTP_HOST_PRERELEASE = "https://mp-pre.company.example/";//预发布服务器（预发布域名）
    public static final String HTTP_HOST_TEST = "https://mp.test2.company.example/";//测试服务器（测试地址）
    public static final String HTTP_HOST_DEV = "https://mp.test1.company.example/";//开发服务器（开发地址）

    /**
     * spName names the MMKV store and currentHostKey the entry inside it; reading and writing must
     * use the same pair.
     */
    private static final String spName = "HttpHelper";
    private static final String hostKey = "HTTP_HOST";
    private static final String currentHostKey = "CURRENT_HTTP_HOST";
    /**
     * The singleton is created eagerly, but runMode stays 0 and httpHost null until setAppRunMode
     * runs, so that call must come before getTotalUrl is used.
     */
    private static HttpHelper instance = new HttpHelper();
    /**
     * 自定义服务器列表
     */
    public ArrayList<HostEntity> customHostList;
    /**
     * 运行模式
     */
    private int runMode;
    /**
     * 请求服务器地址
     *
     * @value [String]
     */
    private String httpHost;

    private HttpHelper() {
    }

    /**
     * 从MMKV恢复当前HTTP服务器地址
     *
     * @param context
     */
    private void restoreHttpHost(Context context) {
        // A saved host wins over the mode default, so a server picked through saveHttpHost in a
        // debug or test build is kept across launches; the default applies only when the read
        // returns null.
        httpHost = getSaveCurrentHttpHost();
        if (httpHost == null) {
            if (runMode == AppRunMode.debug.getValue()) {
                httpHost = HTTP_HOST_DEV;
            } else if (runMode == AppRunMode.test.getValue()) {
                httpHost = HTTP_HOST_TEST;
            }
        }
    }

    /**
     * 保存当前HTTP服务器地址至MMKV。
     */
    private void persistCurrentHttpHost(Context context) {
        // Both writes read the httpHost field, so callers must assign it first, as saveHttpHost
        // and setAppRunMode do.
        MMKVHelper.writeMultiProcess(spName, currentHostKey, httpHost);
        // The network layer (RetrofitManager, WebRouterTool) reads the same host as
        // CommonCacheInfoUtil.getHttpBaseUrl().
        CommonCacheInfoUtil.saveHttpBaseUrl(httpHost);
    }

    public static HttpHelper getInsntance() {
        return instance;
    }

    public ArrayList<HostEntity> getCustomHostList() {
        // The list is built on the first call and the same mutable instance is returned
        // afterwards, in the order release, pre-release, test, dev.
        if (customHostList == null) {
            customHostList = new ArrayList<>();
            customHostList.add(new HostEntity(HTTP_HOST_RELEASE, "发布", "服务器"));
            customHostList.add(new HostEntity(HTTP_HOST_PRERELEASE, "预发布", "服务器"));
            customHostList.add(new HostEntity(HTTP_HOST_TEST, "测试", "服务器"));
            customHostList.add(new HostEntity(HTTP_HOST_DEV, "开发", "服务器"));
        }
        return customHostList;
    }

    /**
     * 获取请求服务器地址
     *
     * @return
     */
    public String getHttpHost() {
        return httpHost;
    }

    /**
     * 获取已保存的服务器地址
     *
     * @return [String]
     */
    public String getSaveCurrentHttpHost() {
        return MMKVHelper.readStringMultiProcess(spName, currentHostKey);
    }

    /**
     * 获取请求完整地址
     *
     * @param serverUrl       服务器url地址(可传完整地址和相对地址)
     * @return serverUrl
     */
    public String getTotalUrl(String serverUrl) {
        // Absolute http or https URLs pass through unchanged; anything else is appended to the
        // host, e.g. "car/api/vechile/getNewVehicleList" becomes the current host followed by that
        // path.
        if (serverUrl != null && (serverUrl.startsWith("http://")
                || serverUrl.startsWith("https://"))) {
            return serverUrl;
        } else {
            return httpHost + serverUrl;
        }
    }

    /**
     * 保存HTTP服务器地址
     *
     * @param context        上下文对象
     * @param currentHttpUrl 设置当前服务器地址
     */
    public void saveHttpHost(Context context, String currentHttpUrl) {
        // The chosen host also becomes the saved host, so in debug and test modes the next
        // setAppRunMode restores it instead of the default.
        this.httpHost = currentHttpUrl;
        persistCurrentHttpHost(context);
    }

    /**
     * 设置App运行模式
     *
     * @param runMode
     * @param context
     */
    public void setAppRunMode(int runMode, Context context) {
        this.runMode = runMode;
        // Debug and test both go through restoreHttpHost; pre-release and release ignore any saved
        // host and use their fixed address, which the persist step below then writes over the
        // stored value.
        if (runMode == AppRunMode.debug.getValue()) {
            restoreHttpHost(context);
        } else if (runMode == AppRunMode.test.getValue()) {
            restoreHttpHost(context);
        } else if (runMode == AppRunMode.pre_release.getValue()) {
            httpHost = HTTP_HOST_PRERELEASE;
        } else if (runMode == AppRunMode.release.getValue()) {
            httpHost = HTTP_HOST_RELEASE;
        }
        // Persisting on every call keeps the MMKV entry and the shared base URL in step with the
        // field.
        persistCurrentHttpHost(context);
    }
}
