/*
 * Process-wide singleton holding activities in the order they were added, so the last one is the
 * top. create() builds the instance lazily with double-checked locking on a volatile field. Every
 * list method synchronizes on the instance. finishActivity removes and finishes one activity.
 * finishAllActivity empties the list first and then finishes each entry from a copy.
 */
package com.tormevik.android.common.resource.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中打开的 Activity 栈（CommonActivity / CommonFragmentActivity 在创建时加入，销毁时移除）
 */
public class ActivityStack {

    private static volatile ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack create() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are ignored. Adding an activity a second time keeps its first position, so it
        // does not become the top.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 栈顶（最后加入）的 Activity，栈空时为 null
     */
    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 移出栈并关闭（已在关闭或已销毁的不再 finish）
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        // Finishing is skipped for an activity already closing or destroyed, but it is still
        // removed from the list.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 关闭栈中所有 Activity
     */
    public synchronized void finishAllActivity() {
        // The loop runs over a snapshot taken before clearing, so it does not depend on later
        // changes to activities.
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
