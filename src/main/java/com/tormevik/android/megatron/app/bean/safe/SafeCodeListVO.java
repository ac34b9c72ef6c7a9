/*
 * Read-only list row for a person: name, phone, an int current colour code and the person ID. This
 * class does not define what the colour code means.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class SafeCodeListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private String phoneNumber;

	private int currentColor;

	private String personId;

	public String getPersonName() {
		return personName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getCurrentColor() {
		return currentColor;
	}

	public String getPersonId() {
		return personId;
	}
}
