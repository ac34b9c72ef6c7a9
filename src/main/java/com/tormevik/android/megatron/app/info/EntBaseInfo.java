/*
 * Serializable record of an entity's basic details: id, contact person, name, code, dictionary
 * GUID, region code, address, profile, landline and service hotline, all held as strings with
 * plain getters and setters and a toString that prints every field.
 */
package com.tormevik.android.megatron.app.info;

import java.io.Serializable;

public class EntBaseInfo implements Serializable{

	/**
	 * Most fields start with a capital letter, so their setters assign them without this because
	 * each parameter name differs only in case; phoneNumber and hotLine are lower case and are set
	 * through this.
	 */
	private String ID;
	private String Linkman;
	private String Name;
	private String Code;
	private String DictGUID;
	private String RegionCode;
	private String Address;
	private String Profile;
	private String phoneNumber;//座机号
	private String hotLine;//服务热线号
	
	public String getAddress() {
		return Address;
	}
	public String getCode() {
		return Code;
	}
	public String getDictGUID() {
		return DictGUID;
	}
	public String getHotLine() {
		return hotLine;
	}
	public String getID() {
		return ID;
	}
	public String getLinkman() {
		return Linkman;
	}
	public String getName() {
		return Name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getProfile() {
		return Profile;
	}
	public String getRegionCode() {
		return RegionCode;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}
	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setLinkman(String linkman) {
		Linkman = linkman;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setProfile(String profile) {
		Profile = profile;
	}
	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}
	/**
	 * Lists all ten fields in declaration order, each value in single quotes; a field that was
	 * never set prints as 'null'.
	 */
	@Override
	public String toString() {
		return "EntBaseInfo{" +
				"ID='" + ID + '\'' +
				", Linkman='" + Linkman + '\'' +
				", Name='" + Name + '\'' +
				", Code='" + Code + '\'' +
				", DictGUID='" + DictGUID + '\'' +
				", RegionCode='" + RegionCode + '\'' +
				", Address='" + Address + '\'' +
				", Profile='" + Profile + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", hotLine='" + hotLine + '\'' +
				'}';
	}
}
