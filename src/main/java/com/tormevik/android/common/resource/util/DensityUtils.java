/*
 * Converts between dp, sp and pixels using the display metrics of the given Context, and reads
 * screen, dialog and status bar sizes in pixels. Each conversion scales by density or
 * scaledDensity, adds 0.5 and truncates, so positive results round to the nearest pixel.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕尺寸
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28; the cast
        // truncates toward zero, so a negative -27.5 becomes -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 同 {@link #dip2px(Context, float)}
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * px 转 dp（四舍五入）
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp 转 px（含系统字体缩放）
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // when system text is enlarged.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 对话框可用宽度：屏幕宽度减去左右各 16dp
     */
    public static int getDialogW(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 32dp is the two 16dp side margins together; at density 3 that takes 96px off the screen
        // width.
        return metrics.widthPixels - dip2px(context, 32);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        return statusBarHeight(context.getResources());
    }

    /**
     * 状态栏高度（px），取系统资源
     */
    public static int getStatusBarHeight() {
        // Resources.getSystem() reads the system's own resources rather than the app's, which is
        // why this overload needs no Context.
        return statusBarHeight(Resources.getSystem());
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, and then a 24dp estimate is computed with the same rounding as dip2px.
     */
    private static int statusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}
