/*
 * Callback that PostSettingObservers calls, through refreshData, whenever post settings change.
 */
package com.tormevik.android.megatron.app.lacontact.postsettingobservers;

/**
 * 岗位观察者的回调
 */
public interface ObserveCallback {

    void refreshData();

}
