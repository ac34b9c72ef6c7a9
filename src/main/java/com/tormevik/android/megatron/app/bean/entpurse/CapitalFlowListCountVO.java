/*
 * Read-only serializable totals for outgoing, incoming and other amounts. All three are kept as
 * Strings, so no arithmetic or formatting happens here.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class CapitalFlowListCountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outAmount;

	private String inAmount;

	private String otherAmount;

	public String getOutAmount() {
		return outAmount;
	}

	public String getInAmount() {
		return inAmount;
	}

	public String getOtherAmount() {
		return otherAmount;
	}
}
