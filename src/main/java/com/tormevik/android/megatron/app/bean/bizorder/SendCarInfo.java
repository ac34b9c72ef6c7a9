/*
 * Vehicle and first-driver record: car id, first driver name, id and mobile, plate number and
 * actual leave time.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class SendCarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	private String firstDriverName;

	private String plateNumber;

	private String firstDriverMobile;

	/**
	 * Getter only. Nothing in this class sets it, so it comes only from reflection or
	 * deserialization.
	 */
	private String actualLeaveTime;

	private String firstDriverId;

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getFirstDriverName() {
		return firstDriverName;
	}

	public void setFirstDriverName(String firstDriverName) {
		this.firstDriverName = firstDriverName;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getFirstDriverMobile() {
		return firstDriverMobile;
	}

	public void setFirstDriverMobile(String firstDriverMobile) {
		this.firstDriverMobile = firstDriverMobile;
	}

	public String getActualLeaveTime() {
		return actualLeaveTime;
	}

	/**
	 * Setter only; no getter reads this value back here.
	 */
	public void setFirstDriverId(String firstDriverId) {
		this.firstDriverId = firstDriverId;
	}
}
