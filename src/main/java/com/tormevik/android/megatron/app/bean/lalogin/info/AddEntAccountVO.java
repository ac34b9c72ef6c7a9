/*
 * Mutable holder for one enterprise account record, filled through setters and read back through
 * getters with no conversion or checks. Its only logic is toString, which builds a one-line text
 * form for logging or debugging.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

public class AddEntAccountVO {
    private String entId;
    private String entName;
    private String imgPath;
    /**
     * The getter is isMeEnt() and the setter is setMeEnt, so bean-style introspection sees this
     * property as meEnt rather than isMeEnt.
     */
    private boolean isMeEnt;
    private String entAccountId;
    private String entAccountName;
    /**
     * Primitive ints default to 0 when no value was set, so 0 cannot be told apart from an unset
     * value.
     */
    private int auditStatus;
    private int accountState;
    private String entTypeName;

    public int getAccountState() {
        return accountState;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getEntAccountId() {
        return entAccountId;
    }

    public String getEntAccountName() {
        return entAccountName;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntTypeCode() {
        return entTypeCode;
    }

    public String getEntTypeGuid() {
        return entTypeGuid;
    }

    public String getEntTypeName() {
        return entTypeName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isMeEnt() {
        return isMeEnt;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setEntAccountId(String entAccountId) {
        this.entAccountId = entAccountId;
    }

    public void setEntAccountName(String entAccountName) {
        this.entAccountName = entAccountName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setEntTypeCode(String entTypeCode) {
        this.entTypeCode = entTypeCode;
    }

    public void setEntTypeGuid(String entTypeGuid) {
        this.entTypeGuid = entTypeGuid;
    }

    public void setEntTypeName(String entTypeName) {
        this.entTypeName = entTypeName;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMeEnt(boolean meEnt) {
        isMeEnt = meEnt;
    }

    /**
     * Declared after the accessors; Java allows this, and the getters and setters above already
     * read and write these fields.
     */
    private String entTypeCode;
    private String entTypeGuid;

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as the word null. The text covers
        // the fields from entId through entTypeGuid, except entAccountId and entAccountName.
        return "AddEntAcountVO{" +
                "entId='" + entId + '\'' +
                ", entName='" + entName + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", isMeEnt=" + isMeEnt +
                ", auditStatus=" + auditStatus +
                ", accountState=" + accountState +
                ", entTypeName='" + entTypeName + '\'' +
                ", entTypeCode='" + entTypeCode + '\'' +
                ", entTypeGuid='" + entTypeGuid + '\'' +
                '}';
    }


}
