/*
 * Mutable serializable holder of invite data: organization guid and name, person, enterprise and
 * driver ids, plus the invitee's name and mobile. Every getter and setter stores or returns the
 * reference exactly as given, with no checks, so null and empty strings pass through unchanged.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class NewFriendInviteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgGuid;

	private String mobile;

	private String name;

	/**
	 * Java serialization matches fields by name, so renaming this field would leave it null when
	 * reading streams written under the name orgNmae.
	 */
	private String orgNmae;

	private String personId;

	private String entId;

	private String driverId;

	public String getOrgGuid() {
		return orgGuid;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgNmae() {
		return orgNmae;
	}

	public void setOrgNmae(String orgNmae) {
		this.orgNmae = orgNmae;
	}

	public String getPersonId() {
		return personId;
	}

	public String getEntId() {
		return entId;
	}

	public String getDriverId() {
		return driverId;
	}


	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}


	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
