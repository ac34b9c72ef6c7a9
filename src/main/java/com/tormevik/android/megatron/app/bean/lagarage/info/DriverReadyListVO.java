/*
 * Read-only plate number and plate colour pair; both stay null unless deserialization fills them.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class DriverReadyListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plateNumber;

	private String plateColor;

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getPlateColor() {
		return plateColor;
	}
}
