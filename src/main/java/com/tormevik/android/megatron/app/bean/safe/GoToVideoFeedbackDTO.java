/*
 * Serializable holder for the plan, cycle and data ids plus a plan type. Each field is set on its
 * own through a setter and read back through the matching getter, with no checks, so a field stays
 * null or 0 until it is set.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class GoToVideoFeedbackDTO implements Serializable {

    private String cycleId;
    private String dataId;
    private String planId;
    /**
     * planType is a primitive int, so it reads as 0 until set.
     */
    private int planType;

    public String getCycleId() {
        return cycleId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getPlanId() {
        return planId;
    }

    public int getPlanType() {
        return planType;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }
}
