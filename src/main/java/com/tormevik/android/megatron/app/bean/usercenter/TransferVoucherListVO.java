/*
 * Holds one transfer voucher submission for an order: its review status and handler remarks, the
 * submission time, the voucher and receipt values, and the submitter's remarks and phone. It is
 * the element type of PurchaseRecordDetailsVO's voucher list and implements Serializable so it can
 * be serialized with that list.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

import java.io.Serializable;

public class TransferVoucherListVO implements Serializable {

    private String handlerRemarks; // 处理备注
    /**
     * Codes match the TransferVoucherStatus ids; an unset field is 0, which getEnumForId maps to
     * UNKNOWN.
     */
    private int status; // 状态 1未提交 2审核未通过 3审核通过 4待审核
    private String submissionTime; // 提交时间
    /**
     * contactPhone, remarks and transferVoucher share names and types with the fields of
     * UploadTransferVoucherDTO, so values can be copied field for field between the two.
     */
    private String transferVoucher; // 电子票据
    private String paymentReceipt; // 收款业务回单
    private String remarks; // 备注
    private String contactPhone; // 联系方式

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getHandlerRemarks() {
        return handlerRemarks;
    }

    public void setHandlerRemarks(String handlerRemarks) {
        this.handlerRemarks = handlerRemarks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }

    public String getTransferVoucher() {
        return transferVoucher;
    }

    public void setTransferVoucher(String transferVoucher) {
        this.transferVoucher = transferVoucher;
    }

    public String getPaymentReceipt() {
        return paymentReceipt;
    }

    public void setPaymentReceipt(String paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
