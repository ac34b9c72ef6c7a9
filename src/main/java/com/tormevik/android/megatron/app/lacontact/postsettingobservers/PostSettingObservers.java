/*
 * Keeps an app-wide list of ObserveCallback listeners, reached through getObserverOwner. When
 * notifyAllData runs, it calls refreshData on each listener in registration order.
 */
package com.tormevik.android.megatron.app.lacontact.postsettingobservers;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位设置的观察者，岗位发生修改时，通知注册的页面刷新数据
 */
public class PostSettingObservers implements PostSettingObservable {

    private static volatile PostSettingObservers postOwner;
    private List<ObserveCallback> mCallbacks;

    public PostSettingObservers() {
        mCallbacks = new ArrayList<>();
    }

    public static PostSettingObservers getObserverOwner() {
        if (postOwner == null) {
            synchronized (PostSettingObservers.class) {
                postOwner = new PostSettingObservers();
            }
        }
        return postOwner;
    }

    @Override
    public void notifyAllData() {
        // Callbacks must not register or unregister during this loop, because changing the
        // ArrayList while iterating over it throws ConcurrentModificationException.
        for (ObserveCallback callback : mCallbacks) {
            callback.refreshData();
        }
    }

    @Override
    public void registerObserveCallback(ObserveCallback callback) {
        // Registering the same callback twice, as judged by equals, keeps one entry, so that
        // callback refreshes once per notification.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }


    @Override
    public void unRegisterObserveCallback(ObserveCallback callback) {
        mCallbacks.remove(callback);
    }

}
