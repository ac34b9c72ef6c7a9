/*
 * Contract for a registry of ObserveCallback listeners: register them, unregister them, and notify
 * them all to refresh.
 */
package com.tormevik.android.megatron.app.lacontact.postsettingobservers;

public interface PostSettingObservable {

    void registerObserveCallback(ObserveCallback callback);

    void unRegisterObserveCallback(ObserveCallback callback);

    void notifyAllData();
}
