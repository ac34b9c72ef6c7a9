/*
 * Carries a person's and an enterprise's audit state as integer status and sign codes, plus three
 * deprecated fields about the package and account opening. All of them sit behind plain getters
 * and setters.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * 企业审核状态对象
 */
public class EntStatusVO implements Serializable {

    /**
     * 个人认证状态
     */
    private int personAuditStatus;

    /**
     * 企业认证状态
     */
    private int entAuditStatus;

    /**
     * 企业认证、开户标识
     */
    private int entAuditSign;

    /**
     * 是否企业套餐
     */
    @Deprecated
    private boolean entPackageFunction;

    /**
     * 个人认证标识
     */
    private int personAuditSign;

    /**
     * 开户状态，已开户、未开户。
     */
    @Deprecated
    private String openAccountSign;

    /**
     * 开户状态名称
     */
    @Deprecated
    private String openAccountStatus;

    public int getPersonAuditStatus() {
        return personAuditStatus;
    }

    public int getEntAuditStatus() {
        return entAuditStatus;
    }

    public boolean isEntPackageFunction() {
        return entPackageFunction;
    }

    /**
     * This value is null until set, unlike the int fields, which default to 0.
     */
    public String getOpenAccountSign() {
        return openAccountSign;
    }

    public String getOpenAccountStatus() {
        return openAccountStatus;
    }

    /**
     * This code defaults to 0 when never set, and the class checks no range on it, as with the
     * other int codes.
     */
    public int getPersonAuditSign() {
        return personAuditSign;
    }

    public int getEntAuditSign() {
        return entAuditSign;
    }

    public void setPersonAuditStatus(int personAuditStatus) {
        this.personAuditStatus = personAuditStatus;
    }

    public void setEntAuditStatus(int entAuditStatus) {
        this.entAuditStatus = entAuditStatus;
    }

    public void setEntPackageFunction(boolean entPackageFunction) {
        this.entPackageFunction = entPackageFunction;
    }

    public void setOpenAccountSign(String openAccountSign) {
        this.openAccountSign = openAccountSign;
    }

    public void setOpenAccountStatus(String openAccountStatus) {
        this.openAccountStatus = openAccountStatus;
    }

    public void setPersonAuditSign(int personAuditSign) {
        this.personAuditSign = personAuditSign;
    }

    public void setEntAuditSign(int entAuditSign) {
        this.entAuditSign = entAuditSign;
    }
}
