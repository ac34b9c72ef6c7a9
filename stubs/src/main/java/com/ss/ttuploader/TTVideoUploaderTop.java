// Stand-in for the Volcengine VOD uploader: no network to the VOD service here, so every upload fails with "no network".
package com.ss.ttuploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TTVideoUploaderTop {

    public static final int STATE_COMPLETE = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_FAIL = 2;
    /** Error code of an upload that could not reach the service. */
    public static final long ERROR_NO_NETWORK = -1;

    private static Map<String, Object> appInfo = Collections.emptyMap();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TTVideoUploaderConfigTop config;
    private TTVideoUploaderListenerTop listener;

    /** App name, id, channel, region and version the service is told about. */
    public static void setAppInfo(Context context, Map<String, Object> info) {
        appInfo = info == null ? Collections.<String, Object>emptyMap() : new HashMap<>(info);
    }

    public void setUploadConfig(TTVideoUploaderConfigTop config) {
        this.config = config;
    }

    public void setListener(TTVideoUploaderListenerTop listener) {
        this.listener = listener;
    }

    public void start() {
        final TTVideoUploaderListenerTop l = listener;
        if (l == null) {
            return;
        }
        final String file = config == null ? null : config.mFilePathName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onLog(0, 0, "upload of " + file + " failed: no network");
                l.onNotify(STATE_FAIL, ERROR_NO_NETWORK, null);
            }
        });
    }

    /** Stops a running upload; nothing more is reported for it. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void close() {
        stop();
        listener = null;
    }
}
