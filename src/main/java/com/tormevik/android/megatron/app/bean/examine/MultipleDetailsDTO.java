/*
 * Request holder for loading multi-person approval details of one assessment form, naming the
 * form, the approval level, the current approver and the enterprise; it holds values only and
 * checks none of them.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 考核多人审批详情入参
 */
public class MultipleDetailsDTO {
    /**
     * 考核单id
     */
    private String examineId;
    /**
     * 审批层级
     */
    private int level;
    /**
     * 当前审批人id
     */
    private String personId;
    /**
     * 企业id
     */
    private String entId;

    public String getEntId() {
        return entId;
    }

    public String getExamineId() {
        return examineId;
    }

    /**
     * A primitive int, so an unset level reads 0 rather than null.
     */
    public int getLevel() {
        return level;
    }

    public String getPersonId() {
        return personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
