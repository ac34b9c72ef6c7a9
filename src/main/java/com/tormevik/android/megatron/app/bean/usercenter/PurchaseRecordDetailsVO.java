/*
 * Holds the details of one purchase order as plain fields with getters and setters and no logic:
 * the service bought, the quantity and cycles, the fee, the seller's payee and contact data, the
 * audit status, and the transfer vouchers submitted against the order. It is Serializable, and so
 * is its voucher element type, so an instance and its list can go through Java serialization as
 * long as the List implementation it holds is serializable too.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

import java.io.Serializable;
import java.util.List;

public class PurchaseRecordDetailsVO implements Serializable {

    private String guid; // 订单Guid
    /**
     * Numeric service type code; PurchaseRecordServiceType.getEnumForId turns it into a constant,
     * and any code outside 0 to 4 gives UNKNOWN.
     */
    private int serviceType; // 服务类型
    private String serviceName; // 当前服务名称
    private int buyNum; // 购买数量
    /**
     * Kept as an int while newServiceCycle below is a String, so comparing the two needs a
     * conversion first.
     */
    private int serviceCycle; // 当前服务周期
    private String newServiceCycle; // 新的服务周期
    private double fee; // 费用
    private String sellerEntName; // 卖家企业名称
    private String sellerBankAccount; // 卖家开户行账号
    private String sellerOpenBank; // 卖家开户行
    private String sellerPhone; // 卖家联系电话
    /**
     * These codes are the ids TransferVoucherStatus uses, so
     * TransferVoucherStatus.getEnumForId(auditStatus) maps 3 to PASS and 4 to WAIT, and an unset
     * field (0) maps to UNKNOWN.
     */
    private int auditStatus; // 审核状态 0未知 1未提交 2未通过 3已通过 4待审核

    /**
     * Stays null until set, and getTransferVoucherList returns this same list reference rather
     * than a copy, so a caller that changes the returned list changes this object's contents.
     */
    private List<TransferVoucherListVO> transferVoucherList; // 转账凭证列表

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getServiceCycle() {
        return serviceCycle;
    }

    public void setServiceCycle(int serviceCycle) {
        this.serviceCycle = serviceCycle;
    }

    public String getNewServiceCycle() {
        return newServiceCycle;
    }

    public void setNewServiceCycle(String newServiceCycle) {
        this.newServiceCycle = newServiceCycle;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getSellerEntName() {
        return sellerEntName;
    }

    public void setSellerEntName(String sellerEntName) {
        this.sellerEntName = sellerEntName;
    }

    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    public void setSellerBankAccount(String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    public String getSellerOpenBank() {
        return sellerOpenBank;
    }

    public void setSellerOpenBank(String sellerOpenBank) {
        this.sellerOpenBank = sellerOpenBank;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public List<TransferVoucherListVO> getTransferVoucherList() {
        return transferVoucherList;
    }

    public void setTransferVoucherList(List<TransferVoucherListVO> transferVoucherList) {
        this.transferVoucherList = transferVoucherList;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
