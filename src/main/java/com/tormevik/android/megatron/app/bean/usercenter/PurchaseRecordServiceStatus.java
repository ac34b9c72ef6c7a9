/*
 * Maps service status codes 0 to 3 to constants with Chinese labels. getEnumForId matches on the
 * int code and getEnumForString matches on the exact label, and both fall back to UNKNOWN when
 * nothing matches, so neither returns null.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public enum PurchaseRecordServiceStatus {

    UNKNOWN(0, "未知"),
    INEFFICIENT(1, "未生效"),
    EFFICIENT(2, "已生效"),
    EXPIRATION(3, "已过期");


    private final int val;
    private final String sval;

    private PurchaseRecordServiceStatus(int val, String sval) {
        this.val = val;
        this.sval = sval;
    }

    public static PurchaseRecordServiceStatus getEnumForId(int val) {
        for (PurchaseRecordServiceStatus status : PurchaseRecordServiceStatus.values()) {
            if (status.getValue() == val)
                return status;
        }
        return UNKNOWN;
    }

    /**
     * Calls equals on each constant's label, so a null argument matches no constant and returns
     * UNKNOWN; a label with extra spaces also returns UNKNOWN.
     */
    public static PurchaseRecordServiceStatus getEnumForString(String sval) {
        for (PurchaseRecordServiceStatus status : PurchaseRecordServiceStatus.values()) {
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
