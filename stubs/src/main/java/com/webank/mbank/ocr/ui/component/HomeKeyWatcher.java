// Stand-in for the WeBank cloud OCR SDK's UI helper: tells an SDK screen when the Home key (or the recent-apps key) is pressed, from the system's close-dialogs broadcast.
package com.webank.mbank.ocr.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private Callback callback;
    private BroadcastReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (callback == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    return;
                }
                String reason = intent.getStringExtra(EXTRA_REASON);
                if (REASON_HOME_KEY.equals(reason)) {
                    callback.onHomePressed();
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    callback.onHomeLongPressed();
                }
            }
        };
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface Callback {

        void onHomePressed();

        void onHomeLongPressed();
    }
}
