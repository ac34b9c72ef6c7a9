/*
 * Holds one order record tied to a terminal's binding history, as plain strings and coordinates
 * for display. Every field is filled and read only through its own getter and setter; no method
 * checks or converts values. String fields start as null and the four coordinate fields start at
 * 0.0 until set, so a reader cannot tell an unset coordinate from a real zero.
 */
package com.tormevik.android.megatron.app.bean.terminal;

/**
 * 绑定历史关联数据冗余VO
 *
 */
public class TerminalBindHistoryOrderListVO {

	/**
	 * Plate number of the vehicle on this bound order.
	 */
	private String carPlateNumber;  //车牌号
	/**
	 * Human-readable waybill number, kept apart from the ID in the next field.
	 */
	private String consignOrderNumber;  //运单单号
	/**
	 * Consignment order ID, the key form of the order rather than its shown number.
	 */
	private String consignOrderId;  //托运单ID
	private String sendAddress;  //发货地址
	private String arriveAddress;  //到货地址
	/**
	 * Start and end times are kept as strings, so any parsing or formatting is left to the caller.
	 */
	private String starsoftStartTime;
	private String starsoftEndTime;
	/**
	 * Longitude of the sending address, as a primitive double that reads 0.0 until set.
	 */
	private double sendLng;    //发货地址经度
	private double sendLat;    //发货地址纬度
	/**
	 * Arrival coordinates, in the same lng/lat pairing as the sending pair above.
	 */
	private double arriveLng;  //收货地址经度
	private double arriveLat;  //收货地址纬度

	private String starsoftId;
	private String starsoftNumber;
	private String entName;         //关联单位名称
	private String arriveCompany;   //到货单位
	private String goodsName;       //货物名称
	/**
	 * Total goods quantity is a string, so it may carry units or formatting and is never summed
	 * here.
	 */
	private String goodsTotal;      //货物总量

	public String getArriveAddress() {
		return arriveAddress;
	}

	public String getArriveCompany() {
		return arriveCompany;
	}

	public double getArriveLat() {
		return arriveLat;
	}

	public double getArriveLng() {
		return arriveLng;
	}

	public String getCarPlateNumber() {
		return carPlateNumber;
	}

	public String getConsignOrderId() {
		return consignOrderId;
	}

	public String getConsignOrderNumber() {
		return consignOrderNumber;
	}

	public String getEntName() {
		return entName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsTotal() {
		return goodsTotal;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public double getSendLat() {
		return sendLat;
	}

	public double getSendLng() {
		return sendLng;
	}

	public String getStarsoftEndTime() {
		return starsoftEndTime;
	}

	public String getStarsoftId() {
		return starsoftId;
	}

	public String getStarsoftNumber() {
		return starsoftNumber;
	}

	public String getStarsoftStartTime() {
		return starsoftStartTime;
	}

	public void setArriveAddress(String arriveAddress) {
		this.arriveAddress = arriveAddress;
	}

	public void setArriveCompany(String arriveCompany) {
		this.arriveCompany = arriveCompany;
	}

	public void setArriveLat(double arriveLat) {
		this.arriveLat = arriveLat;
	}

	public void setArriveLng(double arriveLng) {
		this.arriveLng = arriveLng;
	}

	public void setCarPlateNumber(String carPlateNumber) {
		this.carPlateNumber = carPlateNumber;
	}

	public void setConsignOrderId(String consignOrderId) {
		this.consignOrderId = consignOrderId;
	}

	public void setConsignOrderNumber(String consignOrderNumber) {
		this.consignOrderNumber = consignOrderNumber;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsTotal(String goodsTotal) {
		this.goodsTotal = goodsTotal;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public void setSendLat(double sendLat) {
		this.sendLat = sendLat;
	}

	public void setSendLng(double sendLng) {
		this.sendLng = sendLng;
	}

	public void setStarsoftEndTime(String starsoftEndTime) {
		this.starsoftEndTime = starsoftEndTime;
	}

	public void setStarsoftId(String starsoftId) {
		this.starsoftId = starsoftId;
	}

	public void setStarsoftNumber(String starsoftNumber) {
		this.starsoftNumber = starsoftNumber;
	}

	public void setStarsoftStartTime(String starsoftStartTime) {
		this.starsoftStartTime = starsoftStartTime;
	}

}
