/*
 * Converts dp to whole pixels by delegating to DensityUtils.dip2px, which rounds to the nearest
 * pixel.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;

/**
 * 尺寸换算（同 {@link DensityUtils}）
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }
}
