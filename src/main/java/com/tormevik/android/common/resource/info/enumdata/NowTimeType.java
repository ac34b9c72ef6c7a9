/*
 * Two time sources, each mapped to a fixed int by getValue: NTP_TIME gives 1 and SYSTEM_TIME gives
 * 2.
 */
package com.tormevik.android.common.resource.info.enumdata;

/**
 * 当前时间的来源
 */
public enum NowTimeType {

    /**
     * NTP 网络时间
     */
    NTP_TIME(1),
    /**
     * 手机系统时间
     */
    SYSTEM_TIME(2);

    private final int val;

    NowTimeType(int val) {
        this.val = val;
    }

    public int getValue() {
        return val;
    }
}
