/*
 * Request holder for loading an OA approval flow, naming the enterprise, the assessment form, the
 * approval form (as businessId), the department and the current user. All five fields are Strings
 * that stay null until set, and the class validates none of them.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * OA流程入参model
 */
public class OAProcessDTO {

    /**
     * 当前企业id
     */
    private String entId;
    /**
     * 考核单id
     */
    private String examineId;
    /**
     * 审批单id
     */
    private String businessId;
    /**
     * 部门id
     */
    private String orgId;
    /**
     * 当前用户人员id
     */
    private String personId;

    public String getBusinessId() {
        return businessId;
    }

    public String getEntId() {
        return entId;
    }

    public String getExamineId() {
        return examineId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
