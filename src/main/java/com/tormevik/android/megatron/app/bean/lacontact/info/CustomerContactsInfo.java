/*
 * Mutable contact entry with phone, name, portrait URL and imID, plus add and checked booleans
 * that setters can flip in place.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class CustomerContactsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;

	private String name;

	private boolean add;

	/**
	 * Both flags start false; because the object is mutable, toggling checked is seen by every
	 * holder of the same instance.
	 */
	private boolean checked;

	private String portraitUrl;

	private String imID;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getImID() {
		return imID;
	}

	public void setImID(String imID) {
		this.imID = imID;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
