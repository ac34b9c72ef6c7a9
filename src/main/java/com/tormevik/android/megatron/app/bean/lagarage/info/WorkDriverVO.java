/*
 * Plain holder for one person's logo, id, mobile number and name, filled and read only through its
 * getters and setters.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * Serializable because CarListVO holds one, and a non-serializable field would break serializing
 * that object.
 */
public class WorkDriverVO implements Serializable {
	/**
	 * All four fields start null and no setter checks its argument, so any getter may return null
	 * until the matching setter runs.
	 */
	private String logo;
	private String personId;
	private String personMobile;
	private String personName;
	public String getLogo() {
		return logo;
	}
	public String getPersonId() {
		return personId;
	}
	public String getPersonMobile() {
		return personMobile;
	}
	public String getPersonName() {
		return personName;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public void setPersonMobile(String personMobile) {
		this.personMobile = personMobile;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	
}
