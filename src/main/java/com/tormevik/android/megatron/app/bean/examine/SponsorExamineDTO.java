/*
 * Gathers what is needed to start an approval: ids for the enterprise, organisation, document,
 * process, order and version, plus lists of approval content, carbon-copy recipients and newly
 * chosen reviewers. It only holds values, with plain getters and setters. Every field starts as
 * null, and nothing here checks that any field is filled in before use.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.util.List;

/**
 * 发起审批数据类
 */
public class SponsorExamineDTO {
    private String entId;                   // 企业id
    private String orgId;                   // 组织id
    private String businessId;              // 单据id
    private String assperId;                // 用户的援助网点ID
    private String processId;               // 流程ID
    private String applyId;                 // 订单id
    private String versionId;               // 版本id
    /**
     * Null and an empty list are different states that this class never turns into each other, so
     * readers of getInfos must handle both.
     */
    private List<ExamineValueDTO> infos;    // 审批内容集合
    private List<ExaminePersonDTO> ccTo;    // 抄送给谁
    private List<ExaminePersonNewDTO> newExamine;    // 选择新的审核人审核

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAssperId() {
        return assperId;
    }

    public void setAssperId(String assperId) {
        this.assperId = assperId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public List<ExamineValueDTO> getInfos() {
        return infos;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getInfos; setCcTo and setNewExamine behave the same way.
     */
    public void setInfos(List<ExamineValueDTO> infos) {
        this.infos = infos;
    }

    public List<ExaminePersonDTO> getCcTo() {
        return ccTo;
    }

    public void setCcTo(List<ExaminePersonDTO> ccTo) {
        this.ccTo = ccTo;
    }

    public List<ExaminePersonNewDTO> getNewExamine() {
        return newExamine;
    }

    public void setNewExamine(List<ExaminePersonNewDTO> newExamine) {
        this.newExamine = newExamine;
    }
}
