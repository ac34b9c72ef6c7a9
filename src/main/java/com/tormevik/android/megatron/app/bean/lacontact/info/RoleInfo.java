/*
 * Describes a role group (id, default marker and name) together with the roles it contains. Each
 * role is a nested RoleData holding an id, a name and an int type.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class RoleInfo implements Serializable {

    private String groupId;
    private String isDefault;
    private String name;
    private List<RoleData> rlist;

    public String getGroupId() {
        return groupId;
    }

    /**
     * isDefault is a String, not a boolean, so callers compare its text; this class does not say
     * which text means "default".
     */
    public String getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object. It
     * is null until setRlist runs.
     */
    public List<RoleData> getRlist() {
        return rlist;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRlist(List<RoleData> rlist) {
        this.rlist = rlist;
    }

    /**
     * Also Serializable, which the enclosing class needs for its role list to serialize.
     */
    public static class RoleData implements Serializable {

        private String roleId;
        private String roleName;
        private int roleType;

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public int getRoleType() {
            return roleType;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }
    }
}
