/*
 * Fee entry with a pay type code, its text value and an amount.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class OrderFeeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int payType;

	/**
	 * Independent of payType: setting one does not update the other, and payType has no getter.
	 */
	private String payTypeValue;

	private double payFee;

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getPayTypeValue() {
		return payTypeValue;
	}

	public void setPayTypeValue(String payTypeValue) {
		this.payTypeValue = payTypeValue;
	}

	public double getPayFee() {
		return payFee;
	}

	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}
}
