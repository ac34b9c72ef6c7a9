/*
 * Write-only serializable request carrying a base id, a name and a capital number. It has only
 * setters, and unset fields stay null.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class ElectronicReceiptVerifyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseId;

	private String name;

	private String capitalNo;

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCapitalNo(String capitalNo) {
		this.capitalNo = capitalNo;
	}
}
