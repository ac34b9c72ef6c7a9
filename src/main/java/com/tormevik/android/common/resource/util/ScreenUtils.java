/*
 * Screen measurement helpers that convert between dp, sp and pixels, look up screen sizes and
 * detect the navigation bar. Three static fields cache width, height and density from the
 * resources' DisplayMetrics; a getter that finds zero in its field loads them. A two-slot Point
 * array caches the real display size for each orientation, and a pair of flags stores the
 * tall-screen test result. None of these caches is refreshed once filled, so the first Context
 * passed decides their values. Navigation bar height combines a view visibility check, a system
 * dimension resource and a brand-dependent Settings.Global key.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;

public class ScreenUtils {
    /**
     * Zero means not loaded yet; getScreenW, getScreenH and getScreenDensity call
     * loadDisplayMetrics when they see it.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static float screenDensity;

    /**
     * Fills all three cached fields at once, so the first getter call also primes the other two.
     */
    private static void loadDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = getScreenDensity(context);
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = getScreenDensity(context);
        // Same rounding in the other direction: 28px at density 2.75 is 10.18, and adding 0.5 then
        // truncating gives 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Unlike dp2px, this reads the metrics fresh and truncates without rounding, so 10dp at
        // density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int spToPx(Context context, float sp){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Sp units follow the user's font scale, so the same sp value can give different pixels on
        // the same screen.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public static int getCurrentNavigationBarHeight(Activity activity) {
        // Returns the system dimension only when the bar background view is visible, so a hidden
        // bar gives 0 even though the dimension exists.
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    /**
     * Picks the Settings.Global key name that navigationGestureEnabled reads. The choice depends
     * only on Build.BRAND, compared case-insensitively, and an empty or unlisted brand falls back
     * to the first branch's key.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        String key;
        if (TextUtils.isEmpty(brand)) {
            key = "navigationbar_is_min";
        } else {
            if (brand.equalsIgnoreCase("HUAWEI")) {
                key = "navigationbar_is_min";
            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                key = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO")) {
                key = "navigation_gesture_on";
            } else if (brand.equalsIgnoreCase("OPPO")) {
                key = "navigation_gesture_on";
            } else {
                key = "navigationbar_is_min";
            }
        }
        return key;
    }

    /**
     * Slot 0 holds the portrait real size and slot 1 the landscape one; getScreenRealHeight fills
     * null slots on demand.
     */
    @NonNull
    private static volatile Point[] realSizeCache = new Point[2];
    /**
     * Once this flag is true, isAllScreenDevice returns allScreenDevice without querying the
     * display again.
     */
    private static volatile boolean allScreenChecked = false;
    private static volatile boolean allScreenDevice = false;

    /**
     * 根据当前设备获取屏幕的真实高度
     * 可能包含状态栏、导航栏
     */
    public static int getFullActivityHeight(@NonNull Context context) {
        // Screens below the tall aspect threshold get the usable height from resources; taller
        // ones get the physical height, which may include system bars.
        if (!isAllScreenDevice(context)) {
            return ScreenUtils.getScreenHeight(context);
        }
        return ScreenUtils.getScreenRealHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name at runtime, and a zero id gives 0. The result is
        // the configured bar size, not whether a bar is showing.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 实验性功能，获取当前界面是否有导航栏，有导航栏返回导航栏的高度，没有返回0
     */

    public static int getNavigationBarHeightIfRoom(Context context) {
        if (ScreenUtils.navigationGestureEnabled(context)) {
            return 0;
        } else {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException.
            Activity activity = (Activity) context;
            return getCurrentNavigationBarHeight(activity);
        }
    }

    public static float getScreenDensity(Context context) {
        if (screenDensity == 0)
            loadDisplayMetrics(context);
        return screenDensity;
    }

    /**
     * 获取手机型号的屏幕分辨率(高)
     */
    public static int getScreenH(Context context) {
        if (screenHeight == 0)
            loadDisplayMetrics(context);
        return screenHeight;
    }

    /**
     * 获取Rom框架判断的屏幕高度 (不包括虚拟按键)
     */
    public static int getScreenHeight(@Nullable Context context) {
        // Reads the metrics fresh on each call, unlike getScreenH, which returns the cached first
        // value; a null context gives 0.
        if (context != null)
            return context.getResources().getDisplayMetrics().heightPixels;
        return 0;
    }

    /**
     * 获取Android设备的真实高度
     */
    public static int getScreenRealHeight(@Nullable Context context) {
        // Orientation picks the cache slot so that a size measured before rotation is not returned
        // after it; any orientation other than portrait, including undefined, uses the landscape
        // slot.
        int currentOrientationIndex = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? PORTRAIT_INDEX : LANDSCAPE_INDEX;
        if (realSizeCache[currentOrientationIndex] == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null)
                return getScreenHeight(context); //若获取不到WindowManager，则返回Rom框架获取的值

            // getRealSize reports the full display size; storing the Point lets later calls in
            // this orientation skip the WindowManager lookup.
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            realSizeCache[currentOrientationIndex] = point;
        }
        return realSizeCache[currentOrientationIndex].y;
    }

    private static final int PORTRAIT_INDEX = 0;
    private static final int LANDSCAPE_INDEX = 1;

    /**
     * 获取手机型号的屏幕分辨率(宽)
     */
    public static int getScreenW(Context context) {
        if (screenWidth == 0)
            loadDisplayMetrics(context);
        return screenWidth;
    }

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight() {
        // Delegates to utilcode's BarUtils, which needs no Context.
        return BarUtils.getStatusBarHeight();
    }

    /**
     * 判断是否为全面屏设备
     *
     * @return true表示当前设备使用全面屏方案
     */
    public static boolean isAllScreenDevice(@NonNull Context context) {
        if (allScreenChecked)
            return allScreenDevice;
        // The flag is set before measuring, so if no WindowManager is available the stored answer
        // stays false for all later calls.
        allScreenChecked = true;
        allScreenDevice = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float width, height;
            // Puts the short side in width and the long side in height, so the ratio is the same
            // in either orientation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // For 1080x2160 the ratio is 2.0, which counts as tall; 1080x1920 gives about 1.78,
            // which does not.
            if (height / width >= 1.97f) {
                allScreenDevice = true;
            }
        }
        return allScreenDevice;
    }

    public static boolean isNavigationBarShown(Activity activity) {
        // A missing view is treated as no bar; when the view exists, only VISIBLE counts as shown.
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);
        if (decorView == null) {
            return false;
        }
        int visibility = decorView.getVisibility();
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    public static boolean navigationGestureEnabled(Context context) {
        String key = getDeviceInfo();
        // A missing setting reads as 0, which means gestures are off, so
        // getNavigationBarHeightIfRoom goes on to measure the bar.
        int result = Settings.Global.getInt(context.getContentResolver(), key, 0);
        return result != 0;
    }
}
