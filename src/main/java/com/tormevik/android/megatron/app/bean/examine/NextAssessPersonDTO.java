/*
 * Request holder naming the enterprise and the person for a lookup of who executes the next step
 * of an assessment form; both strings stay null until set.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 获取下一环节执行人（考核单）
 */
public class NextAssessPersonDTO {

    /**
     * 当前企业id
     */
    private String entId;
    /**
     * 人员/执行人
     */
    private String personId;

    public String getEntId() {
        return entId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
