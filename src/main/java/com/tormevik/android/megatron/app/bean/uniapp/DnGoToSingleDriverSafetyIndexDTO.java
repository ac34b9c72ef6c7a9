/*
 * Read-only driver ID and name, both exposed by getters and never assigned in this class.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class DnGoToSingleDriverSafetyIndexDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String driverId;

	private String driverName;

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}
}
