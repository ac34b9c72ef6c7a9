/*
 * Enterprise type entry with picture url, name, remark, code and guid. Name and code can be set,
 * while picture url, remark and guid have getters only.
 */
package com.tormevik.android.megatron.app.bean.lalogin.info;

import java.io.Serializable;

public class EntTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String picUrl;

	private String name;

	private String remark;

	private String code;

	private String guid;

	public String getPicUrl() {
		return picUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getGuid() {
		return guid;
	}
}
