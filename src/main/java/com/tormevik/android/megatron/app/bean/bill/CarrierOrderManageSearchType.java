/*
 * Ties each order filter state to an int code and a label, and looks either one back up.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum CarrierOrderManageSearchType {
    /**
     * 未知状态
     */
    UNKNOWN(0, "未知"),
    /**
     * 待受理
     */
    PENDING_ORDER(1, "待受理"),

    /**
     * 已受理
     */
    ACCEPTED_ORDER(2, "已受理"),

    /**
     * 已完成
     */
    COMPLETED_ORDER(3, "已完成");


    private final int val;
    private final String sval;

    CarrierOrderManageSearchType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Scans values() in order. Id 3 gives COMPLETED_ORDER, and any unmatched id, negative ones
     * included, gives UNKNOWN, never null.
     */
    public static CarrierOrderManageSearchType getEnumForId(int i) {
        for (CarrierOrderManageSearchType clocation : CarrierOrderManageSearchType.values()) {
            if (clocation.getValue() == i) {
                return clocation;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the label exactly. Null or any unknown text returns UNKNOWN, because equals on a
     * non-null label just returns false.
     */
    public static CarrierOrderManageSearchType getEnumForString(String s) {
        for (CarrierOrderManageSearchType clocation : CarrierOrderManageSearchType.values()) {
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
