/*
 * Maps the saved HTTP host to an environment name for the uni-app launcher. An exact string match,
 * trailing slash included, gives test1, test2 or pre, and any other host, null included, gives
 * prod.
 */
package com.tormevik.android.megatron.app.util;

import com.tormevik.android.megatron.app.http.HttpHelper;

public class AppEnvironmentUtil {


    public static String getAppEnvironmentType() {
        String currentHost = HttpHelper.getInsntance().getSaveCurrentHttpHost();
        if (("https://mp.test1.app-host.example/".equals(currentHost))) {
            return "test1";
        }

        if ("https://mp.test2.app-host.example/".equals(currentHost)) {
            return "test2";
        }

        if ("https://mp-pre.app-host.example/".equals(currentHost)) {
            return "pre";
        }
        return "prod";
    }

}
