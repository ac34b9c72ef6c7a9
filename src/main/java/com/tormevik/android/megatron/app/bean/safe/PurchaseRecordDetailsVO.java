/*
 * Holds the full details of one purchase record: audit and service codes, amount, quantity,
 * service cycle, seller contact and bank data, and a list of transfer vouchers. The fields are
 * plain and mutable, with no checks or conversions. The class implements Serializable, so Java
 * serialization of an instance also needs the stored list and its elements to be serializable.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;
import java.util.List;

/**
 * 购买记录详情
 */
public class PurchaseRecordDetailsVO implements Serializable {
    /**
     * Code decodable with PurchaseRecordAuditStatus.getEnumForId; an unset field stays 0, which
     * decodes to UNKNOWN, and any unmatched code does too.
     */
    private int auditStatus;
    private int buyNum;
    /**
     * Stored as a double with no rounding or currency handling in this class.
     */
    private double fee;
    private String guid;
    /**
     * Text form of the cycle, kept beside the numeric serviceCycle; neither is derived from the
     * other here, so both must be set separately.
     */
    private String newServiceCycle;
    private String sellerBankAccount;
    private String sellerEntName;
    private String sellerOpenBank;
    private String sellerPhone;
    private int serviceCycle;
    private String serviceName;
    /**
     * Code decodable with PurchaseRecordServiceType.getEnumForId; the default 0 maps to UNKNOWN.
     */
    private int serviceType;
    /**
     * Null until setTransferVoucherList is called, so callers must check for null before
     * iterating.
     */
    private List<TransferVoucherListVO> transferVoucherList;

    /**
     * @return 审核状态
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * @return 购买数量
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * @return 购买金额
     */
    public double getFee() {
        return fee;
    }

    /**
     * @return 购买记录编号
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @return 服务周期文本
     */
    public String getNewServiceCycle() {
        return newServiceCycle;
    }

    /**
     * @return 银行账户
     */
    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    /**
     * @return 企业名称
     */
    public String getSellerEntName() {
        return sellerEntName;
    }

    /**
     * @return 银行开户行
     */
    public String getSellerOpenBank() {
        return sellerOpenBank;
    }

    /**
     * @return 联系电话
     */
    public String getSellerPhone() {
        return sellerPhone;
    }

    /**
     * @return 服务周期数值
     */
    public int getServiceCycle() {
        return serviceCycle;
    }

    /**
     * @return 服务名称
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @return 服务类型
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * @return 转账凭证
     */
    public List<TransferVoucherListVO> getTransferVoucherList() {
        // Returns the stored reference itself, so changes a caller makes to the list are seen
        // through this object.
        return transferVoucherList;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNewServiceCycle(String newServiceCycle) {
        this.newServiceCycle = newServiceCycle;
    }

    public void setSellerBankAccount(String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    public void setSellerEntName(String sellerEntName) {
        this.sellerEntName = sellerEntName;
    }

    public void setSellerOpenBank(String sellerOpenBank) {
        this.sellerOpenBank = sellerOpenBank;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public void setServiceCycle(int serviceCycle) {
        this.serviceCycle = serviceCycle;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setTransferVoucherList(List<TransferVoucherListVO> transferVoucherList) {
        this.transferVoucherList = transferVoucherList;
    }
}
