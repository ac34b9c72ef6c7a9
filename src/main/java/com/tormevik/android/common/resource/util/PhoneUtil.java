/*
 * Phone-related shortcuts that mostly delegate: dialing, SMS and version name go to SystemTool, dp
 * conversion to DensityUtils. Only hideSoftInput has its own logic, and call and callPhone behave
 * the same.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 电话、短信、版本及尺寸等手机相关工具
 */
public class PhoneUtil {

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        SystemTool.goToDialingInterface(context, phone);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        SystemTool.goToDialingInterface(context, phone);
    }

    /**
     * 打开短信编辑界面
     */
    public static void sendSms(Context context, String phone, String content) {
        SystemTool.sendSMS(context, phone, content);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        return SystemTool.getAppVersion(context);
    }

    /**
     * 隐藏软键盘（context 为 Activity 时有效）
     */
    public static void hideSoftInput(Context context) {
        // Only an Activity has a current focus to take a window token from; any other Context
        // returns without doing anything.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so the keyboard is left as is;
        // HIDE_NOT_ALWAYS does not hide a keyboard that was forced open.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
