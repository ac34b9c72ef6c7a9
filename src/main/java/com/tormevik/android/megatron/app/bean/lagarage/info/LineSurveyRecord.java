/*
 * Pairs one person and enterprise with a survey status and the route being surveyed, with no logic
 * of its own.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

/**
 * 勘测路线对象
 */

public class LineSurveyRecord {
    private String personId;
    private String entId;
    /**
     * Defaults to 0 until set, which matches none of the LineSurveyStatus constants; a fresh
     * object is not the no-task state 1.
     */
    private int surveyStatus;//1无任务 2勘测中 3勘测完成
    private LineDetailsVO lineDetailsVO;

    public String getPersonId() {
        return personId;
    }

    public String getEntId() {
        return entId;
    }

    public int getSurveyStatus() {
        return surveyStatus;
    }

    public LineDetailsVO getLineDetailsVO() {
        return lineDetailsVO;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setSurveyStatus(int surveyStatus) {
        this.surveyStatus = surveyStatus;
    }

    public void setLineDetailsVO(LineDetailsVO lineDetailsVO) {
        this.lineDetailsVO = lineDetailsVO;
    }
}
