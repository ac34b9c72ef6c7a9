/*
 * Write-only share target holding an enterprise id, a name and a phone. They are set here and read
 * back only through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class ShareObjInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	public void setEntId(String entId) {
		this.entId = entId;
	}

	private String name;

	private String phone;

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
