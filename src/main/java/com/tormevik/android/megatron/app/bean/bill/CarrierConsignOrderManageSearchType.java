/*
 * Ties each filter state to an int code and a label, and looks either one back up.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum CarrierConsignOrderManageSearchType {
    /**
     * 未知状态
     */
    UNKNOWN(0, "未知"),
    /**
     * 待处理
     */
    WAIT_PENDING(1, "待处理"),

    /**
     * 已处理
     */
    PROCESSED(2, "已处理"),

    /**
     * 已签收
     */
    SIGNED(3, "已签收");


    private final int val;
    private final String sval;

    CarrierConsignOrderManageSearchType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order. Id 2 returns PROCESSED, and an id such as 7 that matches no code
     * falls back to UNKNOWN, so the result is never null.
     */
    public static CarrierConsignOrderManageSearchType getEnumForId(int i) {
        for (CarrierConsignOrderManageSearchType clocation : CarrierConsignOrderManageSearchType.values()) {
            if (clocation.getValue() == i) {
                return clocation;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the label exactly and case-sensitively. A null argument matches nothing because
     * equals(null) is false, so it yields UNKNOWN instead of throwing.
     */
    public static CarrierConsignOrderManageSearchType getEnumForString(String s) {
        for (CarrierConsignOrderManageSearchType clocation : CarrierConsignOrderManageSearchType.values()) {
            if (clocation.getStrValue().equals(s)) {
                return clocation;
            }
        }
        return UNKNOWN;
    }

    public String getStrValue() {
        return sval;
    }

    public int getValue() {
        return val;
    }
}
