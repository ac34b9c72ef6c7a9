/*
 * Read-only pair of a value and a date, both kept as plain strings and not parsed here.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class OABillExpenseDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;

	private String date;

	public String getValue() {
		return value;
	}

	public String getDate() {
		return date;
	}
}
