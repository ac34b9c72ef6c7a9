/*
 * Enterprise entry used at login, with logo, name and id, each readable and settable, plus a type
 * code that has a getter only.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class LoginEntVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entLogo;

	private String entName;

	private String entId;

	/**
	 * With no setter, entTypeCode stays null unless deserialization or reflection fills it.
	 */
	private String entTypeCode;

	public String getEntLogo() {
		return entLogo;
	}

	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getEntTypeCode() {
		return entTypeCode;
	}
}
