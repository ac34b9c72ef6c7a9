/*
 * Maps each integer service-state code of a purchase record to a constant with a display label,
 * and back again. Both lookups scan values() in declaration order and return UNKNOWN when no
 * constant matches.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 服务状态枚举类
 */
public enum  PurchaseRecordServiceStatus {
    UNKNOWN(0,"未知"),
    INEFFICIENT(1,"未生效"),
    EFFICIENT(2,"已生效"),
    EXPIRATION(3,"已过期");

    private final int val;
    private final String sval;
    PurchaseRecordServiceStatus(int value, String strValue) {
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
     * Compares each constant's code to the argument: 2 returns EFFICIENT, 3 EXPIRATION, and 5
     * falls through to UNKNOWN, as does 0, since 0 is UNKNOWN's code.
     */
    public static PurchaseRecordServiceStatus getEnumForId(int id) {
        PurchaseRecordServiceStatus[] allEnums = PurchaseRecordServiceStatus.values();
        for(PurchaseRecordServiceStatus etmp:allEnums) {
            if(etmp.getValue() == id) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

    /**
     * Exact, case-sensitive label match through String.equals, so null, blank or unlisted text
     * returns UNKNOWN.
     */
    public static PurchaseRecordServiceStatus getEnumForString(String strValue) {
        PurchaseRecordServiceStatus[] allEnums = PurchaseRecordServiceStatus.values();
        for(PurchaseRecordServiceStatus etmp:allEnums) {
            if(etmp.getStrValue().equals(strValue)) {
                return etmp;
            }
        }

        return UNKNOWN;
    }
}
