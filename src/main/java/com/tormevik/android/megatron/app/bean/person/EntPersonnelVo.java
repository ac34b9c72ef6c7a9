/*
 * Holds one enterprise member as a list entry: ids, name, phone, position, avatar, roles, IM id,
 * sort initial, real name, activation, head flag, and UI state for checking and visibility. It is
 * Serializable with a fixed serialVersionUID and Cloneable through a public clone. Its role
 * caption works like the one in EntPersonnelDetailVo: personType is read first, and roleList only
 * when the type is not 0.
 */
package com.tormevik.android.megatron.app.bean.person;

import com.tormevik.android.megatron.app.bean.lacontact.info.PersonRoleVO;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 企业人员
 */
public class EntPersonnelVo implements Serializable, Cloneable {

    /**
     * Fixing the UID stops Java serialization from deriving one from the class shape, so adding a
     * field does not by itself reject earlier serialized data.
     */
    private static final long serialVersionUID = -5917254715553987855L;


    /**
     * 企业Id
     */
    private String entId;

    /**
     * 实体主键
     */
    private String entityId;


    /**
     * 个人ID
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
     * 排序首字母
     */
    private String pinYin;

    /**
     * 是否为管理员（该字段已废弃，建议使用 getPersonType 方法）
     */
    @Deprecated
    private boolean isManager = false;

    /**
     * 真实姓名
     */
    private String realName;

    private boolean isActivate;

    /**
     * 是否为企业负责人
     */
    private int isHoncho = 0;

    /**
     * 是否选中
     */
    private boolean isChecked;

    /**
     * Starts true, unlike the other flags, so a new entry counts as visible until
     * setVisible(false) is called.
     */
    private boolean isVisible = true;

    /**
     * 个人类型：0-超级管理员
     */
    private int personType;

    /**
     * Object.clone makes a shallow copy: the new instance shares the same roleList object, so
     * editing the list through one copy shows in the other, while reassigning a field does not.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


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

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public List<PersonRoleVO> getRoleList() {
        return roleList;
    }

    /**
     * Builds the role caption: the super-administrator label when personType is 0, otherwise role
     * names joined by commas, or the not-set label when none remain. For roles "A", null, "B" the
     * builder holds ",A,B", and replaceFirst strips the leading comma to give "A,B".
     */
    public String generateRoleNameDisplayText() {
        StringBuilder builder = new StringBuilder();
        // An unset personType also reads 0, since the field is a primitive int.
        if (personType == 0) {
            return "超级管理员";
        } else {
            if (roleList != null && roleList.size() > 0) {
                for (PersonRoleVO v : roleList) {
                    if (!TextUtils.isEmpty(v.getRoleName())) {
                        builder.append(",").append(v.getRoleName());
                    }
                }
            }
            // Reached with an empty builder when roleList is null, empty, or has only blank names.
            if (TextUtils.isEmpty(builder.toString())) {
                return "未设置";
            } else {
                return builder.toString().replaceFirst(",", "");
            }
        }
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * @return 是否为管理员，该字段已废弃，请使用 getPersonType 方法
     */
    public boolean isManager() {
        // Reads the deprecated flag only; personType is separate and is not kept in step with it.
        return isManager;
    }

    public String getImGuid() {
        return imGuid;
    }

    public String getRealName() {
        return realName;
    }

    public boolean isActivate() {
        return isActivate;
    }

    public void setManager(boolean manager) {
        isManager = manager;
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

    public void setImGuid(String imGuid) {
        this.imGuid = imGuid;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setActivate(boolean activate) {
        isActivate = activate;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getIsHoncho() {
        return isHoncho;
    }

    public void setIsHoncho(int isHoncho) {
        this.isHoncho = isHoncho;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }
}
