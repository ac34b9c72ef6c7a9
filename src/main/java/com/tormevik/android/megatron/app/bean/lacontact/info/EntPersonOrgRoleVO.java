/*
 * Holds one organisation-and-role pairing for an enterprise member: the organisation's id and
 * name, its parent organisation's id, and a role id and name. Every field is a String with a plain
 * accessor pair and no checks, so each one is null until set.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntPersonOrgRoleVO implements Serializable {

    private String orgGuid;//组织架构id
    private String orgName;//组织架构名称
    /**
     * Links this organisation to its parent by id only; nothing here resolves the parent or checks
     * that it exists.
     */
    private String parentOrgId;//上级组织架构id
    private String roleId;//权限id
    private String roleName;//权限名称

    public String getOrgGuid()
    {
        return orgGuid;
    }

    public String getOrgName()
    {
        return orgName;
    }

    public String getParentOrgId()
    {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId)
    {
        this.parentOrgId = parentOrgId;
    }

    public String getRoleId()
    {
        return roleId;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public String getRoleName()
    {
        return roleName;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    public void setOrgGuid(String orgGuid)
    {
        this.orgGuid = orgGuid;
    }

    public void setOrgName(String orgName)
    {
        this.orgName = orgName;
    }

    @Override
    public String toString()
    {
        // Each value is quoted, so an unset field prints as orgName='null'.
        return "EntPersonOrgRoleVO{"
                + "orgGuid='" + orgGuid + '\''
                + ", orgName='" + orgName + '\''
                + ", parentOrgId='" + parentOrgId + '\''
                + ", roleId='" + roleId + '\''
                + ", roleName='" + roleName + '\''
                + '}';
    }
}
