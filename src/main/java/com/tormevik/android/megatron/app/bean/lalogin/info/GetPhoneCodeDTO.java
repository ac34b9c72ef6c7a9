/*
 * Write-only request for a phone code, made of an int type, the mobile number, and sessionId, sig
 * and token strings. type is primitive, so it stays 0 if never set.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class GetPhoneCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String mobile;

	private String sessionId;

	private String sig;

	private String token;

	public void setType(int type) {
		this.type = type;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
