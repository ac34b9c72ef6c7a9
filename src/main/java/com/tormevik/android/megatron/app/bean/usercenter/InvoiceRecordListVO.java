/*
 * One row of the invoice application history: key, amount, submit time and review status, the same
 * four fields that InvoiceDetailVO carries under the same names and types.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

/**
 * 申请开票记录列表VO
 */
public class InvoiceRecordListVO {
    private String guid;
    private double invoiceAmount;    //开票金额
    private String submissionTime;    //提交时间
    /**
     * An unset status is 0, which InvoiceRecordStatus maps to WAIT, not UNKNOWN.
     */
    private int status;    //状态 0-申请中 1-拒绝 2-通过

    public String getGuid() {
        return guid;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }
}
