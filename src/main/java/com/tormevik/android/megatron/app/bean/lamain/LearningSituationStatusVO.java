/*
 * Carries two boxed Boolean flags that start as null, so reading one into a plain boolean throws
 * NullPointerException until it has been set.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public class LearningSituationStatusVO {

    /** 开通概况*/
    private Boolean openCard;
    /** 推送任务*/
    private Boolean distributePlan;

    public Boolean getDistributePlan() {
        return distributePlan;
    }

    public void setDistributePlan(Boolean distributePlan) {
        this.distributePlan = distributePlan;
    }

    public Boolean getOpenCard() {
        return openCard;
    }

    public void setOpenCard(Boolean openCard) {
        this.openCard = openCard;
    }
}
