/*
 * Initialises the video playback SDK environment for an application. initTtsPlayerSDK runs prepare
 * and then initSdk, which creates a video_cache directory under the app cache dir. That path and a
 * size cap become the VOD config inside the global Env config. The same config also carries the
 * app id and name, the caller's version and channel, and a license file from assets.
 */
package com.zendara.tts.player;

import android.app.Application;
import android.util.Log;

import com.pandora.common.env.Env;
import com.pandora.common.env.config.Config;
import com.pandora.common.env.config.VodConfig;

import java.io.File;

/**
 * Description: 播放初始化工具
 */
public class VolcTtsPlayerUtil {
    private static final String TAG = "VolcTtsPlayerUtil";
    /**
     * Cache cap in bytes: 300 * 1024 * 1024 = 314572800.
     */
    private static final int MAX_VIDEO_CACHE_SIZE = 300 * 1024 * 1024;

    public static final String APP_ID_ENT = "YOUR_APP_ID";
    public static final String APP_NAME_ENT = "safe_sdk_ent";

    public static void initTtsPlayerSDK(Application context, String channel, String version) {
        prepare();
        initSdk(context, channel, version);
    }

    private static void initSdk(Application context, String channel, String version) {
        File cacheDir = new File(context.getCacheDir(), "video_cache");
        // A failed mkdirs is only logged; Env.init still runs with that path.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.e(TAG, "Invalid Cache Path");
        }

        VodConfig.Builder builder = new VodConfig.Builder(context)
                .setCacheDirPath(cacheDir.getAbsolutePath())
                .setMaxCacheSize(MAX_VIDEO_CACHE_SIZE);
        Env.init(new Config.Builder()
                .setApplicationContext(context)
                .setAppID(APP_ID_ENT)
                .setAppName(APP_NAME_ENT)
                .setAppVersion(version)
                .setAppChannel(channel)
                .setLicenseUri("assets:///license2/ent_test.lic")
                .setVodConfig(builder.build())
                .build());
    }

    private static void prepare() {
    }
}
