/*
 * Maps each integer service-type code of a purchase record to a constant with a display label, and
 * back again. Both lookups scan values() in declaration order; any input with no match returns
 * UNKNOWN rather than null.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 服务类型枚举类
 */
public enum  PurchaseRecordServiceType {
    UNKNOWN(0,"未知"),
    TYPE_DRIVER(1,"驾驶员与企业人员学习"),
    TYPE_NO_VEHICLE(2,"非机动车人员学习"),
    TYPE_BUY_RESUME(3,"购买司机简历"),
    TYPE_VERSION(4,"版本");

    private final int val;
    private final String sval;
    PurchaseRecordServiceType(int value, String strValue) {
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
     * A scan by numeric code: 4 returns TYPE_VERSION, while -1 or 9 return UNKNOWN. An int field
     * left unset is 0, which also lands on UNKNOWN.
     */
    public static PurchaseRecordServiceType getEnumForId(int id) {
        PurchaseRecordServiceType[] allEnums = PurchaseRecordServiceType.values();
        for(PurchaseRecordServiceType etmp:allEnums) {
            if(etmp.getValue() == id) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

    /**
     * The label must equal the stored text exactly, so null, extra spaces or other text all give
     * UNKNOWN.
     */
    public static PurchaseRecordServiceType getEnumForString(String strValue) {
        PurchaseRecordServiceType[] allEnums = PurchaseRecordServiceType.values();
        for(PurchaseRecordServiceType etmp:allEnums) {
            if(etmp.getStrValue().equals(strValue)) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

}
