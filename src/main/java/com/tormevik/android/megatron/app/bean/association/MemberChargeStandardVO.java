/*
 * Pairs a position name with its membership fee amount. The fee is a boxed Double that stays null
 * until set, and the class does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 会员收费标准VO
 */
public class MemberChargeStandardVO {

    /**
     * 会员收费标准
     */
    private Double membershipFee;

    /**
     * 职位名称
     */
    private String positionName;

    public Double getMembershipFee() {
        return membershipFee;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setMembershipFee(Double membershipFee) {
        this.membershipFee = membershipFee;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
