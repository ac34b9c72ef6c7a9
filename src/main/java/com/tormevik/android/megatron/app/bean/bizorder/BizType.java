/*
 * Lists the business types (scrappy, whole-vehicle and snapshot orders), each with an int code and
 * a display label. Lookups by code or label return UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 业务类型枚举
 */
public enum BizType {


    UNKNOWN(0,"未知（全部）"),
    SCRAPPY_ORDER(100,"零单"),
    WHOLE_ORDER(200,"整车"),
    SNAPSHOT_ORDER(900,"快照订单");

    private final int val;
    private final String sval;

    private BizType(int value, String strValue) {
        val = value;
        sval = strValue;
    }

    public int getValue() {
        return val;
    }

    public String getStrValue() {
        return sval;
    }

    /**
     * Returns the constant whose code equals id. For example, 900 gives SNAPSHOT_ORDER, while 0
     * and any unlisted code give UNKNOWN.
     */
    public static BizType getEnumForId(int id) {
        for (BizType status : BizType.values()) {
            if (status.getValue() == id) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public static BizType getEnumForString(String strType) {
        for (BizType status : BizType.values()) {
            if (status.getStrValue().equals(strType)) {
                return status;
            }
        }
        return UNKNOWN;
    }

}
