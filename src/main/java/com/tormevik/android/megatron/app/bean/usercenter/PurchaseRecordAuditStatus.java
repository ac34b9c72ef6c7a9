/*
 * Names the audit states of a purchase record (not submitted, refused, passed, waiting), each with
 * a label; both lookups fall back to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 购买记录的审核状态
 */
public enum PurchaseRecordAuditStatus {
    UNKNOWN(0,"未知"),
    NO(1,"未提交"),
    REFUSE(2,"未通过"),
    PASS(3,"已通过"),
    WAIT(4,"待审核");

    private final int val;
    private final String sval;

    PurchaseRecordAuditStatus(int val, String sval){
        this.val = val;
        this.sval = sval;
    }

    public int getValue() {
        return this.val;
    }

    public String getStrValue(){
        return this.sval;
    }

    /**
     * UNKNOWN holds 0, so an unset int status resolves to UNKNOWN; 4 gives WAIT.
     */
    public static PurchaseRecordAuditStatus getEnumForId(int id) {
        for (PurchaseRecordAuditStatus d : PurchaseRecordAuditStatus.values()) {
            if (d.getValue() == id) {
                return d;
            }
        }
        return PurchaseRecordAuditStatus.UNKNOWN;
    }

    /**
     * Calls equals on the stored label, not on s, so a null or unmatched label yields UNKNOWN
     * instead of throwing.
     */
    public static PurchaseRecordAuditStatus getEnumForString(String s) {
        for (PurchaseRecordAuditStatus d : PurchaseRecordAuditStatus.values()) {
            if (d.getStrValue().equals(s)) {
                return d;
            }
        }
        return PurchaseRecordAuditStatus.UNKNOWN;
    }
}
