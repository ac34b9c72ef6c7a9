/*
 * Returns the screen width in pixels from the Context's current display metrics.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
