/*
 * Wraps a single membership fee amount as a boxed Double that stays null until set. The class does
 * not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.association;

/**
 * 会员费VO
 */
public class MembershipFeeVO {

    /**
     * 会员费标准（具体缴费金额）
     */
    private Double membershipFee;

    public Double getMembershipFee() {
        return membershipFee;
    }

    public void setMembershipFee(Double membershipFee) {
        this.membershipFee = membershipFee;
    }
}
