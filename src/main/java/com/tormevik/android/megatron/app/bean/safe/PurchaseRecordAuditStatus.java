/*
 * Maps each integer audit code of a purchase record to a constant with a display label, and back
 * again. Both lookups scan values() in declaration order and return the first match, falling back
 * to UNKNOWN when nothing matches.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 审核状态枚举类
 */
public enum  PurchaseRecordAuditStatus {
    UNKNOWN(0,"未知"),
    NO(1,"未提交"),
    REFUSE(2,"未通过"),
    PASS(3,"已通过"),
    WAIT(4,"待审核");

    private final int val;
    private final String sval;
    PurchaseRecordAuditStatus(int value, String strValue) {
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
     * Linear scan by numeric code: 3 gives PASS, while 7 gives UNKNOWN, and so does 0, since 0 is
     * UNKNOWN's own code.
     */
    public static PurchaseRecordAuditStatus getEnumForId(int id) {
        PurchaseRecordAuditStatus[] allEnums = PurchaseRecordAuditStatus.values();
        for(PurchaseRecordAuditStatus etmp:allEnums) {
            if(etmp.getValue() == id) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

    /**
     * Matches the exact label with String.equals on the constant's label, so a null or unlisted
     * argument yields UNKNOWN instead of throwing.
     */
    public static PurchaseRecordAuditStatus getEnumForString(String strValue) {
        PurchaseRecordAuditStatus[] allEnums = PurchaseRecordAuditStatus.values();
        for(PurchaseRecordAuditStatus etmp:allEnums) {
            if(etmp.getStrValue().equals(strValue)) {
                return etmp;
            }
        }

        return UNKNOWN;
    }

}
