/*
 * Write-only carrier for one car and its driver in a price inquiry. All fields are private with
 * setters only, so values leave it only through Java serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.bizorderinquiry;

import java.io.Serializable;

public class InquiryPriceDriverDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	private String plateNumber;

	/**
	 * int fields like this one default to 0 when no setter is called.
	 */
	private int coopnumber;

	private int carState;

	private String carType;

	private String carLength;

	/**
	 * Boxed Integer, unlike the int fields, so it stays null when never set instead of defaulting
	 * to 0; ratedVolume behaves the same way.
	 */
	private Integer ratedLoad;

	private Integer ratedVolume;

	private int auditStatus;

	private int coopType;

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setCoopnumber(int coopnumber) {
		this.coopnumber = coopnumber;
	}

	public void setCarState(int carState) {
		this.carState = carState;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setRatedLoad(Integer ratedLoad) {
		this.ratedLoad = ratedLoad;
	}

	public void setRatedVolume(Integer ratedVolume) {
		this.ratedVolume = ratedVolume;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	private String driverId;

	private String driverName;

	private String driverPhone;

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}
}
