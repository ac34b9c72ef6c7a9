/*
 * Write-only request that binds an Alipay account. It carries the base user id and connect type,
 * the same profile fields that AlipayUserInfoVO holds, and a login name, code, app key and system
 * code. Every field has a setter and none has a getter.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AlipayBindDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseuserid;

	private String connectType;

	public void setBaseuserid(String baseuserid) {
		this.baseuserid = baseuserid;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	/**
	 * These six fields match AlipayUserInfoVO one for one, so its getter values can be copied
	 * across through the setters below.
	 */
	private String alipayUserId;

	private String name;

	private String province;

	private String city;

	private String avatar;

	private String gender;

	public void setAlipayUserId(String alipayUserId) {
		this.alipayUserId = alipayUserId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	private String loginName;

	private String code;

	private String appKey;

	private String systemCode;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}
}
