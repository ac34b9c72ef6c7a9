/*
 * Serializable data point for one day, holding the date as yyyy-MM-dd text and the counts of
 * finished and unfinished learning.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class DailyLearningLineChartVO implements Serializable {

    /**
     * 日期(yyyy-MM-dd)
     */
    private String date;
    /**
     * 完成学习数量
     */
    private int finishedLearningNum;
    /**
     * 未完成学习数量
     */
    private int unFinishLearningNum;

    public String getDate() {
        return date;
    }

    /**
     * The two counts are stored separately and no total is kept; for example, 7 finished and 3
     * unfinished make 10 only if the caller adds them.
     */
    public int getFinishedLearningNum() {
        return finishedLearningNum;
    }

    public int getUnFinishLearningNum() {
        return unFinishLearningNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFinishedLearningNum(int finishedLearningNum) {
        this.finishedLearningNum = finishedLearningNum;
    }

    public void setUnFinishLearningNum(int unFinishLearningNum) {
        this.unFinishLearningNum = unFinishLearningNum;
    }
}
