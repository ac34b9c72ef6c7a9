/*
 * Keeps a person's id, login name, phone number, nickname and logo as plain strings behind getters
 * and setters. There is no constructor and no check, so each field is null until its setter runs.
 * The class is public and not final, so other beans can extend it to share these fields.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

/**
 * 必要个人信息基类
 * 
 */
public class BasePersonInfo {

	// id
	private String personId;
	// 登录名
	private String loginName;
	// 联系电话
	private String mobilePhoneNumber;
	// 昵称
	private String niChen;

	/**
	 * This is the only field here without a label, and the only way to reach it is its getter and
	 * setter.
	 */
	private String personLogo;

	public String getLoginName() {
		return loginName;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getNiChen() {
		return niChen;
	}

	public String getPersonId() {
		return personId;
	}

	public String getPersonLogo() {
		return personLogo;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setNiChen(String niChen) {
		this.niChen = niChen;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonLogo(String personLogo) {
		this.personLogo = personLogo;
	}

}
