/*
 * Keeps one offline-status string in multi-process MMKV storage under a fixed group and key, so
 * saving, reading and cleaning all address the same single entry; the Context arguments are not
 * used.
 */
package com.tormevik.android.megatron.app.push.util;

import android.content.Context;

import com.tormevik.android.common.resource.util.MMKVHelper;

/**
 * 离线通知相关工具类
 */
public class OfflineNotificationUtils {

    //MMKV相关
    private static final String TAG         = "OfflineNotificationUtils";

    private static final String OFFLINE_KEY = "offline";

    public static void clean(Context context) {
        MMKVHelper.removeMultiProcess(TAG, OFFLINE_KEY);
    }

    public static String getOfflineStatus(Context context) {
        // null is passed as the fallback value for a missing entry, such as before any save or
        // after clean.
        return MMKVHelper.readStringMultiProcess(TAG, OFFLINE_KEY, null);
    }

    public static void saveOfflineStatus(Context context, String status) {
        MMKVHelper.writeMultiProcess(TAG, OFFLINE_KEY, status);
    }

}
