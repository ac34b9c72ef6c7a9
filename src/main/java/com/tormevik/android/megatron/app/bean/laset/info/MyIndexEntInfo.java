/*
 * Holds the enterprise summary shown for the current user: enterprise identity and logo, order and
 * fleet counts, the contact person, verification method, enterprise type, account state and
 * remaining validity, and two separate audit status codes. Each field is private with a plain
 * getter and setter, and no method derives one value from another. The explicit serialVersionUID
 * fixes the stream identity across compatible field changes.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class MyIndexEntInfo implements Serializable {

    /**
     * Keeping this number unchanged lets older serialized copies still load after compatible
     * changes such as adding a field, which then reads its default value.
     */
    private static final long serialVersionUID = 6898443154084012607L;
    // 审核状态
    private int auditStatus;
    // 企业id
    private String entID;
    // 企业logo url
    private String entLogo;
    // 企业name
    private String entName;
    // 发货单数量
    private int faHuoDan;
    // 接货单数量
    private int jieHuoDan;
    // 关联车联人数
    private int guanLianCheLian;
    // 自有车联人数
    private int ziYouCheLian;
    // 联系人id
    private String personID;
    //  联系人头像logo
    private String face;
    //  联系人联系电话
    private String personMobile;
    //  联系人姓名
    private String personName;
    // 认证方式 1- 实名认证 2-纸质合同认证
    private int oauthType;
    // 压面数量
    private Integer ymNumber;
    // 企业类型名称
    private String entTypeName;
    // 企业类型guid
    private String entTypeGuid;
    // 企业类型code
    private String entTypeCode;
    // 企业账号状态 10000----帐号正常; 20030---帐号已过期，但不超过30天; 20040---帐号已过期，超过30天[注：需登录后提示]
    private int accountState;
    // 账号剩余有效期(负数为帐号已过期天数)
    private int validityDays;
    // 经营人Idcard name
    private String idCardName;
    /**
     * personAuditStatus is separate from auditStatus; being an int, it reads 0 (not submitted
     * under these codes) when the source omits it.
     */
    private int personAuditStatus;//0-未提交经营人信息  1-经营人信息待审核  2-经营人信息审核成功  3-经营人信息审核失败

    /**
     * Returns the raw code without checking it; an unset instance returns 0, which matches none of
     * the three listed codes.
     */
    public int getAccountState() {
        return accountState;
    }

    /**
     * Returns the enterprise audit code as stored; the bean never compares it with
     * personAuditStatus.
     */
    public int getAuditStatus() {
        return auditStatus;
    }

    public String getEntID() {
        return entID;
    }

    public String getEntLogo() {
        return entLogo;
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

    public int getFaHuoDan() {
        return faHuoDan;
    }

    public String getFace() {
        return face;
    }

    public int getGuanLianCheLian() {
        return guanLianCheLian;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public int getJieHuoDan() {
        return jieHuoDan;
    }

    public int getOauthType() {
        return oauthType;
    }

    public int getPersonAuditStatus() {
        return personAuditStatus;
    }

    public String getPersonID() {
        return personID;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public String getPersonName() {
        return personName;
    }

    /**
     * A negative value counts days past expiry, so -5 means the account expired five days ago;
     * accountState is not derived from it, so the two can disagree if they are set separately.
     */
    public int getValidityDays() {
        return validityDays;
    }

    /**
     * May return null, since the field is boxed; unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getYmNumber() {
        return ymNumber;
    }

    /**
     * Returns the stored count as given; the bean never adds it to guanLianCheLian or checks
     * either for negatives.
     */
    public int getZiYouCheLian() {
        return ziYouCheLian;
    }

    public void setAccountState(int accountState) {
        this.accountState = accountState;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setEntID(String entID) {
        this.entID = entID;
    }

    public void setEntLogo(String entLogo) {
        this.entLogo = entLogo;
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

    public void setFaHuoDan(int faHuoDan) {
        this.faHuoDan = faHuoDan;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGuanLianCheLian(int guanLianCheLian) {
        this.guanLianCheLian = guanLianCheLian;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public void setJieHuoDan(int jieHuoDan) {
        this.jieHuoDan = jieHuoDan;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public void setPersonAuditStatus(int personAuditStatus) {
        this.personAuditStatus = personAuditStatus;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setValidityDays(int validityDays) {
        this.validityDays = validityDays;
    }

    public void setYmNumber(Integer ymNumber) {
        this.ymNumber = ymNumber;
    }

    public void setZiYouCheLian(int ziYouCheLian) {
        this.ziYouCheLian = ziYouCheLian;
    }

    @Override
    public String toString() {
        // Builds a debug string from most fields; idCardName and personAuditStatus are left out,
        // and ymNumber is printed inside quotes, so an unset value shows as 'null'.
        return "MyIndexEntInfo{" +
                "auditStatus=" + auditStatus +
                ", entID='" + entID + '\'' +
                ", entLogo='" + entLogo + '\'' +
                ", entName='" + entName + '\'' +
                ", faHuoDan=" + faHuoDan +
                ", jieHuoDan=" + jieHuoDan +
                ", guanLianCheLian=" + guanLianCheLian +
                ", ziYouCheLian=" + ziYouCheLian +
                ", personID='" + personID + '\'' +
                ", face='" + face + '\'' +
                ", personMobile='" + personMobile + '\'' +
                ", personName='" + personName + '\'' +
                ", oauthType=" + oauthType +
                ", ymNumber='" + ymNumber + '\'' +
                ", entTypeName='" + entTypeName + '\'' +
                ", entTypeGuid='" + entTypeGuid + '\'' +
                ", entTypeCode='" + entTypeCode + '\'' +
                ", accountState=" + accountState +
                ", validityDays=" + validityDays +
                '}';
    }
}
