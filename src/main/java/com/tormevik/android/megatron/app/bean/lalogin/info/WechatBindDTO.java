/*
 * Write-only request that binds a WeChat account. It holds the base user id, connect type, an int
 * bindType, login name, code, app key and system code, plus the profile fields openid, unionid,
 * name, province, city, country, gender and icon url.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class WechatBindDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseuserid;

	private String connectType;

	/**
	 * bindType is a primitive int, so it stays 0 when never set.
	 */
	private int bindType;

	private String loginName;

	private String code;

	private String appKey;

	private String systemCode;

	public void setBaseuserid(String baseuserid) {
		this.baseuserid = baseuserid;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setBindType(int bindType) {
		this.bindType = bindType;
	}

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

	/**
	 * These eight fields match WechatLoginVO one for one, so its getter values can be passed
	 * across through the setters below.
	 */
	private String openid;

	private String unionid;

	private String name;

	private String province;

	private String city;

	private String country;

	private String gender;

	private String iconurl;

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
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

	public void setCountry(String country) {
		this.country = country;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
