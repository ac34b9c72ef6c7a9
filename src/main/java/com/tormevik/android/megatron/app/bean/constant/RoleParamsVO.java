/*
 * Carries the parameters of one role: enterprise id, group id, default marker, head count, name,
 * id, type and a job state, read and written through plain accessors with no checks.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

/**角色参数实体
 *
 */
public class RoleParamsVO implements Serializable {
    private static final long serialVersionUID = -7401346116125004824L;

    /** 企业Id */
    private String entId;
    /** 角色所属角色组 */
    private String groupId;
    /** 是否为默认角色 */
    private Integer isDefault;
    /** 角色人数 */
    private Integer peopleNumber;
    /** 角色名称 */
    private String roleName;
    /** 角色Id */
    private String roleId;
    /**
     * Has no doc comment of its own; as an Integer it stays null until setRoleType is called.
     */
    private Integer roleType;
    /** 状态 */
    private Integer mJobState;


    public String getEntId() {
        return entId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * An Integer here, unlike the int isDefault in PostParamsVO, so it may be null and needs a
     * null check before unboxing.
     */
    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getJobState() {
        return mJobState;
    }

    public Integer getPeopleNumber() {
        return peopleNumber;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setJobState(Integer jobState) {
        this.mJobState = jobState;
    }

    public void setPeopleNumber(Integer peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    /**
     * Both setStatus and setJobState write mJobState, so whichever runs last decides what
     * getJobState returns. For example, setStatus(0) after setJobState(1) gives 0.
     */
    public void setStatus(Integer status) {
        this.mJobState = status;
    }
}
