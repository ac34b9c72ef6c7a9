/*
 * Enterprise business details of name, legal person and credit code. Only the credit code has a
 * setter, so it is the one value Java callers can change.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class EntBusinessVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private String legalPerson;

	private String creditCode;

	public String getEntName() {
		return entName;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getCreditCode() {
		return creditCode;
	}

	public void setCreditCode(String creditCode) {
		this.creditCode = creditCode;
	}
}
