/*
 * Holds one member's ledger record: identity fields, the fee cycle start and end, receivable and
 * received fees, a free flag, a charge state, and the list of individual payments as
 * MemberPayRecordVO items. The int codes isFree and state can be mapped to IsFreeMemberType and
 * LedgerPayFeeState through their getEnumForId methods. The fee and list fields are references
 * that stay null until set.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;
import java.util.List;

/**
 * 台账详情VO
 */
public class LedgerDetailsVO implements Serializable {

    /**
     * 地址
     */
    private String address;

    /**
     * 信用代码
     */
    private String creditCode;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 身份证号
     */
    private String idNumber;

    /**
     * 是否免费，1-是，0-否
     */
    private int isFree;

    /**
     * 台账Id
     */
    private String ledgerId;

    /**
     * 会费记录集合
     */
    private List<MemberPayRecordVO> memberIncomeVoList;


    /**
     * 会员类型，1-个人，3-公司
     */
    private int memberType;

    /**
     * 会员名称
     */
    private String memberName;

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 手机号码
     */
    private String personPhone;

    /**
     * 职位名称
     */
    private String positionName;


    /**
     * 应收会费
     */
    private Double receivableFee;

    /**
     * 已收会费
     */
    private Double receivedFee;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 状态：0-未知；1-未缴费；2-已缴费；3-免费
     */
    private int state;

    /**
     * The address, time and identity strings are stored as received; no format is parsed or
     * checked here.
     */
    public String getAddress() {
        return address;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /**
     * This defaults to 0, which IsFreeMemberType.getEnumForId maps to FALSE, so an unset value
     * reads as not free.
     */
    public int getIsFree() {
        return isFree;
    }

    public String getLedgerId() {
        return ledgerId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object. It may be
     * null.
     */
    public List<MemberPayRecordVO> getMemberIncomeVoList() {
        return memberIncomeVoList;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * Both fee fields are boxed and may be null, so they need a null check before they are unboxed
     * for arithmetic.
     */
    public Double getReceivableFee() {
        return receivableFee;
    }

    public Double getReceivedFee() {
        return receivedFee;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * This defaults to 0, which LedgerPayFeeState.getEnumForId maps to UNKNOWN. A value of 3 maps
     * to FREE and 9 maps to UNKNOWN.
     */
    public int getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setLedgerId(String ledgerId) {
        this.ledgerId = ledgerId;
    }

    /**
     * Keeps the caller's list reference directly, not a copy.
     */
    public void setMemberIncomeVoList(List<MemberPayRecordVO> memberIncomeVoList) {
        this.memberIncomeVoList = memberIncomeVoList;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setReceivableFee(Double receivableFee) {
        this.receivableFee = receivableFee;
    }

    public void setReceivedFee(Double receivedFee) {
        this.receivedFee = receivedFee;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }
}
