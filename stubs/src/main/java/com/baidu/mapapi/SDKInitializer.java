// Stand-in for the Baidu map SDK start-up: no Baidu map engine here; starting only checks that the user agreed to the privacy policy first.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** Starts the map SDK; refuses until setAgreePrivacy(context, true) was called. */
    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreePrivacy) {
            throw new BaiduMapSDKException("privacy policy not agreed: call setAgreePrivacy(context, true) first");
        }
        initialized = true;
    }
}
