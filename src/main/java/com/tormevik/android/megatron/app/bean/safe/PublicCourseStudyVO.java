/*
 * Single-field result of a public course study. An unset status reads as 0, which is neither of
 * the documented values 1 and 2.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class PublicCourseStudyVO {

    private int planFinishStatus;// 集团公共课学习后返回状态 1=全部完成 2=未全部完成

    public int getPlanFinishStatus() {
        return planFinishStatus;
    }

    public void setPlanFinishStatus(int planFinishStatus) {
        this.planFinishStatus = planFinishStatus;
    }
}
