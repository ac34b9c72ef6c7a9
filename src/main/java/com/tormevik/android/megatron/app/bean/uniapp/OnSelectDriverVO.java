/*
 * Write-only record of a chosen driver. The ID, phone and name are stored by setters without
 * checks, and no getter reads them within this class.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnSelectDriverVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String driverId;

	private String driverPhone;

	private String driverName;

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
}
