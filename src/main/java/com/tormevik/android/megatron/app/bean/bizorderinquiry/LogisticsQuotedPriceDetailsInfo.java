/*
 * Read-only detail of one logistics quote, with getters only and no constructor, so its fields are
 * filled by Java deserialization or reflection. It holds the quote itself (price, status and
 * reason), the sender and receiver sides of the route with stops in pointList, goods text and
 * fees. It also holds an InquiryPriceButtonVoBean, a different type from the InquiryPriceButtonVo
 * used by the order classes.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import java.io.Serializable;
import java.util.List;

public class LogisticsQuotedPriceDetailsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contacts;

	private String phone;

	private String guid;

	/**
	 * Boxed Double, so it is null when the data leaves it unset, while consignmentFee is a
	 * primitive that reads 0.0. getQuotedPrice can therefore return null, and unboxing that null
	 * into a double throws a NullPointerException.
	 */
	private Double quotedPrice;

	private int status;

	private String reason;

	private String deadline;

	/**
	 * Held as an int, not a boolean; it reads 0 when unset.
	 */
	private int isInquiryDriver;

	private String quotedNumber;

	private String entName;

	private String carDepartTime;

	private String expectCarLength;

	private String expectCarType;

	private String goodsName;

	private String goodsSpec;

	private int isConsignmentFee;

	private double consignmentFee;

	private String sendEntPersonName;

	private String sendEntName;

	private String sendEntPersonMobile;

	private String originatingSite;

	private String originAddress;

	private double originLng;

	private double originLat;

	/**
	 * getPointList returns this stored reference, so a caller's edits reach this object; it is
	 * null if never filled.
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
	 * Typed as InquiryPriceButtonVoBean, even though the getter has the same name as the
	 * InquiryPriceButtonVo getters in the order classes, so code moving between these classes must
	 * handle the two types separately.
	 */
	private InquiryPriceButtonVoBean inquiryPriceButtonVo;

	public String getContacts() {
		return contacts;
	}

	public String getPhone() {
		return phone;
	}

	public String getGuid() {
		return guid;
	}

	public Double getQuotedPrice() {
		return quotedPrice;
	}

	public int getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}

	public String getDeadline() {
		return deadline;
	}

	public int getIsInquiryDriver() {
		return isInquiryDriver;
	}

	public String getQuotedNumber() {
		return quotedNumber;
	}

	public String getEntName() {
		return entName;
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

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsSpec() {
		return goodsSpec;
	}

	public int getIsConsignmentFee() {
		return isConsignmentFee;
	}

	public double getConsignmentFee() {
		return consignmentFee;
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

	public InquiryPriceButtonVoBean getInquiryPriceButtonVo() {
		return inquiryPriceButtonVo;
	}
}
