/*
 * One row of the carrier order list: state, addresses, car and goods summaries, the entrusting
 * company, times, pickup and delivery modes, two button descriptors, goods and passing point
 * lists, and ids. Nearly all fields are read-only; loadAddress and unloadAddress also have
 * setters.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

public class CarrierOrderManageListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an absent state reads as 0.
	 */
	private int orderState;

	private String loadAddress;

	private String unloadAddress;

	private String carLength;

	private String carType;

	private String goodsName;

	private String goodsTotal;

	private String entrustEnt;

	private String downTime;

	private String pickupMode;

	private String deliveryType;

	/**
	 * buttonVO and appLogButton share the same type but are separate fields, and either may be
	 * null.
	 */
	private CarrierOrderManageListButtonVO buttonVO;

	private String orderNumber;

	/**
	 * Both lists are returned as stored, without a copy, and may be null.
	 */
	private List<GoodsInfoVO> goodsList;

	private String entName;

	private String pickupType;

	private CarrierOrderManageListButtonVO appLogButton;

	private List<PassingPointVO> passingPointList;

	private String sendInfo;

	private String arriveInfo;

	private String carPlateNumber;

	private String orderId;

	public int getOrderState() {
		return orderState;
	}

	public String getLoadAddress() {
		return loadAddress;
	}

	public String getUnloadAddress() {
		return unloadAddress;
	}

	public String getCarLength() {
		return carLength;
	}

	public String getCarType() {
		return carType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public String getEntrustEnt() {
		return entrustEnt;
	}

	public String getDownTime() {
		return downTime;
	}

	public String getPickupMode() {
		return pickupMode;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public CarrierOrderManageListButtonVO getButtonVO() {
		return buttonVO;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public List<GoodsInfoVO> getGoodsList() {
		return goodsList;
	}

	public String getEntName() {
		return entName;
	}

	public String getPickupType() {
		return pickupType;
	}

	public CarrierOrderManageListButtonVO getAppLogButton() {
		return appLogButton;
	}

	public List<PassingPointVO> getPassingPointList() {
		return passingPointList;
	}

	public String getSendInfo() {
		return sendInfo;
	}

	public String getArriveInfo() {
		return arriveInfo;
	}

	public String getCarPlateNumber() {
		return carPlateNumber;
	}

	public String getOrderId() {
		return orderId;
	}


	/**
	 * These two setters are the only writes in this class, so only the addresses can be replaced
	 * after the row is received.
	 */
	public void setLoadAddress(String loadAddress) {
		this.loadAddress = loadAddress;
	}

	public void setUnloadAddress(String unloadAddress) {
		this.unloadAddress = unloadAddress;
	}
}
