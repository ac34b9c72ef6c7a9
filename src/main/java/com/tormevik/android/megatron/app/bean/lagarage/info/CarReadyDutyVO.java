/*
 * Read-only serializable row for a car: ids, plate and plate colour code, type and length values,
 * logo and readyDriverNum. readyDriverNum is an int, so an absent count reads 0, the same as a car
 * with no ready drivers.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarReadyDutyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	private String plateNumber;

	private String plateColorCode;

	private String carTypeValue;

	private String carLengthValue;

	private int readyDriverNum;

	private String entCarId;

	private String carLogo;

	public String getCarId() {
		return carId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getPlateColorCode() {
		return plateColorCode;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public String getCarLengthValue() {
		return carLengthValue;
	}

	public int getReadyDriverNum() {
		return readyDriverNum;
	}

	public String getEntCarId() {
		return entCarId;
	}

	public String getCarLogo() {
		return carLogo;
	}
}
