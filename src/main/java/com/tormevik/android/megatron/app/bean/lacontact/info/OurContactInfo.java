/*
 * Serializable holder of a contact's mobile, position and name. Only setters are exposed, so the
 * values are read back only through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class OurContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;

	private String position;

	private String name;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setName(String name) {
		this.name = name;
	}
}
