package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * Read-only serializable record of a partner enterprise: names, customer code, star-level and
 * trade dictionary ids, type, region and city, contact channels, remark and classification. All
 * seventeen fields are Strings with a plain getter and no setter or constructor, so nothing in the
 * class assigns them. Each getter returns null until the object is filled by deserialization or
 * reflection.
 */
public class PartnerBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * coopEntName and coopName are separate fields, and the class does not keep them in step.
	 */
	private String coopEntName;

	private String customerCode;

	private String starLevelDictId;

	private String typeId;

	private String regionCode;

	private String address;

	private String remark;

	private String email;

	private String fax;

	private String tel;

	private String linkman;

	private String phone;

	private String tradeDictGuid;

	private String coopName;

	private String cooperMobile;

	private String city;

	private String coopClassify;

	public String getCoopEntName() {
		return coopEntName;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public String getStarLevelDictId() {
		return starLevelDictId;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getAddress() {
		return address;
	}

	public String getRemark() {
		return remark;
	}

	public String getEmail() {
		return email;
	}

	public String getFax() {
		return fax;
	}

	public String getTel() {
		return tel;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getTradeDictGuid() {
		return tradeDictGuid;
	}

	public String getCoopName() {
		return coopName;
	}

	public String getCooperMobile() {
		return cooperMobile;
	}

	public String getCity() {
		return city;
	}

	public String getCoopClassify() {
		return coopClassify;
	}
}
