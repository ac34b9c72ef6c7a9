/*
 * Maps service requirements to codes 0 through 7 and labels; each lookup scans values() and
 * returns UNKNOWN if nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum ServiceRequire {

    UNKNOWN(0, "未知"), //未知
    OPPOSITE_OPENING(1, "对开"), //对开
    ROUND_TRIP_CARGO(2, "往返货"), //往返货
    HIGH_SPEED(3, "走高速"), //走高速
    ESCORT(4, "押车"), //押车
    LOADING_AND_UNLOADING(5, "装卸服务"), //装卸服务
    TAIL_PLATE(6, "带尾板"), //带尾板
    DUAL_DRIVING(7, "双驾驶员");//双驾驶员

    private final int val;
    private final String sval;

    private ServiceRequire(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static ServiceRequire getEnumForId(int i) {
        for (ServiceRequire bt : ServiceRequire.values()) {
            // getEnumForId(7) gives DUAL_DRIVING, while 8 or a negative code gives UNKNOWN.
            if (bt.getValue() == i) {
                return bt;
            }
        }

        return ServiceRequire.UNKNOWN;
    }

    public static ServiceRequire getEnumForIdStr(String idStr) {
        for (ServiceRequire bt : ServiceRequire.values()) {
            // The text must equal the code exactly, so "3" gives HIGH_SPEED but "3.0" gives
            // UNKNOWN.
            if (String.valueOf(bt.getValue()).equals(idStr)) {
                return bt;
            }
        }

        return ServiceRequire.UNKNOWN;
    }

    public static ServiceRequire getEnumForString(String str) {
        for (ServiceRequire bt : ServiceRequire.values()) {
            if (bt.getStrValue().equals(str)) {
                return bt;
            }
        }

        return ServiceRequire.UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }

}
