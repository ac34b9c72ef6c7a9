/*
 * Describes one enterprise record as a mutable Serializable bean, with identity and display
 * fields, registration strings, integer status codes and a claim flag, each exposed by a plain
 * getter and setter. The two constants name the values meant for auditResult, but nothing in the
 * class checks that the stored value is one of them.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class TeamInfo implements Serializable {

	//认证状态 0 非认证 1 已认证
	public final static int AUDIT_RESULT_UNAUTHENTICATION = 0;
	/**
	 * Callers compare getAuditResult() against these two constants; no other audit values are
	 * defined here.
	 */
	public final static int AUDIT_RESULT_AUTHENTICATION = 1;

	private String logo;
	
	private String entId;
	
	private String name;
	
	/**
	 * Int codes whose values are not defined in this class; both are 0 when unset.
	 */
	private int oauthType;
	
	private int entStatus;
	
	private String legalPerson;
	
	private String regStatus;
	
	/**
	 * The date is kept as a String; no parsing or format check happens here.
	 */
	private String buildDate;
	
	private String regNumber;
	
	/**
	 * Defaults to false when unset.
	 */
	private boolean isCanClaim; 
    
    //是否认证 1：是   0：否
    private int auditResult;
    
	public String getLogo() {
		return logo;
	}

	public String getEntId() {
		return entId;
	}

	public String getName() {
		return name;
	}

	public int getOauthType() {
		return oauthType;
	}

	public int getEntStatus() {
		return entStatus;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getRegStatus() {
		return regStatus;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public String getRegNumber() {
		return regNumber;
	}

	/**
	 * Uses the get prefix rather than is, and pairs with setIsCanClaim.
	 */
	public boolean getIsCanClaim() {
		return isCanClaim;
	}

	public int getAuditResult() {
		return auditResult;
	}

	/**
	 * Accepts any int; the value is not limited to AUDIT_RESULT_UNAUTHENTICATION or
	 * AUDIT_RESULT_AUTHENTICATION.
	 */
	public void setAuditResult(int auditResult) {
		this.auditResult = auditResult;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOauthType(int oauthType) {
		this.oauthType = oauthType;
	}

	public void setEntStatus(int entStatus) {
		this.entStatus = entStatus;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public void setRegStatus(String regStatus) {
		this.regStatus = regStatus;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	public void setIsCanClaim(boolean isCanClaim) {
		this.isCanClaim = isCanClaim;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, while the int and boolean fields are printed
		// bare.
		return "TeamInfo{" +
				"logo='" + logo + '\'' +
				", entId='" + entId + '\'' +
				", name='" + name + '\'' +
				", oauthType=" + oauthType +
				", entStatus=" + entStatus +
				", legalPerson='" + legalPerson + '\'' +
				", regStatus='" + regStatus + '\'' +
				", buildDate='" + buildDate + '\'' +
				", regNumber='" + regNumber + '\'' +
				", isCanClaim=" + isCanClaim +
				", auditResult=" + auditResult +
				'}';
	}
}
