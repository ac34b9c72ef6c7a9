/*
 * Wraps Android system services and Intents for everyday device queries and actions: opening the
 * dialer, SMS and settings screens, reading package, process, network, build and clipboard data,
 * and hiding the keyboard. Methods keep no state and fetch the service they need per call; most
 * return a fallback such as "", 0, false, null or "NONE" when a service or value is missing. Each
 * method that starts an Activity adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 系统相关工具：拨号、短信、版本、网络、进程、剪贴板、GPS 等
 */
public class SystemTool {

    /**
     * 打开拨号界面（不直接拨出）
     */
    public static void goToDialingInterface(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; the number goes
        // into the tel: Uri as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity Context needs a new task, otherwise
            // startActivity can throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开短信编辑界面
     */
    public static void sendSMS(Context context, String phoneNumber, String smsBody) {
        if (context == null) {
            return;
        }
        // A null number yields "smsto:" with an empty recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phoneNumber == null ? "" : phoneNumber)));
        // "sms_body" is the extra messaging apps read to prefill the text; null becomes "".
        intent.putExtra("sms_body", smsBody == null ? "" : smsBody);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否有可以响应该 Intent 的 Activity
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones
        // startActivity can resolve for an implicit Intent.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetches basic package info; NameNotFoundException becomes null, which both
            // version getters treat as missing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 应用版本号（versionCode）
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 signals that the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 应用版本名（versionName）
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 读取 AndroidManifest 中 application 的 meta-data
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns any stored type into text, so an integer meta-data of 100
                // returns "100"; a missing key or missing metaData gives "".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当前进程名
     */
    public static String getCurProcessName(Context context) {
        // First matches this process's pid against the running app processes, whose list can be
        // null, then on API 28 and above falls back to Application.getProcessName; below that null
        // is returned.
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        return null;
    }

    /**
     * 网络类型：WIFI、2G、3G、4G、5G、UNKNOWN；无网络时为 NONE
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, reports NONE before any type checks.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any transport other than Wi-Fi and mobile, such as Ethernet, is reported as UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // For mobile data the radio subtype decides the generation; subtypes not listed here fall
        // to UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 运营商名称
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // A null name becomes "" so callers never receive null.
        return name == null ? "" : name;
    }

    /**
     * 是否连接了网络
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The same test that makes getNetworkType return NONE, inverted.
        return info != null && info.isConnected();
    }

    /**
     * 是否连接的是 WIFI
     */
    public static boolean isWiFi(Context context) {
        // Relies on getNetworkType's "WIFI" label, so a change to that string must be made in both
        // places.
        return "WIFI".equals(getNetworkType(context));
    }

    /**
     * 系统版本，如 13
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备名（Build.DEVICE）
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * CPU 架构
     */
    public static String getCpuInfo() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first supported ABI is the device's preferred one; an empty array gives "".
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * dp 转 px
     */
    public static int pixelsFromDP(Context context, float dp) {
        // Unlike DensityUtils.dip2px this truncates instead of rounding: 10dp at density 2.75 is
        // 27.5 and becomes 27 here but 28 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * GPS 是否开启
     */
    public static boolean isOpenGps(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // Either provider counts, so a device with only network location on also returns true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开系统定位设置
     */
    public static void goToGpsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is only the clip's label; the copied content is the text argument.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 读取剪贴板文字
     */
    public static String getPasteText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip and the item count guard against an empty clipboard; coerceToText also
        // turns a non-text item, such as a Uri, into a string.
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = manager.getPrimaryClip().getItemAt(0).coerceToText(context);
            return text == null ? "" : text.toString();
        }
        return "";
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The window token comes from the focused view; with nothing focused the keyboard is left
        // alone.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
