/*
 * Bundles a check code, a code GUID, a mobile number and an int person type into one serializable
 * bean with plain accessors.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**
 * 手机验证信息
 */
public class CheckMobileInfo implements Serializable {

	private String CheckCode;
	private String CodeGUID;
	private String Mobile;
	/**
	 * PersonType reads 0 until it is set.
	 */
	private int PersonType;

	public String getCheckCode() {
		return CheckCode;
	}

	public String getCodeGUID() {
		return CodeGUID;
	}

	public String getMobile() {
		return Mobile;
	}

	public int getPersonType() {
		return PersonType;
	}

	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}

	public void setCodeGUID(String codeGUID) {
		CodeGUID = codeGUID;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPersonType(int personType) {
		PersonType = personType;
	}

	@Override
	public String toString() {
		// Prints all four fields as stored, CheckCode included, with no masking.
		return "CheckMobileInfo [CheckCode=" + CheckCode + ", CodeGUID="
				+ CodeGUID + ", Mobile=" + Mobile + ", PersonType="
				+ PersonType + "]";
	}

}
