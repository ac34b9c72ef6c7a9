/*
 * Holds one assessment record: approval and assessment IDs and times, the assessed person, grade
 * name and color, score detail JSON and total, a timeout flag, a state code, and year with
 * monQuarter. Every field sits behind a plain getter and setter with no validation, so ints read 0
 * and strings null until set. Nothing in the class links fields to each other; for instance,
 * totalScore is not computed from scoreDetail.
 */
package com.tormevik.android.megatron.app.bean.examine;

public class AssessmentInfoVO {

    /**
     * 批准Id
     */
    private String approvalId;
    /**
     * 批准时间
     */
    private String approvalTime;
    /**
     * 考核ID
     */
    private String assessmentId;
    /**
     * 考核名称
     */
    private String assessmentName;
    /**
     * 考核类型
     */
    private int assessmentType;
    /**
     * 考核人Id
     */
    private String assperId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 当前状态：1 待提交 2  考核中 3 已完成 4 待确认
     */
    private int currentState;
    /**
     * 企业Id
     */
    private String entId;
    /**
     * 评定等级颜色
     */
    private int gradeColor;
    /**
     * 评定等级名称
     */
    private String gradeName;
    /**
     * Reached only through gethDpic and sethDpic, which keep the field's lowercase first letter
     * after get and set.
     */
    private String hDpic;
    /**
     * 月（季度）
     */
    private int monQuarter;
    /**
     * 被考核人员Id
     */
    private String personId;
    /**
     * 被考核人员名称
     */
    private String personName;
    /**
     * 得分详情json
     */
    private String scoreDetail;
    /**
     * 是否超时
     */
    private int subTimeout;
    /**
     * 总分
     */
    private int totalScore;
    /**
     * 年
     */
    private int year;

    public String getApprovalId() {
        return approvalId;
    }

    /**
     * Times are stored as strings and are neither parsed nor checked here.
     */
    public String getApprovalTime() {
        return approvalTime;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public String getAssessmentName() {
        return assessmentName;
    }

    public int getAssessmentType() {
        return assessmentType;
    }

    public String getAssperId() {
        return assperId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The state codes match AssessmentCurrentState, so getEnumForId turns this into a constant.
     * That table also defines 0 as UNKNOWN and 5 as CONFIRM_TWO, beyond the four codes the field
     * comment lists.
     */
    public int getCurrentState() {
        return currentState;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * An int whose color encoding this class does not define.
     */
    public int getGradeColor() {
        return gradeColor;
    }

    public String getGradeName() {
        return gradeName;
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

    /**
     * Returns the raw JSON string; this class never parses it, so callers must decode it
     * themselves.
     */
    public String getScoreDetail() {
        return scoreDetail;
    }

    /**
     * An int flag that reads 0 until set; this class defines no named values for it.
     */
    public int getSubTimeout() {
        return subTimeout;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Paired with monQuarter to place the record in time; both are plain ints with no range
     * checks.
     */
    public int getYear() {
        return year;
    }

    public String gethDpic() {
        return hDpic;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public void setAssessmentType(int assessmentType) {
        this.assessmentType = assessmentType;
    }

    public void setAssperId(String assperId) {
        this.assperId = assperId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGradeColor(int gradeColor) {
        this.gradeColor = gradeColor;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    public void setScoreDetail(String scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public void setSubTimeout(int subTimeout) {
        this.subTimeout = subTimeout;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void sethDpic(String hDpic) {
        this.hDpic = hDpic;
    }
}
