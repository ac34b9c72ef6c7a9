/*
 * Holds one entry of an assessment list: its id, name, period (a year plus a month or quarter),
 * current state, type, content and the approval template it uses. State, type and period are bare
 * ints, and the class itself attaches no meaning to their codes.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 考核列表
 *
 */
public class PerformanceExamineListVO {

    /**
     * 考核id
     */
    private String assessmentId;
    /**
     * 考核名称
     */
    private String name;
    /**
     * 年
     */
    private int year;
    /**
     * 季度/月份
     */
    private int monQuarter;
    /**
     * 当前考核状态
     */
    private int currentState;
    /**
     * 考核类型
     */
    private int assessmentType;
    /**
     * 考核内容
     */
    private String content;
    /**
     * 模板Id
     */
    private String approvalTempId;
    /**
     * 考核模板名称
     */
    private String approvalTempName;

    /**
     * approvalTempId and approvalTempName are stored independently; setting one does not update
     * the other.
     */
    public String getApprovalTempId() {
        return approvalTempId;
    }

    public String getApprovalTempName() {
        return approvalTempName;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public int getAssessmentType() {
        return assessmentType;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * One int holds either a month or a quarter and nothing here records which, so its meaning has
     * to be read alongside assessmentType.
     */
    public int getMonQuarter() {
        return monQuarter;
    }

    public String getName() {
        return name;
    }

    /**
     * year, monQuarter, currentState and assessmentType are primitive ints, so each reads 0 when
     * unset rather than null.
     */
    public int getYear() {
        return year;
    }

    public void setApprovalTempId(String approvalTempId) {
        this.approvalTempId = approvalTempId;
    }

    public void setApprovalTempName(String approvalTempName) {
        this.approvalTempName = approvalTempName;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setAssessmentType(int assessmentType) {
        this.assessmentType = assessmentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setMonQuarter(int monQuarter) {
        this.monQuarter = monQuarter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(int year) {
        this.year = year;
    }


}
