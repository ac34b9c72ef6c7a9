/*
 * Represents one row of a pending performance review list. It pairs waybill and order review ids
 * with a review type and state, an approval template id and name, the reviewer, a description, and
 * several int status codes. The codes are stored raw: assessmentState can be resolved with
 * WaitPerformanceExamineState.getEnumForId, and subTimeout follows the 0 and 1 values in
 * SubTimeoutState.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 待执行考核列表
 */
public class WaitPerformanceExamineListVO {
    // 运单考核ID
    private String assessmentId;
    // 订单考核ID
    private String examineId;
    // 考核业务类型
    private int assessmentType;
    // 考核状态（见 WaitPerformanceExamineState）
    private int assessmentState;
    // 考核单号
    private String assessmentName;
    // 审批模板id
    private String approvalTempId;
    // 审批模板名称
    private String approvalTempName;
    /**
     * Has no field comment of its own and is only read and written through getAssperId and
     * setAssperId.
     */
    private String assperId;
    // 考核人员ID
    private String personId;
    // 考核人员名称
    private String personName;
    // 考核说明
    private String content;
    // 操作类型
    private int operationType;
    // 当前审批所处状态
    private int currentState;
    // 子级绩效超时状态 0:未超时；1：已超时
    private int subTimeout;

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getExamineId() {
        return examineId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public int getAssessmentType() {
        return assessmentType;
    }

    public void setAssessmentType(int assessmentType) {
        this.assessmentType = assessmentType;
    }

    /**
     * Returns the raw code. 0, the default when the field was never set, matches no
     * WaitPerformanceExamineState constant, so getEnumForId(0) gives UNKNOWN, while 1, 2 and 3
     * give PENDING, DONGING and COMPLETE.
     */
    public int getAssessmentState() {
        return assessmentState;
    }

    public void setAssessmentState(int assessmentState) {
        this.assessmentState = assessmentState;
    }

    public String getAssessmentName() {
        return assessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public String getApprovalTempId() {
        return approvalTempId;
    }

    public void setApprovalTempId(String approvalTempId) {
        this.approvalTempId = approvalTempId;
    }

    public String getApprovalTempName() {
        return approvalTempName;
    }

    public void setApprovalTempName(String approvalTempName) {
        this.approvalTempName = approvalTempName;
    }

    public String getAssperId() {
        return assperId;
    }

    public void setAssperId(String assperId) {
        this.assperId = assperId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Plain int with no checking; operationType and currentState are passed through unchanged.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * 0 is also the int default, so an object whose subTimeout was never set reads as
     * SubTimeoutState.TYPE_ON_TIME. Values other than 0 and 1 are accepted without any check.
     */
    public int getSubTimeout() {
        return subTimeout;
    }

    public void setSubTimeout(int subTimeout) {
        this.subTimeout = subTimeout;
    }
}
