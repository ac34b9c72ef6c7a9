/*
 * Mutable holder of strings describing the current person and enterprise. It also keeps the
 * applied-for names and enterprise-person IDs, each as a single separator-joined string. Every
 * field starts null, and each setter simply overwrites its field.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class ManageInfo {

    /**
     * 已申请名称，以；分隔
     */
    private String applyNames;
    /**
     * 当前企业id
     */
    private String entId;
    /**
     * 已申请企业人员id，以,分隔
     */
    private String entPerId;
    /**
     * 当前组织名称
     */
    private String orgnNames;
    /**
     * 当前人员id
     */
    private String personId;
    /**
     * 当前人员头像
     */
    private String personLogo;
    /**
     * 当前人员姓名
     */
    private String personName;
    /**
     * 当前人员联系电话
     */
    private String personPhone;

    /**
     * Returns the joined string exactly as stored. Nothing here splits it, so callers must split
     * on the separator themselves and handle null before doing so.
     */
    public String getApplyNames() {
        return applyNames;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * Follows the same pattern as the applied names but uses a different separator, so splitting
     * code written for one field cannot be reused unchanged for the other.
     */
    public String getEntPerId() {
        return entPerId;
    }

    public String getOrgnNames() {
        return orgnNames;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonLogo() {
        return personLogo;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public void setApplyNames(String applyNames) {
        this.applyNames = applyNames;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntPerId(String entPerId) {
        this.entPerId = entPerId;
    }

    public void setOrgnNames(String orgnNames) {
        this.orgnNames = orgnNames;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonLogo(String personLogo) {
        this.personLogo = personLogo;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }
}
