/*
 * Serializable result of finishing study data: a finish status, a flag for going on to an exam,
 * and a code for the link to the safety center.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class StudyDataFinishVO implements Serializable {

    private int planFinishStatus;// 学习结束后返回状态 1=全部完成 2=未全部完成
    private boolean goExam;//是否前往考试
    /**
     * relationSafeCode is an int code rather than a boolean, and it reads as 0 when unset.
     */
    private int relationSafeCode;//是否关联安全中心

    public int getPlanFinishStatus() {
        return planFinishStatus;
    }

    public int getRelationSafeCode() {
        return relationSafeCode;
    }

    public boolean isGoExam() {
        return goExam;
    }

    public void setGoExam(boolean goExam) {
        this.goExam = goExam;
    }

    public void setPlanFinishStatus(int planFinishStatus) {
        this.planFinishStatus = planFinishStatus;
    }

    public void setRelationSafeCode(int relationSafeCode) {
        this.relationSafeCode = relationSafeCode;
    }
}
