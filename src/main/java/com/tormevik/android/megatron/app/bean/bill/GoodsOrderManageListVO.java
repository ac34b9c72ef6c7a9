/*
 * One row of the goods order list: state and consign status, goods and passing point lists, pickup
 * and delivery types, a button descriptor, several order numbers and ids, times, company names,
 * bound devices, and summary strings. Everything is read-only except loadAddress and
 * unloadAddress.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;
import java.util.List;

public class GoodsOrderManageListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both states are primitive ints, so an absent value reads as 0.
	 */
	private int orderState;

	private int consignStatus;

	private List<GoodsInfoVO> goodsList;

	private String pickupType;

	private String deliveryType;

	private GoodsOrderManageListButtonVO appButton;

	private List<PassingPointVO> passingPointList;

	/**
	 * There are three separate numbers: the order's own, the consign order's and a related
	 * order's. Any of them may be null.
	 */
	private String orderNumber;

	private String consignOrderNumber;

	private String relationOrderNumber;

	private String createTime;

	private String downTime;

	private String logisticsCompany;

	private String entName;

	private String consignOrderId;

	private String orderId;

	/**
	 * The lists, including bound devices, are returned as stored, without a copy, and may be null.
	 */
	private List<OrderBindDeviceListVO> deviceVoList;

	private String sendInfo;

	private String arriveInfo;

	private String loadAddress;

	private String unloadAddress;

	private String goodsName;

	private String goodsTotal;

	private String carPlateNumber;

	public int getOrderState() {
		return orderState;
	}

	public int getConsignStatus() {
		return consignStatus;
	}

	public List<GoodsInfoVO> getGoodsList() {
		return goodsList;
	}

	public String getPickupType() {
		return pickupType;
	}

	public String getDeliveryType() {
		return deliveryType;
	}

	public GoodsOrderManageListButtonVO getAppButton() {
		return appButton;
	}

	public List<PassingPointVO> getPassingPointList() {
		return passingPointList;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getConsignOrderNumber() {
		return consignOrderNumber;
	}

	public String getRelationOrderNumber() {
		return relationOrderNumber;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDownTime() {
		return downTime;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public String getEntName() {
		return entName;
	}

	public String getConsignOrderId() {
		return consignOrderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public List<OrderBindDeviceListVO> getDeviceVoList() {
		return deviceVoList;
	}

	public String getSendInfo() {
		return sendInfo;
	}

	public String getArriveInfo() {
		return arriveInfo;
	}

	public String getLoadAddress() {
		return loadAddress;
	}

	public String getUnloadAddress() {
		return unloadAddress;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public String getCarPlateNumber() {
		return carPlateNumber;
	}


	/**
	 * These two setters are the only writes here, so only the addresses can be replaced after the
	 * row is received.
	 */
	public void setLoadAddress(String loadAddress) {
		this.loadAddress = loadAddress;
	}

	public void setUnloadAddress(String unloadAddress) {
		this.unloadAddress = unloadAddress;
	}
}
