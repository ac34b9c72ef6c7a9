/*
 * Mutable name and phone number pair with plain getters and setters and no checks, so null or
 * empty values pass through unchanged.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class AddressListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String phoneNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
