/*
 * Holds one submitted voucher record for display: image fields, submission time, remarks, handler
 * remarks, a contact phone and an int status. All accessors copy values in and out without checks.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 企业端入账凭证提交信息返回实体
 */
public class TransferVoucherListVO implements Serializable {

    /** 付款小票 */
    private String paymentReceipt;

    /** 转账凭证  */
    private String transferVoucher;

    /** 提交时间 */
    private String submissionTime;

    /** 说明（备注） */
    private String remarks;

    /** 按钮状态  1未提交   2未通过  3已通过  4待审核 */
    private int status;

    /** 联系方式 */
    private String contactPhone;

    /** 处理说明 */
    private String handlerRemarks;

    public String getContactPhone() {
        return contactPhone;
    }

    public String getHandlerRemarks() {
        return handlerRemarks;
    }

    public String getPaymentReceipt() {
        return paymentReceipt;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The status codes match the values of TransferVoucherStatus, so getEnumForId(getStatus())
     * gives a constant. An unset status stays 0 and maps to UNKNOWN, and an unmatched code such as
     * 7 also yields UNKNOWN.
     */
    public int getStatus() {
        return status;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public String getTransferVoucher() {
        return transferVoucher;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setHandlerRemarks(String handlerRemarks) {
        this.handlerRemarks = handlerRemarks;
    }

    public void setPaymentReceipt(String paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Stores any int, since no check limits it to the codes 1 to 4.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }

    public void setTransferVoucher(String transferVoucher) {
        this.transferVoucher = transferVoucher;
    }

}
