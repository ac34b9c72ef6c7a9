/*
 * Enum pairing each order search category with a numeric code and a Chinese label; two static
 * lookups scan values() in declaration order and return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 1 未下单；2 退回单；3 待接单；4 待发车；5 在途中；6 已到达；7 已签收；8 待承运；
 */
public enum  BizGoodsOrderSearchType {

    UNKNOWN(-1, "未知"),
    ALL(0, "全部"),
    NO_ORDER(1, "未下单"),
    BACK(2, "退回单"),
    WAIT_ORDER(3, "待接单"),
    WAIT_RUN(4, "待发车"),
    RUNING(5, "在途中"),
    ARRIVE(6, "已到达"),
    SIGN(7, "已签收"),
    CARRIER(8, "待承运"),
    ;

    private final int val;
    private final String sval;

    BizGoodsOrderSearchType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }

    public String getStrValue() {
        return this.sval;
    }

    /**
     * Linear scan returning the first constant with that code: 3 gives WAIT_ORDER, 0 gives ALL,
     * and 9 or -1 give UNKNOWN.
     */
    public static BizGoodsOrderSearchType getEnumForId(int defValue) {
        BizGoodsOrderSearchType[] actions = BizGoodsOrderSearchType.values();
        for (BizGoodsOrderSearchType msgAction : actions) {
            if (msgAction.getValue() == defValue) {
                return msgAction;
            }
        }
        return UNKNOWN;
    }

    /**
     * Compares each label with equals, so a null or unmatched string returns UNKNOWN without
     * throwing.
     */
    public static BizGoodsOrderSearchType getEnumForString(String strValue) {
        BizGoodsOrderSearchType[] actions = BizGoodsOrderSearchType.values();
        for (BizGoodsOrderSearchType msgAction : actions) {
            if (msgAction.getStrValue().equals(strValue))
                return msgAction;
        }
        return UNKNOWN;
    }
}
