/*
 * Callback that RoleSettingObservers calls, through refreshData, whenever role settings change.
 */
package com.tormevik.android.megatron.app.lacontact.rolesettingobservers;

/**
 * 角色设置的观察者
 */
public interface RoleObserveCallback {

    void refreshData();
}
