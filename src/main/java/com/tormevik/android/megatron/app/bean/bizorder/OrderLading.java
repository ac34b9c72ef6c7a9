/*
 * Holds the pickup details of one order as a Serializable bean: an orderId link plus delivery
 * person, sender and delivery time, all kept as Strings with plain accessors and no checks.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 提货信息
 * 
 */
public class OrderLading implements Serializable {

	/**
	 * guid
	 */
	private String guid;
	/**
	 * 所属订单ID
	 */
	private String orderId;
	/**
	 * 送货人名称
	 */
	private String deliveryer;
	/**
	 * 送货人手机号码
	 */
	private String deliveryCall;
	/**
	 * 发货人姓名
	 */
	private String sender;
	/**
	 * 发货人手机号码
	 */
	private String senderCall;
	/**
	 * 发件人地址
	 */
	private String senderAddress;
	/**
	 * 送货时间
	 */
	private String deliveryTime;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Nothing here checks orderId against the guid of the OrderInfo that holds this object;
	 * keeping the two consistent is up to the caller.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDeliveryer() {
		return deliveryer;
	}

	public void setDeliveryer(String deliveryer) {
		this.deliveryer = deliveryer;
	}

	public String getDeliveryCall() {
		return deliveryCall;
	}

	public void setDeliveryCall(String deliveryCall) {
		this.deliveryCall = deliveryCall;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderCall() {
		return senderCall;
	}

	public void setSenderCall(String senderCall) {
		this.senderCall = senderCall;
	}

	public String getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}

	/**
	 * deliveryTime is returned exactly as set, so any date format and its parsing are the caller's
	 * concern.
	 */
	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
}
