/*
 * Holds one membership fee payment: its income record id, the covered start and end times, pay
 * time, pay type code, received amount and remarks. LedgerDetailsVO keeps a list of these as a
 * member's payment history.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 会费缴费记录VO
 */
public class MemberPayRecordVO {
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 会员收费ID
     */
    private String memberIncomeId;

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 支付方式
     */
    private int payType;

    /**
     * 已收会费
     */
    private Double receivedFee;

    /**
     * 备注
     */
    private String remarks;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * The time fields are plain Strings stored as given, with no parsing or ordering check between
     * start and end.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getMemberIncomeId() {
        return memberIncomeId;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * payType is a raw int. MembershipFeePayType.getEnumForId maps 1 to ALIPAY and 5 to OTHER, and
     * it maps the default 0 to UNKNOWN.
     */
    public int getPayType() {
        return payType;
    }

    /**
     * This is boxed, so it is null when no amount was set, and callers must check before unboxing.
     */
    public Double getReceivedFee() {
        return receivedFee;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMemberIncomeId(String memberIncomeId) {
        this.memberIncomeId = memberIncomeId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setReceivedFee(Double receivedFee) {
        this.receivedFee = receivedFee;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
