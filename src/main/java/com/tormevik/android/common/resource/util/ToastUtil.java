/*
 * Shows short Toasts from any thread: every public method funnels into showText, which drops null
 * Contexts and empty text, switches to the application Context, and shows the Toast on the main
 * thread, directly if already there or posted through a shared Handler. show, showToast and
 * tosatMessage behave the same; showCustomShortToast centres the Toast.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示消息（短时间显示），可在任意线程调用
 */
public class ToastUtil {

    /**
     * Bound to the main Looper when the class loads, so posts from worker threads run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 短时间提示
     */
    public static void tosatMessage(Context context, String message) {
        showText(context, message, false);
    }

    /**
     * 短时间提示（字符串资源）
     */
    public static void tosatMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource is resolved on the caller's Context before showText switches to the
        // application Context.
        showText(context, context.getString(resId), false);
    }

    /**
     * 屏幕中间显示的短时间提示
     */
    public static void showCustomShortToast(Context context, String message) {
        showText(context, message, true);
    }

    public static void show(Context context, String message) {
        showText(context, message, false);
    }

    public static void showToast(Context context, String message) {
        showText(context, message, false);
    }

    private static void showText(Context context, final String message, final boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application Context keeps a posted Toast from holding on to an Activity that may be
        // finishing.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the Toast shows immediately; elsewhere it waits in the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
