/*
 * Read-only Alipay profile with user id, name, province, city, avatar and gender, all strings.
 * AlipayBindDTO has setters for the same six fields.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class AlipayUserInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alipayUserId;

	private String name;

	private String province;

	private String city;

	private String avatar;

	private String gender;

	public String getAlipayUserId() {
		return alipayUserId;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}
}
