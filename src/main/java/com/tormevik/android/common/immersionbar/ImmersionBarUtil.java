/*
 * Wraps ImmersionBar in static presets that style an activity's status bar and navigation bar in
 * one call. Each preset starts a fresh ImmersionBar.with chain, sets whether content fits the
 * system windows, takes bar colors from this module's R.color values, chooses dark or light bar
 * icons, and applies the result with init. The presets keep no state of their own. Two query
 * helpers pass straight through to ImmersionBar.
 */
package com.tormevik.android.common.immersionbar;

import android.app.Activity;
import android.app.Dialog;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 这是对沉浸式工具类ImmersionBar的二次封装。
 * <p>
 * 本设计思路：把逻辑代码都封装在本Util里，提供简单的静态工具类API，便于调用。
 * <p>
 * 如有不兼容的地方，请直接在本类里进行修改即可。
 * <p>
 */
public class ImmersionBarUtil {

    /**
     * 此静态方法已过期，始终返回true
     */
    @Deprecated
    public static boolean enableImmersionBar() {
        return true;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Plain pass-through that applies no styling.
        return ImmersionBar.getNavigationBarHeight(activity);
    }

    /**
     * 获取是否存在虚拟按键
     */
    public static boolean hasNavigationBar(Activity activity) {
        return ImmersionBar.hasNavigationBar(activity);
    }

    /**
     * 将顶部状态栏和底部虚拟按键背景色设置为白色（需要确保图片与顶部状态栏内容是黑色）
     */
    public static void setWhiteStatusWhiteNavigationBar(Activity activity) {
        // barColor gives both bars the same white. fitsSystemWindows(true) keeps content below the
        // status bar, and dark status text and dark navigation icons remain readable on white.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .barColor(R.color.immersion_white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 将顶部状态栏设置为白色和底部虚拟按键背景色设置为黑色（需要确保图片与顶部状态栏内容是黑色）
     */
    public static void setWhiteStatusBlackNavigationBar(Activity activity) {
        // Unlike the all-white preset, this one colors the two bars separately, so the navigation
        // icons are set light to show on the black bar.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.immersion_white)
                .navigationBarColor(R.color.immersion_black)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏设置为白色和底部虚拟按键背景色设置为白色（需要确保图片与顶部状态栏内容是黑色）
     * <p>
     * 本工具类的一种兼容方案（不设置fitsSystemWindows），用于出现布局偏移的情况
     */
    public static void setWhiteStatusWhiteNavigationBarForFixInput(Activity activity) {
        // Same styling as setWhiteStatusWhiteNavigationBar, but fitsSystemWindows is left unset,
        // so the library default applies instead of forcing content below the status bar.
        ImmersionBar.with(activity)
                .barColor(R.color.immersion_white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 将顶部状态栏和底部虚拟按键背景色设置为黑色（需要确保图片与顶部状态栏内容是白色）
     */
    public static void setBlackStatusBlackNavigationBar(Activity activity) {
        // Light status text and light navigation icons match the immersion_black color that
        // barColor applies to both bars.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .barColor(R.color.immersion_black)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏设置为黑色和底部虚拟按键背景色设置为白色
     */
    public static void setBlackStatusWhiteNavigationBar(Activity activity) {
        // Mirror of setWhiteStatusBlackNavigationBar: light status text on the black bar and dark
        // navigation icons on the white bar.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.immersion_black)
                .navigationBarColor(R.color.immersion_white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 将顶部状态栏设置为透明（状态栏内容为浅色）和底部虚拟按键背景色设置为白色
     */
    public static void setTransparentStatusBarWhiteNavigationBar(Activity activity) {
        // Passes false, so the status bar text is light over the transparent bar.
        setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    /**
     * 将顶部状态栏设置为透明，并且设置状态栏字体是否为深色，底部虚拟按键背景色设置为白色
     *
     * @param isDarkFont 状态栏字体是否为深色
     */
    public static void setTransparentStatusBarWhiteNavigationBar(Activity activity, boolean isDarkFont) {
        // fitsSystemWindows(false) lets layout content extend under the transparent status bar.
        // Only the navigation bar gets a solid color.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarColor(R.color.immersion_white)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 将顶部状态栏设置为透明（图片在底部）和底部虚拟按键背景色设置为黑色
     */
    public static void setTransparentStatusBarBlackNavigationBar(Activity activity) {
        // Uses immersion_black_new for the navigation bar rather than immersion_black, with dark
        // status text over the transparent status bar.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarColor(R.color.immersion_black_new)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 全屏dialog模式下的样式：顶部状态栏白色，底部虚拟按键背景色黑色
     *
     * @param dialog   Dialog对象
     */
    public static void setTransparentStatusBarForFullDialog(Activity activity, Dialog dialog) {
        // Builds the chain from both the activity and the dialog so the settings target the
        // dialog. The status bar gets solid immersion_white with dark text, and content is not
        // fitted to the system windows.
        ImmersionBar.with(activity, dialog)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.immersion_white)
                .navigationBarColor(R.color.immersion_black)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏和底部虚拟按键背景色设置为透明
     */
    public static void setTransparentBar(Activity activity) {
        // Both bars become transparent with light navigation icons. The status text shade is not
        // set here, so it stays at the library default.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .transparentBar()
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏设置为黑色和底部虚拟按键背景色设置为透明
     */
    public static void setBlackStatusBarTransparentNavigationBar(Activity activity) {
        // Solid black status bar with light text over fitted content, and a transparent navigation
        // bar with light icons.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.immersion_black)
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏和底部虚拟按键背景色设置为黑色
     */
    public static void setBlackStatusBarBlackNavigationBar(Activity activity) {
        // Unlike setBlackStatusBlackNavigationBar, this colors each bar separately with
        // immersion_black_new instead of applying immersion_black through barColor.
        ImmersionBar.with(activity)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.immersion_black_new)
                .navigationBarColor(R.color.immersion_black_new)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    /**
     * 将顶部状态栏设置为半透明和底部虚拟按键背景色设置为白色
     */
    public static void setTranslucenceStatusBarWhiteNavigationBar(Activity activity) {
        // The status bar takes the immersion_translucence color and content is not fitted, so the
        // layout extends under that tinted bar. Light status text is paired with dark icons on the
        // white navigation bar.
        ImmersionBar.with(activity)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.immersion_translucence)
                .navigationBarColor(R.color.immersion_white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
    }
}
