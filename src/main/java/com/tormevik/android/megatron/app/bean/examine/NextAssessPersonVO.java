/*
 * Result holder for the next-step executor lookup, pairing an assessment form id with an approval
 * form id; both strings stay null until set and nothing here validates them.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 获取下一环节执行人
 */
public class NextAssessPersonVO {

    /**
     * 考核单id
     */
    private String examineId;
    /**
     * 审批单id
     */
    private String processId;

    public String getExamineId() {
        return examineId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
