/*
 * Read-only serializable duty record for one person: id, logo, name, phone, an int workItem and a
 * time string. workItem reads 0 when absent, and time stays as text with no parsing here.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarOnOffDutyListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String personLogo;

	private String personName;

	private String personPhone;

	private int workItem;

	private String time;

	public String getPersonId() {
		return personId;
	}

	public String getPersonLogo() {
		return personLogo;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public int getWorkItem() {
		return workItem;
	}

	public String getTime() {
		return time;
	}
}
