/*
 * Holds one driver's identity as four strings: person id, name, mobile number and logo. Each
 * setter stores its argument unchanged and each getter returns it. Fields that were never set read
 * null, since the class has only the default constructor.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarDriver implements Serializable {

	private String personId;
	private String personName;
	private String personMobile;
	private String logo;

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
