/*
 * Device share type with an int id and a display text.
 */
package com.tormevik.android.megatron.app.bean.bill;

/**
 * 设备共享类型
 */
public enum DeviceShareType {
    /**
     * OWN is 0 and SHARE is 1. There is no lookup from id back to a constant, so callers compare
     * the value from getId themselves.
     */
    OWN(0, "自有"),
    SHARE(1, "共享");

    private final int val;
    private final String sval;

    DeviceShareType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getId() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }
}
