/*
 * Read-only row that pairs a car (entCarId, plate number, plate colour code) with an int workItem
 * and a time string. The plate colour comes only as a code, with no display value as in
 * DriverCarListVO.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class DriverWorkCarListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entCarId;

	private String plateNumber;

	private String plateColorCode;

	private int workItem;

	private String time;

	public String getEntCarId() {
		return entCarId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getPlateColorCode() {
		return plateColorCode;
	}

	public int getWorkItem() {
		return workItem;
	}

	public String getTime() {
		return time;
	}
}
