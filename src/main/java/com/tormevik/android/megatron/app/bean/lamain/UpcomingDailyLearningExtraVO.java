/*
 * Holds the extra data of a daily learning to-do item: a plan id, a cycle id, a plan finish id, a
 * study type code and a begin and end time. Each value is read and written only through plain
 * getters and setters, with no checks.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class UpcomingDailyLearningExtraVO implements Serializable {
    /**
     * Begin and end times are kept as raw long values with no unit fixed here. Nothing checks that
     * endTime is not before beginTime.
     */
    private long beginTime;
    private String planId;
    private String cycleId;
    /**
     * studyType is a primitive int, so it reads as 0 until set, while the String ids read as null.
     */
    private int studyType;

    private long endTime;
    private String planFinishId;

    public long getBeginTime() {
        return beginTime;
    }

    public String getCycleId() {
        return cycleId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPlanFinishId() {
        return planFinishId;
    }

    public String getPlanId() {
        return planId;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCycleId(String cycleId) {
        this.cycleId = cycleId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPlanFinishId(String planFinishId) {
        this.planFinishId = planFinishId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }
}
