/*
 * Describes one role of an enterprise: role id, enterprise id, group id, name, default flag, type,
 * state and head count. Every numeric field is an Integer, so each may be null and callers must
 * check it before unboxing.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.io.Serializable;

public class RoleParamsVO implements Serializable {
    /**
     * Uses the same serialization id value as PostParamsVO; the two classes are distinct, so the
     * matching number does not make their data interchangeable.
     */
    private static final long serialVersionUID = -7401346116125004824L;

    /**
     * 角色Id
     */
    private String roleId;

    /**
     * 企业Id
     */
    private String entId;

    /**
     * 维度岗位角色id
     */
    private String groupId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 是否是默认角色
     */
    private Integer isDefault;

    /**
     * 角色类型
     */
    private Integer roleType;

    /**
     * 岗位或角色状态
     */
    private Integer mJobState;

    /**
     * 角色具有的人数
     */
    private Integer peopleNumber;

    public String getEntId() {
        return entId;
    }

    public String getGroupId() {
        return groupId;
    }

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

    /**
     * Returns null when setRoleType was never called.
     */
    public Integer getRoleType() {
        return roleType;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * The argument named postId is stored as groupId.
     */
    public void setGroupId(String postId) {
        this.groupId = postId;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setJobState(Integer jobState) {
        mJobState = jobState;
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
     * A second writer of mJobState next to setJobState; the later call wins.
     */
    public void setStatus(Integer jobState) {
        mJobState = jobState;
    }

}
