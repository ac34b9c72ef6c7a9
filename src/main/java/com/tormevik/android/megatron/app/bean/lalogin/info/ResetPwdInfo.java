/*
 * Carries the inputs of a password reset: a new password and its second entry, the old password, a
 * mobile number, a check code, and int person type and reset type. Values are stored as given with
 * no checks, and unset ints read 0.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class structure.
 */
public class ResetPwdInfo implements Serializable{
	private String Password;
	private String SecondPassword;
	private String OldPassword;
	private String Mobile;
	private String CheckCode;
	private int PersonType;
	private int ResetType;
	public String getCheckCode() {
		return CheckCode;
	}
	public String getMobile() {
		return Mobile;
	}
	public String getOldPassword() {
		return OldPassword;
	}
	public String getPassword() {
		return Password;
	}
	public int getPersonType() {
		return PersonType;
	}
	public int getResetType() {
		return ResetType;
	}
	public String getSecondPassword() {
		return SecondPassword;
	}
	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public void setPersonType(int personType) {
		PersonType = personType;
	}
	public void setResetType(int resetType) {
		ResetType = resetType;
	}
	public void setSecondPassword(String secondPassword) {
		SecondPassword = secondPassword;
	}
	@Override
	public String toString() {
		// All three passwords, OldPassword included, print as **** whatever their value, while
		// Mobile and CheckCode print as stored.
		return "ResetPwdInfo [Password=" + "****" + ", SecondPassword="
				+ "****" + ", OldPassword=" + "****" + ", Mobile="
				+ Mobile + ", CheckCode=" + CheckCode + ", PersonType="
				+ PersonType + ", ResetType=" + ResetType + "]";
	}
	
	
}
