/*
 * Carries one row of an employee assessment list. A row holds the assessment group and type, the
 * assessed person's ids and name, the current state, a month or quarter value, a timeout flag and
 * three scores. The class is Serializable and has only plain accessors, so callers hold any logic
 * on these values.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

/**
 *
 *  说明：员工考核打分列表返回字段
 */
public class InfoByDataDTO implements Serializable {
    private String assessmentId;      //考核流程组Id
    private String assessmentType;    //考核流程组类型
    private String assperId;          //被考核人Id
    /**
     * currentState, monQuarter and subTimeout are primitives that read 0 when never set, so a
     * stored 0 cannot be told apart from a missing value.
     */
    private int currentState;         //当前流程状态
    private int monQuarter;           //月度考核季度月份
    /**
     * personId sits beside assperId as a separate field; neither is derived from the other here.
     */
    private String personId;
    private String personName;        //员工姓名
    private int subTimeout;           //提交流程是否超时
    /**
     * The three scores are Integer rather than int, so each can be null when no score has been
     * stored. Unboxing a null score into an int, for example int s = getTotalScore(), throws
     * NullPointerException.
     */
    private Integer tobSecondScore;   //二次评分分数
    private Integer tobTotalScore;    //一次评分分数
    private Integer totalScore;       //最终评分分数
    /**
     * Getters return the stored values as they are, with no defaulting or conversion.
     */
    public String getAssessmentId() {
        return assessmentId;
    }
    public String getAssessmentType() {
        return assessmentType;
    }
    public String getAssperId() {
        return assperId;
    }
    public int getCurrentState() {
        return currentState;
    }
    public int getMonQuarter() {
        return monQuarter;
    }
    public String getPersonId() {
        return personId;
    }
    public String getPersonName() {
        return personName;
    }
    public int getSubTimeout() {
        return subTimeout;
    }
    public Integer getTobSecondScore() {
        return tobSecondScore;
    }
    public Integer getTobTotalScore() {
        return tobTotalScore;
    }
    public Integer getTotalScore() {
        return totalScore;
    }
    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }
    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }
    public void setAssperId(String assperId) {
        this.assperId = assperId;
    }
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
    public void setMonQuarter(int monQuarter) {
        this.monQuarter = monQuarter;
    }
    public void setPersonId(String personId) {
        this.personId = personId;
    }
    public void setPersonName(String personName) {
        this.personName = personName;
    }
    public void setSubTimeout(int subTimeout) {
        this.subTimeout = subTimeout;
    }
    public void setTobSecondScore(Integer tobSecondScore) {
        this.tobSecondScore = tobSecondScore;
    }
    public void setTobTotalScore(Integer tobTotalScore) {
        this.tobTotalScore = tobTotalScore;
    }
    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }
}
