/*
 * Names the review states of an invoice application, each with a label; the codes 0, 1 and 2 are
 * the ones read from the status fields of InvoiceDetailVO and InvoiceRecordListVO.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 开票记录状态
 */
public enum InvoiceRecordStatus {

    UNKNOWN(-1, "未知"),
    WAIT(0, "申请中"),
    REFUSE(1,"已拒绝"),
    PASS(2,"已开票");

    private final int val;
    private final String sval;

    InvoiceRecordStatus(int val, String sval){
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
     * Scans values() in order and returns the first match; -1 and any unlisted code, such as 7,
     * give UNKNOWN.
     */
    public static InvoiceRecordStatus getEnumForId(int id) {
        for (InvoiceRecordStatus d : InvoiceRecordStatus.values()) {
            if (d.getValue() == id) {
                return d;
            }
        }
        return InvoiceRecordStatus.UNKNOWN;
    }

    public static InvoiceRecordStatus getEnumForString(String s) {
        for (InvoiceRecordStatus d : InvoiceRecordStatus.values()) {
            if (d.getStrValue().equals(s)) {
                return d;
            }
        }
        return InvoiceRecordStatus.UNKNOWN;
    }
}
