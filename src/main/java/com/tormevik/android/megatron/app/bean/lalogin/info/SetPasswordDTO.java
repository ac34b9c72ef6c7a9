/*
 * Write-only request of base user id, password and login name. Setters store each string as given,
 * and no getter reads any of them back.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class SetPasswordDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseUserId;

	private String password;

	private String loginName;

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
