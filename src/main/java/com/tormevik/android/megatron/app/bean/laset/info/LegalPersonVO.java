/*
 * Serializable pair of a name and an ID card number, both plain Strings with getters and setters.
 * The number's format is not validated.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class LegalPersonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String idCardNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNumber() {
		return idCardNumber;
	}

	public void setIdCardNumber(String idCardNumber) {
		this.idCardNumber = idCardNumber;
	}
}
