/*
 * Gathers a full organisation registration in one serializable bean: the person's phone,
 * verification code, names and two password entries; the organisation's name, code, dictionary ID,
 * region, address and profile; and int person type, client type and client version. Each setter
 * stores its argument unchanged and each getter returns it, so unset strings read null and unset
 * ints read 0. DictGUID, RegionCode and Address share their names with fields in AddEntAcountDTO,
 * but neither class copies values into the other.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class structure, and adding
 * or removing a field changes it.
 */
public class EntAcountRegForm implements Serializable {

	private String MobilePhoneNumber;
	private String VerificationCode;
	private String UserName;
	private String MyName;
	private String NiChen;
	/**
	 * Password and SecondPassword are kept as plain strings; only toString masks them.
	 */
	private String Password;
	private String SecondPassword;
	private int PersonType;
	private String EntName;
	private String EntCode;
	private String DictGUID;//单位名称ID
	private String RegionCode;//区域编码
	private String Address;//详细地址
	private String Profile;//企业简介
	private int ClientType;
	private int ClientVersion;

	public String getAddress() {
		return Address;
	}

	public int getClientType() {
		return ClientType;
	}

	public int getClientVersion() {
		return ClientVersion;
	}

	public String getDictGUID() {
		return DictGUID;
	}

	public String getEntCode() {
		return EntCode;
	}

	public String getEntName() {
		return EntName;
	}

	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}

	public String getMyName() {
		return MyName;
	}

	public String getNiChen() {
		return NiChen;
	}

	public String getPassword() {
		return Password;
	}

	public int getPersonType() {
		return PersonType;
	}

	public String getProfile() {
		return Profile;
	}

	public String getRegionCode() {
		return RegionCode;
	}

	public String getSecondPassword() {
		return SecondPassword;
	}

	public String getUserName() {
		return UserName;
	}

	public String getVerificationCode() {
		return VerificationCode;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setClientType(int clientType) {
		ClientType = clientType;
	}

	public void setClientVersion(int clientVersion) {
		ClientVersion = clientVersion;
	}

	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}

	public void setEntCode(String entCode) {
		EntCode = entCode;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setPersonType(int personType) {
		PersonType = personType;
	}

	public void setProfile(String profile) {
		Profile = profile;
	}

	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}

	public void setSecondPassword(String secondPassword) {
		SecondPassword = secondPassword;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	@Override
	public String toString() {
		// Only the two passwords are replaced by ****, while VerificationCode and every other
		// field print as stored, so a new secret field must be masked here by hand.
		return "EntAcountRegForm [MobilePhoneNumber=" + MobilePhoneNumber
				+ ", VerificationCode=" + VerificationCode + ", UserName="
				+ UserName + ", MyName=" + MyName + ", NiChen=" + NiChen
				+ ", Password=" + "****" + ", SecondPassword="
				+ "****" + ", PersonType=" + PersonType + ", EntName="
				+ EntName + ", EntCode=" + EntCode + ", DictGUID=" + DictGUID
				+ ", RegionCode=" + RegionCode + ", Address=" + Address
				+ ", Profile=" + Profile + ", ClientType=" + ClientType
				+ ", ClientVersion=" + ClientVersion + "]";
	}
	
	

}
