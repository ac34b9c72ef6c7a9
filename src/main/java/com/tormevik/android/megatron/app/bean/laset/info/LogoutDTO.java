/*
 * Serializable payload of a login name and a code string, both write-only through this class's
 * setters.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class LogoutDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loginName;

	private String code;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
