/*
 * Singleton lifecycle observer that counts started activities to tell foreground from background.
 * It also holds the last resumed activity through a weak reference. init registers the instance
 * once with the Application. get() throws until init has run. get(Context) falls back to get()
 * when the application context is not an Application. Listeners fire only when the count moves
 * from 0 to 1 or from 1 to 0.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听应用前后台切换：有已 start 的 Activity 即为前台
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks instance;

    /**
     * Copy-on-write, so a listener can add or remove listeners inside a callback without
     * disturbing the loop that is calling it.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;
    /**
     * Held weakly so this long-lived singleton does not keep a closed activity in memory.
     */
    private WeakReference<Activity> topActivity;

    /**
     * 在 Application 中初始化，重复调用返回同一实例
     */
    public static synchronized ForegroundCallbacks init(Application application) {
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get(Application application) {
        return init(application);
    }

    public static ForegroundCallbacks get(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            return init((Application) app);
        }
        return get();
    }

    public static synchronized ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised, call init(Application) first");
        }
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    /**
     * 最近一个 resume 的 Activity（已销毁则为 null）
     */
    public Activity getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        // The isDestroyed check covers the window between destruction and the weak reference being
        // cleared.
        if (activity != null && activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Example: A starts (count 1, foreground fires). B starts before A stops (count 2, nothing
        // fires). A stops (1), then B stops (0, background fires).
        if (startedCount == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only resume updates the top. Pause leaves it in place, so after every activity pauses it
        // still points at the last one until that one is destroyed.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for an activity whose
        // start was not counted, such as one started before registration.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the remembered one. Destroying any other
        // activity leaves the top unchanged.
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }
}
