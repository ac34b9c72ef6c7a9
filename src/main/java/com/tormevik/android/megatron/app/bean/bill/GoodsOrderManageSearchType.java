/*
 * Enum pairing each constant with an int code and a label. Lookups go from either value back to
 * the constant, with UNKNOWN as the fallback.
 */
package com.tormevik.android.megatron.app.bean.bill;

public enum GoodsOrderManageSearchType {
    UNKNOWN(0, "未知"),
    WAIT_ORDER(1, "待下单"),
    HAS_ORDER(2, "已下单"),
    TRANSPORT_ORDER(3,"运输中"),
    COMPLETED_ORDER(4,"已完成");

    private final int val;
    private final String sval;

    private GoodsOrderManageSearchType(int Val, String sVal) {
        this.val = Val;
        this.sval = sVal;
    }

    /**
     * 根据数字获取枚举项
     */
    public static GoodsOrderManageSearchType getEnumForId(int i) {
        // Linear scan over values(). Any unmatched code returns UNKNOWN, and so does 0, since that
        // is UNKNOWN's own code.
        GoodsOrderManageSearchType[] buttons = values();

        for (GoodsOrderManageSearchType button : buttons) {
            if (button.getValue() == i) {
                return button;
            }
        }

        return GoodsOrderManageSearchType.UNKNOWN;
    }

    /**
     * 根据名称获取枚举项
     */
    public static GoodsOrderManageSearchType getEnumForString(String s) {
        GoodsOrderManageSearchType[] buttons = values();

        for (GoodsOrderManageSearchType button : buttons) {
            // Calls equals on the constant's non-null label, so a null argument simply fails to
            // match and yields UNKNOWN. Matching is exact and case-sensitive.
            if (button.getStrValue().equals(s)) {
                return button;
            }
        }

        return GoodsOrderManageSearchType.UNKNOWN;
    }

    public String getStrValue() {
        return this.sval;
    }

    public int getValue() {
        return this.val;
    }

}
