/*
 * Pairs a date string with one int count for a line-chart point: the date starts as null, the
 * count as 0, and neither is validated.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class StudyCardLineChartVO implements Serializable {
    private String date;
    private int learningCarExpireNum;

    public String getDate() {
        return date;
    }

    public int getLearningCarExpireNum() {
        return learningCarExpireNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLearningCarExpireNum(int learningCarExpireNum) {
        this.learningCarExpireNum = learningCarExpireNum;
    }
}
