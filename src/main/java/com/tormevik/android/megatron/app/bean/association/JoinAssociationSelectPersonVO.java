/*
 * Carries one person's selection state for a join flow: two flags, isNeed and isJion, both false
 * by default, plus id, name, phone, icon and three int status codes. It is a mutable bean with no
 * checks, so the two flags can be set independently; nothing here links isJion to isNeed.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 加入协会时选择个人类
 */
public class JoinAssociationSelectPersonVO implements Serializable {

    /**
     * 是否需要引入，默认不需要
     */
    private boolean isNeed;

    /**
     * 是否加入，默认不加入
     */
    private boolean isJion;

    /**
     * 人员ID
     */
    private String personId;

    /**
     * 人员姓名
     */
    private String name;

    /**
     * 联系方式
     */
    private String phone;

    /**
     * 人员头像
     */
    private String icon;

    /**
     * 协作类型
     */
    private int coopType;

    /**
     * 实名认证状态
     */
    private int verifiedStatus;

    /**
     * 驾驶证审核状态
     */
    private int drivingLicenseAuditStatus;

    /**
     * coopType, verifiedStatus and drivingLicenseAuditStatus are raw ints stored as given and are
     * 0 when never set. No enum mapping happens in this class.
     */
    public int getCoopType() {
        return coopType;
    }

    public int getDrivingLicenseAuditStatus() {
        return drivingLicenseAuditStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhone() {
        return phone;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    /**
     * The accessor names follow the field spelling isJion, so the bean property they form is named
     * jion.
     */
    public boolean isJion() {
        return isJion;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDrivingLicenseAuditStatus(int drivingLicenseAuditStatus) {
        this.drivingLicenseAuditStatus = drivingLicenseAuditStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJion(boolean jion) {
        isJion = jion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }
}
