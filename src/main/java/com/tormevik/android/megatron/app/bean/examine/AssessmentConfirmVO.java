/*
 * Bundles an assessment confirmation: the assessment ID, confirm type and enterprise ID, plus a
 * list of per-assessor score entries built from the nested DataRequests class. All values pass
 * through their getters and setters unchanged.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

public class AssessmentConfirmVO {
    /**
     * 考核ID
     */
    private String assessmentId;
    /**
     * 确认类型
     */
    private String confirmType;
    /**
     * Stays null until set, and the setter stores the caller's list reference, so later changes to
     * that list show up here.
     */
    private List<DataRequests> dataRequests;
    /**
     * 企业Id
     */
    private String entId;

    public String getAssessmentId() {
        return assessmentId;
    }

    public String getConfirmType() {
        return confirmType;
    }

    public List<DataRequests> getDataRequests() {
        return dataRequests;
    }

    public String getEntId() {
        return entId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    public void setDataRequests(List<DataRequests> dataRequests) {
        this.dataRequests = dataRequests;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Pairs an assessor ID with an int total score; as a static nested class it can be created
     * without an outer instance.
     */
    public static class DataRequests{

        /**
         * 考核人Id
         */
        private String assperId;
        /**
         * 分数
         */
        private int totalScore;

        public String getAssperId() {
            return assperId;
        }

        /**
         * Scores are whole ints here, so a fractional score cannot be held.
         */
        public int getTotalScore() {
            return totalScore;
        }

        public void setAssperId(String assperId) {
            this.assperId = assperId;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }
    }
}
