/*
 * Write-only serializable query parameters: a base id and an int type that defaults to 0.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseId;

	private int type;

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
