/*
 * Write-only serializable withdrawal request with a base id, an int type, a total amount, an
 * operate id and a card number. It has only setters.
 */
package com.tormevik.android.megatron.app.bean.entpurse;

import java.io.Serializable;

public class WithdrawApplyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseId;

	/**
	 * A primitive int, so it is 0 when setType is never called.
	 */
	private int type;

	/**
	 * A String, so the amount is neither parsed nor range-checked in this class.
	 */
	private String totalAmount;

	private String operateId;

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}

	private String cardNo;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
