/*
 * Starts the full-screen video activity, either bare or with a video address and a display-scale
 * code passed as Intent extras. Both methods start the same activity class, and only the second
 * one attaches any extras.
 */
package com.tormevik.android.common.video;

import android.content.Context;
import android.content.Intent;

/**
 * 视频模块路由工具类
 */
public class VideoRouterTool {

    /**
     * 跳转到视频测试页面
     */
    public static void goToVideoTestActivity(Context context) {
        // No extras are added here, so the started activity sees neither a url nor a
        // screenScaleType.
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到全屏视频页面
     * @param context 上下文对象
     * @param url 视频播放地址
     * @param screenScaleType 视频显示比例
     */
    public static void goToFullScreenVideoActivity(Context context, String url, int screenScaleType) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        // The extra keys are plain strings, so whatever reads them must use exactly "url" and
        // "screenScaleType". A null url is stored as a null extra and is not rejected.
        intent.putExtra("url", url);
        intent.putExtra("screenScaleType", screenScaleType);
        context.startActivity(intent);
    }
}
