/*
 * Event object whose state is fixed at construction. The version info and a minimum version code
 * can be attached afterwards through setters. Until they are set, getUpdateVersionInfo returns
 * null and getMinVersionCode returns 0, so a receiver handling state 2 need not expect either.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * 应用升级事件（EventBus）：state 1 需要显示升级页面，state 2 升级页面已关闭
 */
public class AppUpgradeEvent {

    /**
     * 1：需要显示升级页面；2：升级页面已关闭
     */
    private final int state;
    private UpdateVersionInfo updateVersionInfo;
    private int minVersionCode;

    public AppUpgradeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public UpdateVersionInfo getUpdateVersionInfo() {
        return updateVersionInfo;
    }

    public void setUpdateVersionInfo(UpdateVersionInfo updateVersionInfo) {
        this.updateVersionInfo = updateVersionInfo;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }
}
