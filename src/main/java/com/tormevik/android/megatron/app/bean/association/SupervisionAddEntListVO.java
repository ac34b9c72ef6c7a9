/*
 * Describes one enterprise row in a list used when linking enterprises for supervision: id, name,
 * icon, registration number and an audit status code. The fields are stored and returned as given.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 监管关联企业-企业列表信息 对象
 */
public class SupervisionAddEntListVO implements Serializable {

    private String entId;
    private String entName;
    private String icon;
    /**
     * It is kept as a raw int code with no mapping in this class, and it defaults to 0 when not
     * set.
     */
    private int auditStatus; // 审核状态
    /**
     * The registration number is plain text and is not validated here.
     */
    private String regNumber;

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getIcon() {
        return icon;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }
}
