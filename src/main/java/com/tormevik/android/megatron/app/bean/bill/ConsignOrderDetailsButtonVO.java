/*
 * Serializable pair of independent boolean flags, each read and written directly.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * 功能：  委托单操作日志表操作按钮类
 */
public class ConsignOrderDetailsButtonVO implements Serializable {

    /**
     * 是否显示设备
     */
    private boolean showDevice;

    /**
     * 是否显示删除
     */
    private boolean showDelete;

    /**
     * 是否显示设备
     */
    public boolean isShowDevice() {
        // Both flags start false, so a new instance reports false for device and for delete until
        // a setter changes them. The two flags never affect each other.
        return showDevice;
    }

    /**
     * 是否显示删除
     */
    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * 是否显示设备
     */
    public void setShowDevice(boolean showDevice) {
        this.showDevice = showDevice;
    }

    /**
     * 是否显示删除
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
