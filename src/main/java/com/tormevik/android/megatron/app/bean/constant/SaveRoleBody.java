/*
 * Write-only request body for saving a role, holding roleName, groupId and entId; all three stay
 * null unless their setters are called.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class SaveRoleBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleName;

	private String groupId;

	private String entId;

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
