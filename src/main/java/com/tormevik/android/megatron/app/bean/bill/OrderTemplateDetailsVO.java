/*
 * Read-only details of an order template: route points, vehicle type and length, requirements,
 * goods lines, receipt and invoice flags, a collect-payment amount, pickup and delivery modes and
 * remarks. Both lists are null rather than empty when not filled. No field has a setter, so values
 * arrive only through reflection or deserialization.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

public class OrderTemplateDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PassingPointVO> passingPointList;

	private String carType;

	private String carLength;

	private String restrictionRequirements;

	private String serviceRequirements;

	private List<GoodsInfoVO> goodsList;

	private int receiptBack;

	private int receiptSend;

	/**
	 * Unlike the int flags this is boxed, so it can be null when no amount is set. Unboxing it
	 * straight into a double would throw NullPointerException.
	 */
	private Double collectPayment;

	private int isInvoice;

	private String pickupType;

	private String deliveryType;

	private String remarks;

	public List<PassingPointVO> getPassingPointList() {
		return passingPointList;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarLength() {
		return carLength;
	}

	public String getRestrictionRequirements() {
		return restrictionRequirements;
	}

	public String getServiceRequirements() {
		return serviceRequirements;
	}

	public List<GoodsInfoVO> getGoodsList() {
		return goodsList;
	}

	public int getReceiptBack() {
		return receiptBack;
	}

	public int getReceiptSend() {
		return receiptSend;
	}

	public Double getCollectPayment() {
		return collectPayment;
	}

	public int getIsInvoice() {
		return isInvoice;
	}

	public String getPickupType() {
		return pickupType;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public String getRemarks() {
		return remarks;
	}
}
