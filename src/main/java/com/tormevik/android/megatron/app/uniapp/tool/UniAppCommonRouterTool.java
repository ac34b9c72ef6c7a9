/*
 * Opens the uni-app open-and-upgrade screen. It passes along the saved HTTP host, a fixed client
 * tag and the caller's params. It also passes whether the app id is on a local list, and the
 * environment name that AppEnvironmentUtil derives from that same host.
 */
package com.tormevik.android.megatron.app.uniapp.tool;

import android.content.Context;

import com.tormevik.android.common.UniAppOpenAndCheckUpgradeActivity;
import com.tormevik.android.common.info.GoToUniAppCommonParams;
import com.tormevik.android.megatron.app.http.HttpHelper;
import com.tormevik.android.megatron.app.util.AppEnvironmentUtil;

public class UniAppCommonRouterTool {

    private static final String[] allowedAppIds = {

    };

    /**
     * Scans the list with equals, so a null appId matches no entry, and while the list is empty
     * every id gives false.
     */
    private static boolean isAllowedAppId(String appId) {
        for (String allowedAppId : allowedAppIds) {
            if (allowedAppId.equals(appId)) {
                return true;
            }
        }
        return false;
    }

    public static void openAndCheckUpgrade(Context context, GoToUniAppCommonParams params) {
        UniAppOpenAndCheckUpgradeActivity.startActivity(context,
                HttpHelper.getInsntance().getSaveCurrentHttpHost(),
                "AndroidYm",
                params,
                isAllowedAppId(params.getAppId()),
                AppEnvironmentUtil.getAppEnvironmentType());
    }
}
