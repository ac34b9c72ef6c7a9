/*
 * Maps purchase service type codes 0 to 4 to constants with Chinese labels, for the serviceType
 * fields of the purchase beans. Both lookups scan values() in order and fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public enum PurchaseRecordServiceType {

    UNKNOWN(0, "未知"),
    TYPE_DRIVER(1, "驾驶员与企业人员学习"),
    TYPE_NO_VEHICLE(2, "非机动车人员学习"),
    TYPE_BUY_RESUME(3, "购买司机简历"),
    TYPE_VERSION(4, "版本");


    private final int val;
    private final String sval;

    private PurchaseRecordServiceType(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    /**
     * Linear scan over the five constants; for example, getEnumForId(3) returns TYPE_BUY_RESUME
     * and getEnumForId(9) returns UNKNOWN.
     */
    public static PurchaseRecordServiceType getEnumForId(int val) {
        for (PurchaseRecordServiceType status : PurchaseRecordServiceType.values()) {
            if (status.getValue() == val)
                return status;
        }
        return UNKNOWN;
    }

    /**
     * Null, or any text not exactly equal to a label, returns UNKNOWN, because equals is called on
     * each constant's own label.
     */
    public static PurchaseRecordServiceType getEnumForString(String sval) {
        for (PurchaseRecordServiceType status : PurchaseRecordServiceType.values()) {
            if (status.getStrValue().equals(sval))
                return status;
        }
        return UNKNOWN;
    }

    public String getStrValue()
    {
        return sval;
    }

    public int getValue()
    {
        return val;
    }

}
