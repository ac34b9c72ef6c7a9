/*
 * Carries a membership fee entry for one ledger member: the fee cycle id, covered start and end
 * times, pay time, pay type, voucher, receivable and received amounts, reason and remarks. The
 * amounts are primitive doubles, so an unset amount is 0.0 rather than null, unlike the boxed fees
 * in LedgerDetailsVO.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 会员缴费录入DTO
 */
public class MembershipFeeInputDTO implements Serializable {

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 台账会员ID
     */
    private String memberId;

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 支付方式，1-支付宝；2-微信；3-银行卡转账；4-现金；5-其他
     */
    private int payType;

    /**
     * 支付凭证
     */
    private String payVoucher;

    /**
     * 原因
     */
    private String reason;

    /**
     * 应收会费
     */
    private double receivableFee;

    /**
     * 实收会费
     */
    private double receivedFee;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 会费缴纳周期ID
     */
    private String ruleId;

    /**
     * 开始时间
     */
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    /**
     * memberId holds the ledger member's id and is stored as given, with no check for null or
     * blank.
     */
    public String getMemberId() {
        return memberId;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * Codes follow MembershipFeePayType, where 1 is ALIPAY and 5 is OTHER. An unset field stays 0,
     * which that enum maps to UNKNOWN.
     */
    public int getPayType() {
        return payType;
    }

    /**
     * The voucher is a plain String stored as given; this class checks no format.
     */
    public String getPayVoucher() {
        return payVoucher;
    }

    public String getReason() {
        return reason;
    }

    /**
     * This is stored as a binary double, which cannot hold values such as 0.1 exactly, so sums of
     * many fees can drift slightly.
     */
    public double getReceivableFee() {
        return receivableFee;
    }

    public double getReceivedFee() {
        return receivedFee;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceivableFee(double receivableFee) {
        this.receivableFee = receivableFee;
    }

    /**
     * Nothing here ties receivedFee to receivableFee, so a received amount above or below the
     * receivable one is stored as given.
     */
    public void setReceivedFee(double receivedFee) {
        this.receivedFee = receivedFee;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
