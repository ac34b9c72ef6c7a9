/*
 * Holds one payment record as plain fields with no validation: driver name, amount, payment time
 * as text, and integer codes for payment method and status.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 支付详情
 */
public class PayOrderVO {

	private String driverName;// 司机姓名
	/**
	 * A double holds a binary floating-point value, so a decimal amount such as 0.1 is not stored
	 * exactly.
	 */
	private double amount;// 金额
	private String payTime;// 支付时间
	/**
	 * payType and payStatus default to 0 when never set, and no meaning for any code is defined
	 * here.
	 */
	private int payType;// 支付方式
	private int payStatus;// 支付状态

	public double getAmount() {
		return amount;
	}

	public String getDriverName() {
		return driverName;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public String getPayTime() {
		return payTime;
	}

	public int getPayType() {
		return payType;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
}
