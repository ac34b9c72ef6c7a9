/*
 * Reads a colour resource through ContextCompat, which resolves it correctly on both older and
 * newer API levels.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 兼容不同系统版本的资源读取
 */
public class CompatUtil {

    /**
     * 颜色资源的颜色值
     */
    public static int getResourcesColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
