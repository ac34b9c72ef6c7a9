/*
 * Read-only ranking row for one driver: name, licence type, experience as a String, a double
 * safety index and a driver ID. Nothing in the class assigns these fields.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class DriverSafetyIndexRankVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String driverName;

	private String licenseType;

	private String driverExperence;

	private double safetyIndex;

	private String driverId;

	public String getDriverName() {
		return driverName;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public String getDriverExperence() {
		return driverExperence;
	}

	public double getSafetyIndex() {
		return safetyIndex;
	}

	public String getDriverId() {
		return driverId;
	}
}
