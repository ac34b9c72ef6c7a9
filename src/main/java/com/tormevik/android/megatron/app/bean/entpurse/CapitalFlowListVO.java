/*
 * Serializable row for a capital flow list, holding apply time, capital number, title, amount,
 * direction and category. Only showGroup can be changed after creation; every other field is
 * read-only.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class CapitalFlowListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyTime;

	private String capitalNo;

	private boolean showGroup;

	private String title;

	private String amount;

	private String inOutType;

	private String categoryName;

	private String categoryCode;

	public String getApplyTime() {
		return applyTime;
	}

	public String getCapitalNo() {
		return capitalNo;
	}

	public boolean isShowGroup() {
		return showGroup;
	}

	/**
	 * showGroup is the only field with a setter, so it is the one value a caller can toggle on an
	 * existing row. It is false until set.
	 */
	public void setShowGroup(boolean showGroup) {
		this.showGroup = showGroup;
	}

	public String getTitle() {
		return title;
	}

	public String getAmount() {
		return amount;
	}

	public String getInOutType() {
		return inOutType;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}
}
