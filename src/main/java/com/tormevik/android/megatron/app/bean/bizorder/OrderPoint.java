/*
 * Holds one point on an order's route as a Serializable bean: ids linking it to its order,
 * consignment order and manifest, contact and address text, coordinates, a point type, a sort
 * position and a point attribute. Accessors only store or return values; the int pointType can be
 * turned into a PointType with PointType.getEnumForId, which maps codes it lacks to UNKNOWN.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

/**
 * 订单所经点位信息
 * 
 */
public class OrderPoint implements Serializable {

	/**
	 * 途经点Guid
	 */
	private String passingPointId;
	/**
	 * 物流订单唯一标识
	 */
	private String orderId;
	/**
	 * 托运订单唯一标识
	 */
	private String consignOrderId;
	/**
	 * 运单表唯一标识
	 */
	private String shippingManifestsId;
	/**
	 * 联系人信息
	 */
	private String contact;
	/**
	 * 公司名称信息
	 */
	private String company;
	/**
	 * 电话信息
	 */
	private String phoneCall;
	/**
	 * 始发地/目的地详细地址
	 */
	private String originatingSite;
	/**
	 * 经纬度信息原始信息
	 */
	private String originAddress;
	/**
	 * 行政区域编码
	 */
	private String originCode;
	/**
	 * --途经点经度
	 */
	private double sendlng;
	/**
	 * --途经点纬度
	 */
	private double sendlat;
	/**
	 * 点位类型
	 */
	private int pointType;
	/**
	 * 顺序，起始点为1，终点为2，途经点依次往上开始
	 */
	private int sort;
	/**
	 * 补充地址
	 */
	private String originatAddressSupplement;
	/**
	 * 详细地址
	 */
	private String originatAddressDetail;
	/**
	 * 客户编码
	 */
	private String customerCode;

	/**
	 * 点位属性（1：营业部 2：自提 3：装货 4：卸货）
	 */
	private int pointAttr;

	/**
	 * 途经点Guid
	 */
	public String getPassingPointId() {
		return passingPointId;
	}

	public void setPassingPointId(String passingPointId) {
		this.passingPointId = passingPointId;
	}

	/**
	 * 物流订单唯一标识
	 */
	public String getOrderId() {
		// orderId, consignOrderId and shippingManifestsId are independent Strings; this class does
		// not require any of them or check that they agree.
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 托运订单唯一标识
	 */
	public String getConsignOrderId() {
		return consignOrderId;
	}

	public void setConsignOrderId(String consignOrderId) {
		this.consignOrderId = consignOrderId;
	}

	/**
	 * 运单表唯一标识
	 */
	public String getShippingManifestsId() {
		return shippingManifestsId;
	}

	public void setShippingManifestsId(String shippingManifestsId) {
		this.shippingManifestsId = shippingManifestsId;
	}

	/**
	 * 联系人信息
	 */
	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * 电话信息
	 */
	public String getPhoneCall() {
		return phoneCall;
	}

	public void setPhoneCall(String phoneCall) {
		this.phoneCall = phoneCall;
	}

	/**
	 * 始发地/目的地详细地址
	 */
	public String getOriginatingSite() {
		return originatingSite;
	}

	public void setOriginatingSite(String originatingSite) {
		this.originatingSite = originatingSite;
	}

	/**
	 * 经纬度信息原始信息
	 */
	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	/**
	 * 行政区域编码
	 */
	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	/**
	 * --途经点经度
	 */
	public double getSendlng() {
		// A point never given coordinates reads 0.0 for both sendlng and sendlat, which is itself
		// a valid position, so callers can't tell a missing location from one at 0,0 by these
		// values alone.
		return sendlng;
	}

	public void setSendlng(double sendlng) {
		this.sendlng = sendlng;
	}

	/**
	 * --途经点纬度
	 */
	public double getSendlat() {
		return sendlat;
	}

	public void setSendlat(double sendlat) {
		this.sendlat = sendlat;
	}

	/**
	 * 点位类型
	 */
	public int getPointType() {
		// Defaults to 0, which PointType.getEnumForId maps to PASS, so an unset point type reads
		// as a passing point rather than UNKNOWN.
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	/**
	 * 顺序，起始点为1，终点为2，途经点依次往上开始
	 */
	public int getSort() {
		// Nothing here keeps sort values unique or gapless, and OrderInfo's pointList is not
		// sorted by them; callers must order points on this value themselves.
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getOriginatAddressSupplement() {
		return originatAddressSupplement;
	}

	public void setOriginatAddressSupplement(String originatAddressSupplement) {
		this.originatAddressSupplement = originatAddressSupplement;
	}

	public String getOriginatAddressDetail() {
		return originatAddressDetail;
	}

	public void setOriginatAddressDetail(String originatAddressDetail) {
		this.originatAddressDetail = originatAddressDetail;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	/**
	 * Reads 0 when unset, which is outside the 1 to 4 range documented on the field.
	 */
	public int getPointAttr() {
		return pointAttr;
	}

	public void setPointAttr(int pointAttr) {
		this.pointAttr = pointAttr;
	}
}
