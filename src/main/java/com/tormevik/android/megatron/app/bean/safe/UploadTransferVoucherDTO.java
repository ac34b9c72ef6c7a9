/*
 * Carries an upload request for one transfer voucher: an enterprise guid, the voucher, remarks and
 * a contact phone. All four are strings and stay null until set. The last three share names with
 * fields of TransferVoucherListVO.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 上传企业端转账凭证图片实体
 */
public class UploadTransferVoucherDTO implements Serializable {

    private String guid;//企业guid

    private String transferVoucher;//转账凭证

    private String remarks;//备注（说明）

    private String contactPhone;//联系电话

    public String getContactPhone() {
        return contactPhone;
    }

    public String getGuid() {
        return guid;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTransferVoucher() {
        return transferVoucher;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTransferVoucher(String transferVoucher) {
        this.transferVoucher = transferVoucher;
    }
}
