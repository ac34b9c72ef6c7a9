/*
 * Describes one role within a role group listing, as carried in RoleVO's roleVoList: the role id
 * and name, its group id, an admin flag, a head count, a role count, a type and a state.
 */
package com.tormevik.android.megatron.app.bean.constant;

/**角色组列表接口返回列表中的角色实体
 *
 */
public class RoleItemVO {
    private Boolean admin;
    private String groupId;
    private Integer peopleNumber;
    private String roleId;
    private String roleName;
    private Integer roleNum;
    /**
     * An Integer code that RoleParamsVO and PostMemberItemVO also carry; none of these classes
     * defines which names its values map to.
     */
    private Integer roleType;
    private Integer state;

    /**
     * Returns the Boolean wrapper, which can be null; unboxing a null in a condition throws
     * NullPointerException.
     */
    public Boolean getAdmin() {
        return admin;
    }

    public String getGroupId() {
        return groupId;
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

    public Integer getRoleNum() {
        return roleNum;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public Integer getState() {
        return state;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public void setRoleNum(Integer roleNum) {
        this.roleNum = roleNum;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
