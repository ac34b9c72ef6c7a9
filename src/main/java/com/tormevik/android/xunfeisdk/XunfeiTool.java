/*
 * Entry points for the speech SDK. init reads the app key from manifest meta-data and hands it to
 * SpeechUtility. The textToSound overloads pack the text, play count and queue flag into an Intent
 * and start XunfeiService, which does the actual synthesis.
 */
package com.tormevik.android.xunfeisdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.tormevik.android.xunfeisdk.service.XunfeiService;

public class XunfeiTool {

    public static final String TAG = XunfeiTool.class.getSimpleName();

    // 从 manifest 的 meta-data 中读取 XUNFEI_APPKEY
    private static String readAppId(Context context) {
        String appId = null;
        // Stays null if the package lookup fails, which then leaves appId null.
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            // The key is looked up under the meta-data name XUNFEI_APPKEY in the application
            // element of the manifest.
            appId = applicationInfo.metaData.getString("XUNFEI_APPKEY");
        }
        Log.d(TAG, "appId:" + appId);
        return appId;
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
        String appId = readAppId(context);

        // 设置你申请的应用appid
        StringBuilder param = new StringBuilder();
        // String concatenation turns a missing key into the literal text appid=null rather than
        // throwing an exception.
        param.append("appid=" + appId);
        SpeechUtility.createUtility(context, param.toString());
    }

    /**
     * Defaults to one play with queueing off, so a request made while the service is busy is
     * dropped.
     */
    public static void textToSound(Context context, String text) {
        textToSound(context, text, 1, false);
    }

    public static void textToSound(Context context, String text, int playCount) {
        textToSound(context, text, playCount, false);
    }

    /**
     * Each call sends a new start command, and the service decides in onStartCommand whether to
     * speak now, queue the request or drop it.
     */
    public static void textToSound(Context context, String text, int playCount, boolean joinQueue) {
        Intent intent = new Intent(context, XunfeiService.class);
        intent.putExtra(XunfeiService.KEY_TEXT, text);
        intent.putExtra(XunfeiService.KEY_PLAY_COUNT, playCount);
        intent.putExtra(XunfeiService.KEY_JOIN_QUEUE, joinQueue);
        context.startService(intent);
    }
}
