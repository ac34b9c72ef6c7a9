/*
 * Serializable carrier for a person's full profile: mobile number, niChen and password, stored and
 * returned exactly as set with no validation or trimming.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

/**    
 * 描述：个人完整信息
 */
public class FullPersonInfoDTO implements Serializable {

	private String mobilePhoneNumber;
	
	private String niChen;
	
	/**
	 * A plain String field that is serialized along with the other two.
	 */
	private String password;

	
	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public String getNiChen() {
		return niChen;
	}

	public String getPassword() {
		return password;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public void setNiChen(String niChen) {
		this.niChen = niChen;
	}

	public void setPassword(String password) {
		this.password = password;
	}	
}
