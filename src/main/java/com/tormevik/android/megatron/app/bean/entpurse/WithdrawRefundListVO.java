/*
 * Read-only serializable refund entry with a related transaction number, an amount and a status.
 * WithdrawDetailVO holds a list of these.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawRefundListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String relateTransNo;

	private String amount;

	private String status;

	public String getRelateTransNo() {
		return relateTransNo;
	}

	public String getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}
}
