/*
 * Opens a mini-program through UniAppOpenAndCheckUpgradeActivity. It passes the cached base URL,
 * the fixed tag "AndroidYm", the caller's params, the env and a flag saying whether the
 * upgrade-check flow runs. Only ids listed in supportedAppIds can get that flag set to true.
 */
package com.tormevik.android.megatron.app.ui.uniapp.util;

import android.content.Context;

import com.tormevik.android.common.UniAppOpenAndCheckUpgradeActivity;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;

import env.UniAppEnvProvider;

/**
 * 管理uniapp小程序的打开
 */
public class UniAppCommonRouterTool {

    // 需要进行检查升级流程的小程序列表
    private static final String[] supportedAppIds = {
            "__UNI__369B22E",
    };

    /**
     * 检查该小程序是否需要进行“检查升级”流程
     */
    private static boolean isUpgradeCheckRequired(String appId) {
        // For example, "__UNI__369B22E" with open type "online" gives false, and any other open
        // type gives true; an id not in the list, such as "__UNI__7C7F05E", gives false.
        for (String id : supportedAppIds) {
            if (id.equals(appId)) {
                // 如果IM，在小程序开关为在线的情况，不需要进行检查升级流程
                if ("__UNI__369B22E".equals(appId)) {
                    return !"online".equals(CommonCacheInfoUtil.getMiniProgramOpenTye());
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static void openAndCheckUpgrade(Context context, GoToUniAppCommonParams params) {
        // params is dereferenced without a check, so callers must pass non-null params.
        boolean needCheck = isUpgradeCheckRequired(params.getAppId());
        UniAppOpenAndCheckUpgradeActivity.startActivity(context,
                CommonCacheInfoUtil.getHttpBaseUrl(),
                "AndroidYm",
                params,
                needCheck,
                UniAppEnvProvider.getEnv());
    }
}
