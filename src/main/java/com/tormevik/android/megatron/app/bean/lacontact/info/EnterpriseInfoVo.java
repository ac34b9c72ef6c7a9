/*
 * Holds an enterprise profile: ids, name, contact person and phone, registration number, type
 * codes and names, logo, logitalk fields, hot line, location, profile text, label, audit status,
 * fan count and an import flag. Every field has a getter. Setters exist only for entId, name,
 * logo, hotLine, address, profile, regionCode and entTypeDictGUID, so only those can be edited
 * once the object is filled.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EnterpriseInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	private String name;

	private String personName;

	private String personPhone;

	private String regNumber;

	private String entTypeCode;

	private String logo;

	private String logitalkId;

	private String logitalkName;

	private String hotLine;

	private String cityName;

	private String address;

	private String profile;

	private String entLabel;

	private int entAuditStatus;

	private String ymNumber;

	private String entTypeName;

	/**
	 * newBelongIndustryName and industryName are separate read-only strings, and nothing here
	 * chooses between them.
	 */
	private String newBelongIndustryName;

	/**
	 * fans is a plain int, so an absent count reads as 0.
	 */
	private int fans;

	/**
	 * importEnt defaults to false and has no setter.
	 */
	private boolean importEnt;

	private String regionCode;

	private String industryName;

	private String legalPerson;

	/**
	 * Type is described through entTypeCode, entTypeName and the entTypeDictName and
	 * entTypeDictGUID pair; only entTypeDictGUID can be set, so changing it leaves entTypeDictName
	 * as it was.
	 */
	private String entTypeDictName;

	private String entTypeDictGUID;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonName() {
		return personName;
	}

	public String getPersonPhone() {
		return personPhone;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public String getEntTypeCode() {
		return entTypeCode;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogitalkId() {
		return logitalkId;
	}

	public String getLogitalkName() {
		return logitalkName;
	}

	public String getHotLine() {
		return hotLine;
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getEntLabel() {
		return entLabel;
	}

	public int getEntAuditStatus() {
		return entAuditStatus;
	}

	public String getYmNumber() {
		return ymNumber;
	}

	public String getEntTypeName() {
		return entTypeName;
	}

	public String getNewBelongIndustryName() {
		return newBelongIndustryName;
	}

	public int getFans() {
		return fans;
	}

	public boolean isImportEnt() {
		return importEnt;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getIndustryName() {
		return industryName;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getEntTypeDictName() {
		return entTypeDictName;
	}

	public String getEntTypeDictGUID() {
		return entTypeDictGUID;
	}

	public void setEntTypeDictGUID(String entTypeDictGUID) {
		this.entTypeDictGUID = entTypeDictGUID;
	}
}
