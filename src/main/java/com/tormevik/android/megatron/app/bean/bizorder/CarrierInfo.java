/*
 * Plain data holder for a carrier company: identifiers, name, contact, profile, registration and
 * audit status, and order counters. It is exposed only through getters and setters that do no
 * checking. Status and count fields are ints, so a value that was never set reads 0. For
 * inviteState and entAuditStatus that is the same as "not invited" and "not certified".
 */
package com.tormevik.android.megatron.app.bean.bizorder;

/**
 * 承运方公司的实体对象
 */
public class CarrierInfo {

	/**
	 * GUID
	 */
	private String id;
	
	/**
	 * 网络码
	 */
	private String code;
	
	/**
	 * 企业名称
	 */
	private String entName;
	
	/**
	 * 法定代表人/业务负责人
	 */
	private String legalPerson;
	
	/**
	 * 企业logo
	 */
	private String logo;
	
	/**
	 * 企业简介
	 */
	private String profile;
	
	/**
	 * 联系电话
	 */
	private String personMobile;
	
	/**
	 * 成立日期
	 */
	private String buildDate;
	
	/**
	 * 联系人姓名
	 */
	private String personName;
	
	/**
	 * 已邀请标志（0-否，1-是）
	 */
	private int inviteState;
	
	/**
	 * 注册号
	 */
	private String regNumber;

	/**
	 * 注册状态（企业-删除、有效等）
	 */
	private String regStatus;

	/**
	 * 认证标志（0=未认证；1=已认证）
	 */
	private int entAuditStatus;
	
	/**
	 * 联系人数量
	 */
	private int contactNum;

	/**
	 * 运营状态 字典
	 */
	private String entTypeDictGUID;

	/**
	 * 运营状态 字典名称
	 */
	private String entTypeDictName;

	/**
	 * 运营状态 (0=未认证；1=已认证)
	 */
	private int entStatus;

	/**
	 * 累计承运运单数
	 */
	private int totaltCarrierOrdersNum;

	/**
	 * 累计委托运单数
	 */
	private int totalEntrustOrdersNum;

	/**
	 * The dictionary GUID and its name are set separately, and nothing here keeps the two
	 * matching.
	 */
	public String getEntTypeDictGUID() {
		return entTypeDictGUID;
	}

	public void setEntTypeDictGUID(String entTypeDictGUID) {
		this.entTypeDictGUID = entTypeDictGUID;
	}

	public String getEntTypeDictName() {
		return entTypeDictName;
	}

	public void setEntTypeDictName(String entTypeDictName) {
		this.entTypeDictName = entTypeDictName;
	}

	/**
	 * Separate from entAuditStatus. Both are kept as independent ints and neither setter touches
	 * the other.
	 */
	public int getEntStatus() {
		return entStatus;
	}

	public void setEntStatus(int entStatus) {
		this.entStatus = entStatus;
	}

	/**
	 * The counters accept any int, including negative values, and store them as given.
	 */
	public int getTotaltCarrierOrdersNum() {
		return totaltCarrierOrdersNum;
	}

	public void setTotaltCarrierOrdersNum(int totaltCarrierOrdersNum) {
		this.totaltCarrierOrdersNum = totaltCarrierOrdersNum;
	}

	public int getTotalEntrustOrdersNum() {
		return totalEntrustOrdersNum;
	}

	public void setTotalEntrustOrdersNum(int totalEntrustOrdersNum) {
		this.totalEntrustOrdersNum = totalEntrustOrdersNum;
	}

	public int getEntAuditStatus() {
		return entAuditStatus;
	}

	public void setEntAuditStatus(int entAuditStatus) {
		this.entAuditStatus = entAuditStatus;
	}

	/**
	 * contactNum is stored as given and is not derived from the contact fields below.
	 */
	public int getContactNum() {
		return contactNum;
	}

	public void setContactNum(int contactNum) {
		this.contactNum = contactNum;
	}

	/**
	 * The GUID is taken as a string with no format check.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getPersonMobile() {
		return personMobile;
	}
	public void setPersonMobile(String personMobile) {
		this.personMobile = personMobile;
	}
	/**
	 * The build date stays a string and is never parsed here, so its format is whatever the source
	 * supplied.
	 */
	public String getBuildDate() {
		return buildDate;
	}
	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	/**
	 * Any int is accepted, although the field docs define only 0 and 1.
	 */
	public int getInviteState() {
		return inviteState;
	}
	public void setInviteState(int inviteState) {
		this.inviteState = inviteState;
	}

	public String getRegNumber() {
		return regNumber;
	}

	public void setRegNumber(String regNumber) {
		this.regNumber = regNumber;
	}

	/**
	 * Unlike the int status fields, regStatus is free text, such as deleted or valid per the field
	 * docs.
	 */
	public String getRegStatus() {
		return regStatus;
	}

	public void setRegStatus(String regStatus) {
		this.regStatus = regStatus;
	}
}
