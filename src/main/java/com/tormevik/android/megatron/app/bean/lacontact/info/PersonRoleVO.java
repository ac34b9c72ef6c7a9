/*
 * Read-only serializable pair of a role name and role id; the class never assigns either, so both
 * default to null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class PersonRoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleName;

	private String roleId;

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}
}
