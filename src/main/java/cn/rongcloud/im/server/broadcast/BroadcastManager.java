/*
 * Sends in-app broadcasts through one shared LocalBroadcastManager, so only receivers registered
 * with it in this process get them.
 */
package cn.rongcloud.im.server.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the IM layer's in-app broadcasts (friend list changed, red dot, request results).
 */
public class BroadcastManager {
    private static volatile BroadcastManager instance;

    private final LocalBroadcastManager localBroadcastManager;

    /**
     * The application context keeps the singleton from holding an Activity; later obtain calls
     * ignore their context.
     */
    private BroadcastManager(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static BroadcastManager obtain(Context context) {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the action in a bare Intent with no extras.
     */
    public void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }
}
