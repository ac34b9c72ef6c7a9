/*
 * Mutable name and code pair with plain getters and setters; neither value is checked, so null or
 * duplicate codes pass through.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class NewDictInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
