/*
 * Carries the detail record of one enterprise member: identity, contact and avatar fields, IM
 * identifiers, role and department lists, identity code and text, QR code data, and a person type.
 * Setters and getters pass values through unchanged. The only derived value is the role caption
 * from generateRoleNameDisplayText, which reads personType first and reads roleList only when the
 * type is not 0. isManager is kept alongside personType, but nothing in the class links the two,
 * so setting one leaves the other as it was.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;

import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 企业人员详细信息
 */
public class EntPersonnelDetailVo implements Serializable {

    /**
     * 个人在企业的ID
     */
    private String personId;

    /**
     * 个人姓名
     */
    private String personName;

    /**
     * 个人手机
     */
    private String personPhone;

    /**
     * 个人职位
     */
    private String personPosition;

    /**
     * 个人头像
     */
    private String personLogo;

    /**
     * 个人角色集合
     */
    private List<PersonRoleVO> roleList;

    /**
     * 个人在IM的ID
     */
    private String imGuid;

    /**
     * logitalkId
     */
    private String logitalkId;

    private String displayName;

    private boolean isImFriend;

    /**
     * Holds PersonOrganizationVo records, the same type stored through ORMLite; stays null until
     * setOrgUnderList is called.
     */
    private List<PersonOrganizationVo> orgUnderList;//所属部门

    /**
     * 个人身份值：1000-法人、1001-车队长、1002-安全员、 1003-监控员 、1-普通员工
     */
    private String perIdentityValue;

    /**
     * 个人身份文字
     */
    private String perIdentityText;

    /**
     * 二维码GUID
     */
    private String businessQrCode;

    /**
     * 二维码是否可用
     */
    private int businessCodeIsUse;

    /**
     * 人员类型：0-超级管理员
     */
    private int personType;

    /**
     * @Description 是否是管理员，该字段已废弃，使用 getPersonType 代替
     */
    @Deprecated
    private boolean isManager = false;

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public String getPersonPosition() {
        return personPosition;
    }

    public String getPersonLogo() {
        return personLogo;
    }

    public List<PersonRoleVO> getRoleList() {
        return roleList;
    }

    /**
     * Builds the role caption for this person, returning one of three kinds of text: the
     * super-administrator label, a comma-joined list of role names, or the not-set label.
     */
    public String generateRoleNameDisplayText() {
        StringBuilder builder = new StringBuilder();
        // personType is a primitive int, so an instance whose type was never set also reads 0 and
        // gets the super-administrator label whatever its roles are.
        if (personType == 0) {
            return "超级管理员";
        } else {
            if (roleList != null && roleList.size() > 0) {
                for (PersonRoleVO v : roleList) {
                    // Null and empty role names are skipped, so they add neither text nor an extra
                    // comma.
                    if (!TextUtils.isEmpty(v.getRoleName())) {
                        // Each name is prefixed with a comma; for roles "A", "", "B" the builder
                        // ends as ",A,B".
                        builder.append(",").append(v.getRoleName());
                    }
                }
            }
            // Empty here when roleList is null, empty, or holds only blank names.
            if (TextUtils.isEmpty(builder.toString())) {
                return "未设置";
            } else {
                // replaceFirst drops only the leading comma, so ",A,B" becomes "A,B"; commas
                // inside role names stay, since the leading one always matches first.
                return builder.toString().replaceFirst(",", "");
            }
        }
    }

    public boolean getIsManager() {
        return isManager;
    }

    public String getImGuid() {
        return imGuid;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isImFriend() {
        return isImFriend;
    }

    public List<PersonOrganizationVo> getOrgUnderList() {
        return orgUnderList;
    }

    public String getPerIdentityValue() {
        return perIdentityValue;
    }

    public String getPerIdentityText() {
        return perIdentityText;
    }

    public String getBusinessQrCode() {
        return businessQrCode;
    }

    public int getBusinessCodeIsUse() {
        return businessCodeIsUse;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public void setPersonPosition(String personPosition) {
        this.personPosition = personPosition;
    }

    public void setPersonLogo(String personLogo) {
        this.personLogo = personLogo;
    }

    public void setRoleList(List<PersonRoleVO> roleList) {
        this.roleList = roleList;
    }

    public void setIsManager(boolean manager) {
        isManager = manager;
    }

    public void setImGuid(String imGuid) {
        this.imGuid = imGuid;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setImFriend(boolean imFriend) {
        isImFriend = imFriend;
    }

    public void setOrgUnderList(List<PersonOrganizationVo> orgUnderList) {
        this.orgUnderList = orgUnderList;
    }

    public void setPerIdentityValue(String perIdentityValue) {
        this.perIdentityValue = perIdentityValue;
    }

    public void setPerIdentityText(String perIdentityText) {
        this.perIdentityText = perIdentityText;
    }

    public void setBusinessQrCode(String businessQrCode) {
        this.businessQrCode = businessQrCode;
    }

    public void setBusinessCodeIsUse(int businessCodeIsUse) {
        this.businessCodeIsUse = businessCodeIsUse;
    }

    /**
     * Stores the argument in personType, which decides the caption branch in
     * generateRoleNameDisplayText.
     */
    public void setPersonType(int mainPersonType) {
        this.personType = mainPersonType;
    }
}
