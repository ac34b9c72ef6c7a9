/*
 * Read-only profile of a cooperating enterprise with three integer codes, classification, invite
 * status and customer type. It also holds string details: coopName, starLevelDictId, customer
 * code, city, address, linkman, phone and email.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class CoopEntInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three int codes default to 0 when absent.
	 */
	private int entClassify;

	private int inviteStatus;

	private int customerType;

	private String coopName;

	private String starLevelDictId;

	private String customerCode;

	private String city;

	private String address;

	private String linkman;

	private String phone;

	private String email;

	public int getEntClassify() {
		return entClassify;
	}

	public int getInviteStatus() {
		return inviteStatus;
	}

	public int getCustomerType() {
		return customerType;
	}

	public String getCoopName() {
		return coopName;
	}

	public String getStarLevelDictId() {
		return starLevelDictId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getCity() {
		return city;
	}

	public String getAddress() {
		return address;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
