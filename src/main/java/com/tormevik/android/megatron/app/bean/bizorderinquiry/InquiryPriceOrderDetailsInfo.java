/*
 * Read-only detail record for one inquiry order, read by callers through getters. It declares no
 * setters and no constructor, so its private fields can only be filled by Java deserialization or
 * reflection. It bundles the origin, destination and intermediate stops in pointList, the goods
 * lines, fee data and an InquiryPriceButtonVo.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import com.tormevik.android.megatron.app.bean.bizorder.GoodsDetail;

import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import java.io.Serializable;
import java.util.List;

public class InquiryPriceOrderDetailsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int quotedPriceType;

	private int status;

	private String relationOrderGuid;

	private String guid;

	private int relationOrderType;

	private String number;

	/**
	 * Times such as deadline, carDepartTime and carArriveTime are kept as raw Strings and are not
	 * parsed or validated here; carUseTime, by contrast, is an int.
	 */
	private String deadline;

	private String quotedNumber;

	private int source;

	private String orderNumber;

	private String carDepartTime;

	private String expectCarLength;

	private String expectCarType;

	/**
	 * Flag held as an int; the int fields here read 0 whenever the source data did not fill them.
	 */
	private int isReceipt;

	private String carArriveTime;

	private int carUseTime;

	private String remarks;

	private String sendEntPersonName;

	private String sendEntName;

	private String sendEntPersonMobile;

	private String originatingSite;

	private String originAddress;

	/**
	 * Coordinates are primitive doubles, so a missing value reads 0.0 instead of null, and a point
	 * at (0.0, 0.0) cannot be told apart from absent data.
	 */
	private double originLng;

	private double originLat;

	/**
	 * Stops between origin and destination, as OrderPoint items. getPointList returns this same
	 * list reference, so a caller's edits show up in this object; it is null if never filled.
	 */
	private List<OrderPoint> pointList;

	private String addresser;

	private String addresserCompany;

	private String addresserCall;

	private String destination;

	private String destinationAddress;

	private double destinationLng;

	private double destinationLat;

	/**
	 * Like pointList, getGoods hands back the stored list itself, which may be null.
	 */
	private List<GoodsDetail> goods;

	private int isConsignmentFee;

	/**
	 * Primitive double that reads 0.0 when absent. It is independent of isConsignmentFee, and no
	 * code here ties the two together.
	 */
	private double consignmentFee;

	private InquiryPriceButtonVo inquiryPriceButtonVo;

	public int getQuotedPriceType() {
		return quotedPriceType;
	}

	public int getStatus() {
		return status;
	}

	public String getRelationOrderGuid() {
		return relationOrderGuid;
	}

	public String getGuid() {
		return guid;
	}

	public int getRelationOrderType() {
		return relationOrderType;
	}

	public String getNumber() {
		return number;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getQuotedNumber() {
		return quotedNumber;
	}

	public int getSource() {
		return source;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getCarDepartTime() {
		return carDepartTime;
	}

	public String getExpectCarLength() {
		return expectCarLength;
	}

	public String getExpectCarType() {
		return expectCarType;
	}

	public int getIsReceipt() {
		return isReceipt;
	}

	public String getCarArriveTime() {
		return carArriveTime;
	}

	public int getCarUseTime() {
		return carUseTime;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getSendEntPersonName() {
		return sendEntPersonName;
	}

	public String getSendEntName() {
		return sendEntName;
	}

	public String getSendEntPersonMobile() {
		return sendEntPersonMobile;
	}

	public String getOriginatingSite() {
		return originatingSite;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public double getOriginLng() {
		return originLng;
	}

	public double getOriginLat() {
		return originLat;
	}

	public List<OrderPoint> getPointList() {
		return pointList;
	}

	public String getAddresser() {
		return addresser;
	}

	public String getAddresserCompany() {
		return addresserCompany;
	}

	public String getAddresserCall() {
		return addresserCall;
	}

	public String getDestination() {
		return destination;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}

	public double getDestinationLng() {
		return destinationLng;
	}

	public double getDestinationLat() {
		return destinationLat;
	}

	public List<GoodsDetail> getGoods() {
		return goods;
	}

	public int getIsConsignmentFee() {
		return isConsignmentFee;
	}

	public double getConsignmentFee() {
		return consignmentFee;
	}

	public InquiryPriceButtonVo getInquiryPriceButtonVo() {
		return inquiryPriceButtonVo;
	}
}
