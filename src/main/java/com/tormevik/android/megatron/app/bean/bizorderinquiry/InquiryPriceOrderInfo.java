/*
 * Read-only list item for an inquiry order, plus one mutable flag. Only fromCountDown has a
 * setter; every other field has just a getter and no constructor fills it, so those values come
 * from Java deserialization or reflection. It carries the route ends, stops in pointList and an
 * InquiryPriceButtonVo.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import java.io.Serializable;
import java.util.List;

public class InquiryPriceOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	private int status;

	private String originatingSite;

	private String destination;

	private String quotedNumber;

	private String carDepartTime;

	private String createTime;

	private String sendEntName;

	private String addresserCompany;

	private String deadline;

	private String guid;

	/**
	 * Starts false; setFromCountDown is the only setter, so this flag is the only state code can
	 * change on the object through its API.
	 */
	private boolean fromCountDown;

	private String expectCarLength;

	private String expectCarType;

	private String goodsName;

	private String goodsSpec;

	private InquiryPriceButtonVo inquiryPriceButtonVo;

	private int quotedPriceType;

	private String relationOrderGuid;

	private int relationOrderType;

	private int source;

	/**
	 * Coordinates are primitive doubles and read 0.0 when not filled, so 0.0 could be either a
	 * real value or a missing one.
	 */
	private double originLat;

	private double originLng;

	private double destinationLat;

	private double destinationLng;

	/**
	 * getPointList returns this list itself, not a copy, so a caller's edits change this object;
	 * it is null when never filled.
	 */
	private List<OrderPoint> pointList;

	public String getNumber() {
		return number;
	}

	public int getStatus() {
		return status;
	}

	public String getOriginatingSite() {
		return originatingSite;
	}

	public String getDestination() {
		return destination;
	}

	public String getQuotedNumber() {
		return quotedNumber;
	}

	public String getCarDepartTime() {
		return carDepartTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getSendEntName() {
		return sendEntName;
	}

	public String getAddresserCompany() {
		return addresserCompany;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getGuid() {
		return guid;
	}

	public boolean isFromCountDown() {
		return fromCountDown;
	}

	public void setFromCountDown(boolean fromCountDown) {
		this.fromCountDown = fromCountDown;
	}

	public String getExpectCarLength() {
		return expectCarLength;
	}

	public String getExpectCarType() {
		return expectCarType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public InquiryPriceButtonVo getInquiryPriceButtonVo() {
		return inquiryPriceButtonVo;
	}

	public int getQuotedPriceType() {
		return quotedPriceType;
	}

	public String getRelationOrderGuid() {
		return relationOrderGuid;
	}

	public int getRelationOrderType() {
		return relationOrderType;
	}

	public int getSource() {
		return source;
	}

	public double getOriginLat() {
		return originLat;
	}

	public double getOriginLng() {
		return originLng;
	}

	public double getDestinationLat() {
		return destinationLat;
	}

	public double getDestinationLng() {
		return destinationLng;
	}

	public List<OrderPoint> getPointList() {
		return pointList;
	}
}
