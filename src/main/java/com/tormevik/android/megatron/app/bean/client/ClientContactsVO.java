/*
 * Read-only contact entry for a client, filled only by deserialization or reflection because it
 * has getters alone.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientContactsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive boolean, so it reads false when the data leaves it unset; the other fields are
	 * Strings that stay null.
	 */
	private boolean defult;

	private String name;

	private String functions;

	private String officePhone;

	private String mobilePhone;

	private String fax;

	private String email;

	public boolean isDefult() {
		return defult;
	}

	public String getName() {
		return name;
	}

	public String getFunctions() {
		return functions;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}
}
