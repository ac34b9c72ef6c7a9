/*
 * Read-only serializable pair of a person id and name; no setter or constructor assigns them, so
 * both start null.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class MuckPerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String personName;

	public String getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}
}
