/*
 * Read-only driver record of id, name, phone and an int driverType. driverType reads 0 when not
 * filled, since nothing in the class assigns it.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class DriverInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String driverId;

	private String driverName;

	private String driverPhone;

	private int driverType;

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public int getDriverType() {
		return driverType;
	}
}
