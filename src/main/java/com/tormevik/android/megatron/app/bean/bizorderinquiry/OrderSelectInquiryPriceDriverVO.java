/*
 * Read-only view of one car and driver offered in an inquiry, together with the driver's
 * quotedPrice. It has getters only and no constructor, so its values come from Java
 * deserialization or reflection. It mirrors the car and driver fields of InquiryPriceDriverDTO and
 * adds display data such as logos and plate colour.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import java.io.Serializable;

public class OrderSelectInquiryPriceDriverVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	private String plateNumber;

	private int carState;

	private String carType;

	private String carLength;

	/**
	 * ratedLoad and ratedVolume are boxed and may return null; unboxing either one to an int
	 * without a check throws a NullPointerException.
	 */
	private Integer ratedLoad;

	private Integer ratedVolume;

	private int coopnumber;

	private int auditStatus;

	private int coopType;

	private String carLogo;

	private String plateColorCode;

	private int guaranteeAuditStatus;

	private String driverId;

	private String driverName;

	private String driverPhone;

	private String driverLogo;

	/**
	 * Unlike the Double quote in LogisticsQuotedPriceDetailsInfo, this is a primitive and reads
	 * 0.0 when unset.
	 */
	private double quotedPrice;

	private String guid;

	public String getCarId() {
		return carId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public int getCarState() {
		return carState;
	}

	public String getCarType() {
		return carType;
	}

	public String getCarLength() {
		return carLength;
	}

	public Integer getRatedLoad() {
		return ratedLoad;
	}

	public Integer getRatedVolume() {
		return ratedVolume;
	}

	public int getCoopnumber() {
		return coopnumber;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public int getCoopType() {
		return coopType;
	}

	public String getCarLogo() {
		return carLogo;
	}

	public String getPlateColorCode() {
		return plateColorCode;
	}

	public int getGuaranteeAuditStatus() {
		return guaranteeAuditStatus;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getDriverLogo() {
		return driverLogo;
	}

	public double getQuotedPrice() {
		return quotedPrice;
	}

	public String getGuid() {
		return guid;
	}
}
