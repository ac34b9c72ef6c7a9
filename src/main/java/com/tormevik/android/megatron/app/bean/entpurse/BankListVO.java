/*
 * Read-only serializable bank entry holding a name, a code and a picture URL. Nothing in the class
 * assigns these fields, so each getter returns null until the object is filled from outside, for
 * example by Java deserialization.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class BankListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String code;

	private String picUrl;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
