/*
 * Write-only password-login request of login name, password, system code and app key. The password
 * is a plain string with no getter, so it leaves the object only through serialization or
 * reflection.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AuthLoginDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loginName;

	private String password;

	private String systemCode;

	private String appKey;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
