/*
 * Mutable WeChat profile of name, openid, unionid, city, province, country, gender and icon url,
 * each with a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class WechatLoginVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * openid and unionid are kept as two separate strings. Nothing here requires either one to be
	 * present, so code matching accounts must handle null.
	 */
	private String openid;

	private String unionid;

	private String city;

	private String province;

	private String country;

	private String gender;

	private String iconurl;

	public String getName() {
		return name;
	}

	/**
	 * Setters store values as given, with no trimming or null checks.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * iconurl is returned as stored, and nothing here checks that it is a well-formed url.
	 */
	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
