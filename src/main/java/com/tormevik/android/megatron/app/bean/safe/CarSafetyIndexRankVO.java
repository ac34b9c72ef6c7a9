/*
 * Read-only ranking row for one vehicle: plate number and colour, driver name, a double safety
 * index and its entCoopCarId key. No field is assigned within this class.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class CarSafetyIndexRankVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plateNumber;

	private String plateColor;

	private String driverName;

	private double safetyIndex;

	private String entCoopCarId;

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getPlateColor() {
		return plateColor;
	}

	public String getDriverName() {
		return driverName;
	}

	public double getSafetyIndex() {
		return safetyIndex;
	}

	public String getEntCoopCarId() {
		return entCoopCarId;
	}
}
