/*
 * Serializable payload of a single login name, settable but not readable through this class.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class LogoutCheckDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String loginName;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
