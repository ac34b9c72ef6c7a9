/*
 * Serializable read-only holder of one role name string, null if never filled.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

public class PersonRoleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleName;

	public String getRoleName() {
		return roleName;
	}
}
