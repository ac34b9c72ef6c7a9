/*
 * Record of a selected car and its driver: car ID, car number and plate number, plus driver ID,
 * name and phone. Every field has a setter, but only entCarId can be read back, so it is the one
 * value that code holding this object can query.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnSelectPumpCarVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entCarId;

	private String carNumber;

	private String plateNumber;

	public String getEntCarId() {
		return entCarId;
	}

	public void setEntCarId(String entCarId) {
		this.entCarId = entCarId;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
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
