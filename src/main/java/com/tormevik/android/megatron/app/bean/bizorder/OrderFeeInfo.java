/*
 * Read-only fee entry with an int fee type and a boxed cost that may be null.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderFeeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int feeType;

	private Double cost;

	public int getFeeType() {
		return feeType;
	}

	public Double getCost() {
		return cost;
	}
}
