/*
 * Groups the roles or posts of one purpose group: its id, its name, a default marker held as a
 * String, and a list of the nested RoleData entries. All fields are plain, and the list is null
 * until setRlist is called.
 */
package com.tormevik.android.megatron.app.bean.person;

import java.io.Serializable;
import java.util.List;

public class RoleInfo implements Serializable {

    /**
     * 维度岗位用途id
     */
    private String groupId;
    /**
     * 岗位用途名称
     */
    private String name;
    /**
     * 是否是默认岗位用途
     */
    private String isDefault;
    /**
     * 角色或岗位集合
     */
    private List<RoleData> rlist;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as stored; this class keeps the default marker as text, while PostParamsVO and
     * RoleParamsVO keep theirs as numbers.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public List<RoleData> getRlist() {
        return rlist;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setRlist(List<RoleData> rlist) {
        this.rlist = rlist;
    }

    /**
     * Static nested class, so each RoleData can be built and serialized without an outer RoleInfo;
     * roleType is a primitive and reads 0 when unset.
     */
    public static class RoleData implements Serializable {
        /**
         * 角色Id
         */
        private String roleId;

        /**
         * 角色类型
         */
        private int roleType;

        /**
         * 角色名称
         */
        private String roleName;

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
