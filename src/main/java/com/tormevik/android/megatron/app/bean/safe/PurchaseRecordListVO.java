/*
 * Holds one row of a purchase-record list: status codes, quantity, amount, times kept as strings,
 * service cycle and a remaining-submit value. The fields are plain and mutable, with no checks or
 * conversions. Unlike PurchaseRecordDetailsVO, it does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
package com.tormevik.android.megatron.app.bean.safe;

/**
 * 购买记录调用接口返回值
 */
public class PurchaseRecordListVO {
    /**
     * Decodable with PurchaseRecordAuditStatus.getEnumForId; 0 and unknown codes both give
     * UNKNOWN.
     */
    private int auditStatus;
    private int buyNum;
    /**
     * The three time fields are kept as strings and are never parsed or compared here, so any date
     * format used elsewhere must be applied by the reader.
     */
    private String createTime;
    private String effectiveTime;
    private String expirationTime;
    /**
     * Raw double amount, with no rounding in this class.
     */
    private double fee;
    private String guid;
    /**
     * Text counterpart of serviceCycle; the two are set independently.
     */
    private String newServiceCycle;
    /**
     * Plain int code; no enum in this package decodes it.
     */
    private int payType;
    private int serviceCycle;
    private String serviceName;
    /**
     * Decodable with PurchaseRecordServiceStatus.getEnumForId: 1 is INEFFICIENT, 2 EFFICIENT, 3
     * EXPIRATION, and 0 or any other value UNKNOWN.
     */
    private int serviceStatus;
    /**
     * Int with no unit fixed by this class; its meaning depends on how the value is filled.
     */
    private int submitRemainingTime;

    /**
     * @return 审核状态
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    /**
     * @return 购买份数
     */
    public int getBuyNum() {
        return buyNum;
    }

    /**
     * @return 创建时间
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @return 生效时间
     */
    public String getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * @return 到期时间
     */
    public String getExpirationTime() {
        return expirationTime;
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
     * @return 支付方式
     */
    public int getPayType() {
        return payType;
    }

    /**
     * @return 服务周期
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
     * @return 服务状态
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    /**
     * @return 提交剩余时间
     */
    public int getSubmitRemainingTime() {
        return submitRemainingTime;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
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

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setServiceCycle(int serviceCycle) {
        this.serviceCycle = serviceCycle;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSubmitRemainingTime(int submitRemainingTime) {
        this.submitRemainingTime = submitRemainingTime;
    }
}
