/*
 * Write-only serializable person reference with a person id and an int anonymous flag that
 * defaults to 0.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExaminePersonDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private int anonymous;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
}
