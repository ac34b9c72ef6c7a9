/*
 * Shows short or long toasts from any thread. On the main thread the toast is shown at once; on
 * any other thread it is posted to the main thread through one shared handler. The overloads that
 * take no context use the application from Utils.getApp.
 */
package cn.rongcloud.im.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts of the IM screens; callable from any thread.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        showToast(Utils.getApp(), message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showToast(String message, int duration) {
        showToast(Utils.getApp(), message, duration);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showToast(final Context context, final String message, final int duration) {
        // A null context or message shows nothing.
        if (context == null || message == null) {
            return;
        }
        // The application context is used so that a toast posted from another thread doesn't hold
        // on to an activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, duration).show();
                }
            });
        }
    }
}
