/*
 * Opens a link returned by the business backend, choosing how to open it from the link's own query
 * parameters. openUrl reads androidMinVersion, openMode and isEngine from the URL and compares the
 * minimum version with the app's version code. It then either starts an external ACTION_VIEW
 * activity or hands the whole URL to one of two in-app web routes. Every refusal path shows a
 * short toast through showToast, and the boolean result reports whether a jump was started.
 */
package com.tormevik.android.megatron.app.laresource.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 处理业务系统返回的自定义url工具类
 */
public class AppUrlUtil {

    /**
     * 显示Toast
     */
    private static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开url方法
     * @param activity
     * @param url 业务系统返回的带参数url链接，url带参数标识内部自定义链接
     */
    public static boolean openUrl(final Activity activity, String url) {
        Logger.d("url =" + url);
        boolean isJump = false;
        if (StringUtils.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            int androidMinVersion = 0;
            try {
                // A missing androidMinVersion makes parseInt(null) throw NumberFormatException, as
                // does a non-numeric value. The minimum then stays 0, so every installed version
                // passes the check below.
                androidMinVersion = Integer.parseInt(uri.getQueryParameter("androidMinVersion"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String openMode = uri.getQueryParameter("openMode");
            // Only the exact string "1" selects the engine route; an absent or different value
            // means the plain WebView route.
            boolean isEngine = "1".equals(uri.getQueryParameter("isEngine"));
            Logger.d("androidMinVersion:%s,openMode:%s,isEngine:%s", androidMinVersion, openMode, isEngine);
            int curVersion = SystemTool.getVersionCode(activity);
            if (curVersion >= androidMinVersion) {
                if ("activity".equals(openMode)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent is started only when some activity can handle it; otherwise the
                    // user gets a toast and the method returns false.
                    if(SystemTool.isIntentAvailable(activity, intent)){
                        activity.startActivity(intent);
                        isJump = true;
                    }else{
                        Logger.e("intent is unavailable");
                        showToast(activity, "该功能暂时无法使用");
                    }
                } else if ("url".equals(openMode)) {
                    if(isEngine) {
                        WebRouterTool.goToTormevikCordova(activity, url);
                    }
                    else {
                        WebRouterTool.goToWebView(activity, url);
                    }
                    // In url mode the result is true as soon as a route method has been called,
                    // with no further check.
                    isJump = true;
                } else{
                    Logger.e("unknown open mode");
                    showToast(activity, "该功能暂时无法使用");
                }
            }else {
                showToast(activity,"当前app版本过低，无法使用");
            }
        } else {
            showToast(activity,"链接为空");
        }

        return isJump;
    }
}
