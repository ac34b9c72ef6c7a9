/*
 * Sends the user to this app's overlay permission screen, with the app details screen as a
 * fallback.
 */
package com.tormevik.android.common.resource.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统的悬浮窗权限设置页
 */
public class OpenFloatWindowUtil {

    /**
     * 打开本应用的“显示在其他应用上层”设置页，打不开时打开应用详情页
     */
    public static void start(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK is added unconditionally so the method works with an Application or Service
        // Context as well as an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This fallback start is not guarded, so if no app details screen exists the exception
            // reaches the caller.
            context.startActivity(details);
        }
    }
}
