/*
 * Describes a role group: group id, name, default marker, role count and state, each as a plain
 * field with a getter and setter.
 */
package com.tormevik.android.megatron.app.bean.constant;

/**角色组实体类
 *
 */
public class RoleGroupVO {
    private String groupId;
    private Integer isDefault;
    private String name;
    private Integer roleNum;
    private Integer state;

    public String getGroupId() {
        return groupId;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public Integer getRoleNum() {
        return roleNum;
    }

    public Integer getState() {
        return state;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleNum(Integer roleNum) {
        this.roleNum = roleNum;
    }

    public void setState(Integer state) {
        this.state = state;
    }
    
}
