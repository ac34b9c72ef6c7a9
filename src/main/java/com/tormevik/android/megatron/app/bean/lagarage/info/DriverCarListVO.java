/*
 * Read-only row for one vehicle in a driver's car list. Plate colour, type and length each come as
 * a code plus a display value, alongside a car id, an int isCoop flag, and rated load and volume
 * as doubles.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class DriverCarListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plateNumber;

	private int isCoop;

	private String carId;

	private String plateColorCode;

	private String carTypeCode;

	private String carLengthCode;

	/**
	 * Primitive doubles default to 0.0, so a missing rating reads as zero rather than null.
	 */
	private double ratedLoad;

	private double ratedVolume;

	private String carLengthValue;

	private String carTypeValue;

	private String plateColorValue;

	public String getPlateNumber() {
		return plateNumber;
	}

	public int getIsCoop() {
		return isCoop;
	}

	public String getCarId() {
		return carId;
	}

	public String getPlateColorCode() {
		return plateColorCode;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public String getCarLengthCode() {
		return carLengthCode;
	}

	public double getRatedLoad() {
		return ratedLoad;
	}

	public double getRatedVolume() {
		return ratedVolume;
	}

	public String getCarLengthValue() {
		return carLengthValue;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public String getPlateColorValue() {
		return plateColorValue;
	}
}
