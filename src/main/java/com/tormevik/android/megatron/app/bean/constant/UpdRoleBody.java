/*
 * Plain mutable holder for four strings, roleName, roleId, groupId and entId, each read and
 * written through its own getter and setter with no checks or conversion, so a field that is never
 * set stays null.
 */
package com.tormevik.android.megatron.app.bean.constant;

public class UpdRoleBody {

    private String roleName;
    private String roleId;
    private String groupId;
    private String entId;


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
