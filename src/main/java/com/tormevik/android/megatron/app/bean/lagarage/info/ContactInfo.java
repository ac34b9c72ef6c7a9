/*
 * Holds one contact's numeric id, name and phone as a Serializable bean; CoopEntPerInfo nests it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class ContactInfo implements Serializable {

	/**
	 * CarListInfo and CoopEntPerInfo use the same value; the id is checked per class, so sharing
	 * it causes no conflict.
	 */
	private static final long serialVersionUID = 5508380167429650611L;

	/**
	 * Primitive long, so it is 0 when unset.
	 */
	private long ID;

	private String Name;

	private String Phone;

	public long getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	@Override
	public String toString() {
		return "ContactInfo [ID=" + ID + ", Name=" + Name + ", Phone=" + Phone
				+ "]";
	}

}
