/*
 * Serializable record of one contact's name, position name and phone. Each has a getter and setter
 * and reads null until set.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssociationMemberLinkmanVO implements Serializable {

	/**
	 * Fixed at 1 so that Java serialization accepts stored instances while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	private String positionName;

	private String phone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
