package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * Write-only delete request holding an order id and an int user type, which defaults to 0 if never
 * set.
 */
public class DeleteOrderDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;

	private int userType;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
