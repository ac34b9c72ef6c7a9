/*
 * Read-only serializable detail record of one capital flow. It holds category, bank, title,
 * direction and fee strings, a numeric amount, a list of option/value lines and an electronic
 * flag. No field has a setter.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.util.List;

import java.io.Serializable;

public class CapitalFlowDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryCode;

	private String bankName;

	private String title;

	/**
	 * A primitive double, so it reads 0.0 when unset, whereas fee here and the amounts in the list
	 * and count VOs are Strings.
	 */
	private double amount;

	private String inOutType;

	private String fee;

	/**
	 * Serializing this object also writes the list, so both the list's implementation and its
	 * elements must be Serializable. CapitalFlowDetailContentVO is.
	 */
	private List<CapitalFlowDetailContentVO> content;

	private boolean isElectronic;

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getTitle() {
		return title;
	}

	public double getAmount() {
		return amount;
	}

	public String getInOutType() {
		return inOutType;
	}

	public String getFee() {
		return fee;
	}

	public List<CapitalFlowDetailContentVO> getContent() {
		return content;
	}

	/**
	 * Exposes the boolean isElectronic as getIsElectronic, not in the isX form that
	 * CapitalFlowListVO uses for showGroup.
	 */
	public boolean getIsElectronic() {
		return isElectronic;
	}
}
