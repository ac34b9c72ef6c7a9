/*
 * Read-only serializable total holding a single amount string.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawListCountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;

	public String getAmount() {
		return amount;
	}
}
