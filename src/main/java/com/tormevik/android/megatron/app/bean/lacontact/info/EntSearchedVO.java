/*
 * Holds an enterprise's name and entName, entId, legal person, build date, registration number and
 * status, region code, address, three integer status codes and an industry name. Every field is
 * readable, but only entId, entName, regionCode, address and industryName have setters. Those five
 * are the only fields a caller can fill or override by hand.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntSearchedVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * name and entName are separate fields with separate getters, and nothing here copies one into
	 * the other.
	 */
	private String name;

	private String entName;

	private String entId;

	private String legalPerson;

	private String buildDate;

	private String regNumber;

	private String regStatus;

	private String regionCode;

	private String address;

	/**
	 * entStatus, entAuditStatus and oauthType are ints that default to 0.
	 */
	private int entStatus;

	private int entAuditStatus;

	private int oauthType;

	private String industryName;

	public String getName() {
		return name;
	}

	public String getEntName() {
		return entName;
	}

	public String getEntId() {
		return entId;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public String getRegStatus() {
		return regStatus;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getAddress() {
		return address;
	}

	public int getEntStatus() {
		return entStatus;
	}

	public int getEntAuditStatus() {
		return entAuditStatus;
	}

	public int getOauthType() {
		return oauthType;
	}

	public String getIndustryName() {
		return industryName;
	}


	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
}
