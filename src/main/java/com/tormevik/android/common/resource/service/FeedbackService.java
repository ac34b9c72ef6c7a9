/*
 * Shows a small overlay window with a screenshot image in the top right corner over the current
 * activity, and ends it by stopping the service after three seconds or when the user taps it. Each
 * start intent carries an image path and replaces any window still shown. A Timer thread fires the
 * dismissal and hands it to the main-thread handler, and stopping the service cancels the timer,
 * removes the window and unregisters the lifecycle callbacks registered in onCreate. A tap sends
 * ACTION_FEEDBACK_CLICK with the same path as a local broadcast.
 */
package com.tormevik.android.common.resource.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackService extends CommonService {

    public static final String TAG = FeedbackService.class.getSimpleName();

    /**
     * Local broadcast action sent on a tap; its "imagePath" extra holds the path given at start.
     */
    public static final String ACTION_FEEDBACK_CLICK = "ACTION_FEEDBACK_CLICK";

    /**
     * Milliseconds from adding the window to the service stopping itself.
     */
    private static final int DISPLAY_DURATION_MS = 3000;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The last paused activity is held weakly so this service does not keep it alive.
            topActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the stop of that same activity removes a shown window; the service keeps
            // running until its dismissal fires.
            if (floatShown && topActivityRef != null && topActivityRef.get() != null
                    && topActivityRef.get() == activity) {
                removeFloatView();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    private WeakReference<Activity> topActivityRef;
    /**
     * True between addView and removeFloatView; lets a new start replace a window already shown.
     */
    private boolean floatShown;
    /**
     * One timer for the service's life; once cancelled in onDestroy it takes no more tasks.
     */
    private Timer timer = new Timer();
    private View floatView;
    private DismissTask dismissTask;
    private WindowManager windowManager;
    private Handler handler = new Handler();
    /**
     * Posted to the main thread by DismissTask, so stopSelf and the window removal in onDestroy
     * run off the timer thread.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private WindowManager.LayoutParams createLayoutParams(IBinder windowToken) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // From Android O on, overlays use TYPE_APPLICATION_OVERLAY; earlier versions use a panel
        // bound to the token of the top activity's window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so keys and input focus stay with the activity underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.token = windowToken;
        return layoutParams;
    }

    /**
     * Needs floatView to be set; removeFloatView checks that first.
     */
    private boolean isViewAttached() {
        return floatView.isAttachedToWindow();
    }

    private void removeFloatView() {
        // The view may already be gone after onActivityStopped removed it, so removal happens only
        // while it is attached; the flag is cleared either way.
        if (windowManager != null && floatView != null && isViewAttached()) {
            Log.d(TAG, "removeFeedbackWindow: remove window");
            windowManager.removeViewImmediate(floatView);
        }
        floatShown = false;
    }

    private void showFloatView(final String imagePath) {
        // 防止重复显示
        if (floatShown) {
            // The old window's pending dismissal is cancelled too, so it cannot stop the service
            // during the new window's three seconds.
            removeFloatView();
            if (dismissTask != null) {
                dismissTask.cancel();
            }
        }
        Activity topActivity = ForegroundCallbacks.get().getTopActivity();
        // With no top activity nothing is shown and no dismissal is scheduled.
        if (topActivity == null) {
            Log.e(TAG, "showFloatDialog: topActivity is null");
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        }
        // A new view is inflated on every call, so the click listener below keeps the path of this
        // call.
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.window_screenshot, null);
        final ImageView imageView = floatView.findViewById(R.id.imvScreenshot);
        LinearLayout lltFeedback = floatView.findViewById(R.id.lltFeedback);
        lltFeedback.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/common/resource/service/FeedbackService$3",
                        "onClick", new Object[]{view});
                // When the proxy reports the click as handled, the tap neither broadcasts nor
                // stops the service.
                boolean isProcess = clickProxy.onClickProxy(methodHookParam);
                if (isProcess) {
                    return;
                }

                Intent intent = new Intent(ACTION_FEEDBACK_CLICK);
                intent.putExtra("imagePath", imagePath);
                LocalBroadcastManager.getInstance(FeedbackService.this).sendBroadcast(intent);
                // The timer task is cancelled since the service stops right away.
                if (dismissTask != null) {
                    dismissTask.cancel();
                }
                stopSelf();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage("file://" + imagePath, imageView,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_feedback_loading)
                                .showImageForEmptyUri(R.drawable.image_feedback_loading)
                                .showImageOnFail(R.drawable.image_feedback_loading).build());
            }
        }, 400);
        // Before Android O the decor view's token ties the panel window to the top activity.
        windowManager.addView(floatView, createLayoutParams(topActivity.getWindow().getDecorView().getWindowToken()));
        floatShown = true;
        // A fresh task each time, since a TimerTask can be scheduled only once.
        dismissTask = new DismissTask();
        timer.schedule(dismissTask, DISPLAY_DURATION_MS);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        removeFloatView();
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces the shown window and restarts the three-second dismissal.
        showFloatView(intent.getStringExtra("imagePath"));
        return super.onStartCommand(intent, flags, startId);
    }

    private class DismissTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so the stop is handed to the main-thread handler.
            handler.post(dismissRunnable);
        }
    }
}
