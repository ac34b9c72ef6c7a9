/*
 * Carries the fields sent when a transfer voucher is uploaded for an order: the order guid, the
 * voucher, remarks and a contact phone. It has only getters and setters, checks none of the
 * values, and is Serializable.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

import java.io.Serializable;

public class UploadTransferVoucherDTO implements Serializable {

    private String contactPhone; // 联系方式
    private String guid; // 订单Guid
    private String remarks; // 备注
    /**
     * A String, so the voucher travels as text, not as raw bytes.
     */
    private String transferVoucher; // 电子票据

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTransferVoucher() {
        return transferVoucher;
    }

    public void setTransferVoucher(String transferVoucher) {
        this.transferVoucher = transferVoucher;
    }
}
