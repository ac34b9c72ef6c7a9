/*
 * Contract for a registry of RoleObserveCallback listeners: register them, unregister them, and
 * notify them all to refresh.
 */
package com.tormevik.android.megatron.app.lacontact.rolesettingobservers;

/**
 * 角色设置的被观察者
 */
public interface RoleSettingObservable {

    void registerObserveCallback(RoleObserveCallback callback);

    void unRegisterObserveCallback(RoleObserveCallback callback);

    void notifyAllData();
}
