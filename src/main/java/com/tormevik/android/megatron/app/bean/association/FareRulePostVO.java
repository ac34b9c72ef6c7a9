/*
 * Pairs a position's id and name with a Double fee as a serializable bean. The fee is boxed, so it
 * reads null when unset, and unboxing that null into a double throws NullPointerException.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class FareRulePostVO implements Serializable {
    private Double membershipFee;
    private String positionId;
    private String positionName;

    public Double getMembershipFee() {
        return this.membershipFee;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setMembershipFee(Double membershipFee) {
        this.membershipFee = membershipFee;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
