/*
 * Read-only serializable vehicle history total with a name, a count and a total amount. The count
 * and the total are both Strings.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineCarHistoryCountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String times;

	private String totalAmount;

	public String getName() {
		return name;
	}

	public String getTimes() {
		return times;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}
