/*
 * Plain holder for three string identifiers used to request an approval custom list: company,
 * approver and process. There are no constructor arguments or checks, so each id stays null until
 * its setter runs.
 */
package com.tormevik.android.megatron.app.bean.examine;

/**
 * 审批自定义列表表单
 */
public class ExamineCustomListDTO {

    /**
     *所在公司id
     */
    private String entId;
    /**
     * 审批人
     */
    private String personId;
    /**
     *所在流程ID
     */
    private String processId;

    public String getEntId() {
        return entId;
    }

    public String getPersonId() {
        return personId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
