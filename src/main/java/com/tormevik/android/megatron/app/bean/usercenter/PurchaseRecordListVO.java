/*
 * Describes one row of a purchase record list with plain fields and accessors: the order, its fee
 * and cycles, several time strings, three integer codes and a remaining submission time. It holds
 * no logic, and unlike PurchaseRecordDetailsVO it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.usercenter;

public class PurchaseRecordListVO {

    private String guid; // 订单GUID
    private String serviceName; // 服务名称
    private double fee; // 费用
    /**
     * Times are stored as strings exactly as set; nothing here parses or checks their format, so
     * comparing two of them compares text, not time.
     */
    private String effectiveTime; // 生效时间
    private String expirationTime; // 过期时间
    private int serviceCycle; // 服务周期
    private String newServiceCycle; // 新的服务周期
    private int buyNum; // 购买数量
    private String createTime; // 创建时间
    /**
     * Same codes as the TransferVoucherStatus ids, so TransferVoucherStatus.getEnumForId maps 2
     * here to NOT_PASS.
     */
    private int auditStatus; // 审核状态 0未知 1未提交 2未通过 3已通过 4待审核
    private int payType; // 付款方式
    /**
     * Matches the PurchaseRecordServiceStatus ids, so PurchaseRecordServiceStatus.getEnumForId(2)
     * gives EFFICIENT, and any unlisted code gives UNKNOWN.
     */
    private int serviceStatus; // 服务状态 0未知 1未生效 2已生效 3已过期
    /**
     * A plain int whose unit this class does not fix; it is stored and returned unchanged.
     */
    private int submitRemainingTime; // 剩余提交时间

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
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

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getSubmitRemainingTime() {
        return submitRemainingTime;
    }

    public void setSubmitRemainingTime(int submitRemainingTime) {
        this.submitRemainingTime = submitRemainingTime;
    }
}
