/*
 * Holds one paid order for a transaction list as plain fields with getters and setters, with no
 * checks or computed values. The amount is kept as a double, and the payment time and payment
 * method as unparsed strings, so any formatting, parsing or rounding is left to the code that
 * reads them.
 */
package com.tormevik.android.megatron.app.bean.find;

public class TransactionOrderListVO {

	/**
	 * 订单号
	 */
	private String orderId;
	/**
	 * 支付金额
	 */
	private double payAmount;
	/**
	 * 支付时间
	 */
	private String paySuccessTime;
	/**
	 * 支付方式
	 */
	private String payType;
	/**
	 * 名称
	 */
	private String productName;
	public String getOrderId() {
		return orderId;
	}
	public double getPayAmount() {
		return payAmount;
	}
	public String getPaySuccessTime() {
		return paySuccessTime;
	}
	public String getPayType() {
		return payType;
	}
	public String getProductName() {
		return productName;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	public void setPaySuccessTime(String paySuccessTime) {
		this.paySuccessTime = paySuccessTime;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	

}
