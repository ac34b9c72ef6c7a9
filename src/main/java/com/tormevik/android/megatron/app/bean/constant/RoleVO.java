/*
 * Represents one role group in a role group list, holding its id, name, state and the RoleItemVO
 * entries under it.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.util.List;

/**角色组列表接口获取实体
 *
 */
public class RoleVO {
    private String groupId;
    private String roleGroupName;
    private List<RoleItemVO> roleVoList;
    private Integer state;

    public String getGroupId() {
        return groupId;
    }

    public String getRoleGroupName() {
        return roleGroupName;
    }

    /**
     * Returns the held list itself rather than a copy, so edits made through it change this
     * object, and it is null until setRoleVoList runs.
     */
    public List<RoleItemVO> getRoleVoList() {
        return roleVoList;
    }

    public Integer getState() {
        return state;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRoleGroupName(String roleGroupName) {
        this.roleGroupName = roleGroupName;
    }

    public void setRoleVoList(List<RoleItemVO> roleVoList) {
        this.roleVoList = roleVoList;
    }

    public void setState(Integer state) {
        this.state = state;
    }
    
}
