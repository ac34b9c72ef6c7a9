/*
 * Keeps an app-wide list of RoleObserveCallback listeners, reached through getRoleOwners. When
 * notifyAllData runs, it calls refreshData on each listener in registration order.
 */
package com.tormevik.android.megatron.app.lacontact.rolesettingobservers;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色的观察者
 */
public class RoleSettingObservers implements RoleSettingObservable {

    private static volatile RoleSettingObservers sLeaderOwner;
    private List<RoleObserveCallback> mCallbacks;

    public RoleSettingObservers() {
        mCallbacks = new ArrayList<>();
    }

    public static RoleSettingObservers getRoleOwners() {
        if (sLeaderOwner == null) {
            synchronized (RoleSettingObservers.class) {
                sLeaderOwner = new RoleSettingObservers();
            }
        }
        return sLeaderOwner;
    }

    @Override
    public void registerObserveCallback(RoleObserveCallback callback) {
        // Duplicates, as judged by equals, are ignored, so a page registered twice refreshes only
        // once per notification.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unRegisterObserveCallback(RoleObserveCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void notifyAllData() {
        // Listeners must not register or unregister from inside refreshData, because changing the
        // ArrayList mid-loop throws ConcurrentModificationException.
        for (RoleObserveCallback callback : mCallbacks) {
            callback.refreshData();
        }
    }
}
