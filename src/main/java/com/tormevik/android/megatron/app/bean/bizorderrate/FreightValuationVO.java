/*
 * Input for a freight valuation, filled through setters: goods quantities, fee, business and order
 * type, a pair of regions, mileage and car requirements. All fields are private and have no
 * getters, so they leave the object only through Java serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.bizorderrate;

import java.io.Serializable;

public class FreightValuationVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Quantities use boxed types (Integer, Double, and Float for mileage), so a value never set
	 * stays null, whereas businessType and orderType are ints that fall back to 0.
	 */
	private Integer goodsNum;

	private Double goodsWeight;

	private Double goodsVolum;

	private Double consignmentFee;

	private String entId;

	private int businessType;

	private String sendRegion;

	private String arriveRegion;

	private Float mileage;

	private String orderId;

	private int orderType;

	private String carTypeValue;

	private String carLengthValue;

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setGoodsWeight(Double goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public void setGoodsVolum(Double goodsVolum) {
		this.goodsVolum = goodsVolum;
	}

	public void setConsignmentFee(Double consignmentFee) {
		this.consignmentFee = consignmentFee;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public void setSendRegion(String sendRegion) {
		this.sendRegion = sendRegion;
	}

	public void setArriveRegion(String arriveRegion) {
		this.arriveRegion = arriveRegion;
	}

	public void setMileage(Float mileage) {
		this.mileage = mileage;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public void setCarLengthValue(String carLengthValue) {
		this.carLengthValue = carLengthValue;
	}

	/**
	 * Declared after the setters but otherwise like the other write-only fields; it is null unless
	 * setLogisticsCompanyId is called.
	 */
	private String logisticsCompanyId;

	public void setLogisticsCompanyId(String logisticsCompanyId) {
		this.logisticsCompanyId = logisticsCompanyId;
	}
}
