package com.tormevik.android.cordova;

import android.content.Context;
import android.content.Intent;

/**
 * Starts TormevikCordovaActivity with the URL and the local-or-server choice as intent extras.
 */
public class CordovaTool {

    /**
     * 跳转Cordova Activity
     * @param context 上下文
     * @param url 要打开的URL
     * @param useLocal 是否使用本地资源打开（true：本地，false：服务器）
     */
    public static void goToCordovaActivity(Context context,String url,boolean useLocal){
        Intent intent = new Intent(context, TormevikCordovaActivity.class);
        // The extra keys "url" and "useLocal" must match the names the receiving activity looks
        // up.
        intent.putExtra("url",url);
        intent.putExtra("useLocal",useLocal);
        context.startActivity(intent);
    }
}
