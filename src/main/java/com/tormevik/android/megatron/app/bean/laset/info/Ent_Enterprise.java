/*
 * Serializable bean holding an enterprise record's descriptive, audit and rating fields, behind
 * plain getters and setters that do no validation. Because the fields start with capitals, each
 * setter can assign them without this.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class Ent_Enterprise implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible. Changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = -6748146916802348248L;

	private String Address;
	private String AddTime;
	/**
	 * AuditStatus, EntType, Integral and Star are ints that read 0 until set. This class defines
	 * no allowed values for them.
	 */
	private int AuditStatus;
	private String AuditTime;
	private String Code;
	private String Contact;
	private String DictGUID;
	private int EntType;
	private String ID;
	private int Integral;
	private String LogoFileGUID;
	private String Name;
	private String OwerPersonID;
	private String Profile;
	private String RegionCode;
	private int Star;

	public String getAddress() {
		return Address;
	}

	public String getAddTime() {
		return AddTime;
	}

	public int getAuditStatus() {
		return AuditStatus;
	}

	public String getAuditTime() {
		return AuditTime;
	}

	public String getCode() {
		return Code;
	}

	public String getContact() {
		return Contact;
	}

	public String getDictGUID() {
		return DictGUID;
	}

	public int getEntType() {
		return EntType;
	}

	public String getID() {
		return ID;
	}

	public int getIntegral() {
		return Integral;
	}

	public String getLogoFileGUID() {
		return LogoFileGUID;
	}

	public String getName() {
		return Name;
	}

	public String getOwerPersonID() {
		return OwerPersonID;
	}

	public String getProfile() {
		return Profile;
	}

	public String getRegionCode() {
		return RegionCode;
	}

	public int getStar() {
		return Star;
	}

	/**
	 * The lower-case parameter differs from the capitalized field, which lets the unqualified
	 * assignment reach the field. A parameter with the field's exact name would shadow it and
	 * assign to itself.
	 */
	public void setAddress(String address) {
		Address = address;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}

	public void setEntType(int entType) {
		EntType = entType;
	}

	/**
	 * The parameter is spelled iD so that ID still refers to the field; naming it ID would make
	 * this line a self-assignment.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public void setLogoFileGUID(String logoFileGUID) {
		LogoFileGUID = logoFileGUID;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOwerPersonID(String owerPersonID) {
		OwerPersonID = owerPersonID;
	}

	public void setProfile(String profile) {
		Profile = profile;
	}

	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}

	public void setStar(int star) {
		Star = star;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, and a field never set appears as null or 0.
		return "Ent_Enterprise [Address=" + Address + ", AddTime=" + AddTime
				+ ", AuditStatus=" + AuditStatus + ", AuditTime=" + AuditTime
				+ ", Code=" + Code + ", Contact=" + Contact + ", DictGUID="
				+ DictGUID + ", EntType=" + EntType + ", ID=" + ID
				+ ", Integral=" + Integral + ", LogoFileGUID=" + LogoFileGUID
				+ ", Name=" + Name + ", OwerPersonID=" + OwerPersonID
				+ ", Profile=" + Profile + ", RegionCode=" + RegionCode
				+ ", Star=" + Star + "]";
	}

}
