/*
 * Write-only request holding an order id.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class BackOrderDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
