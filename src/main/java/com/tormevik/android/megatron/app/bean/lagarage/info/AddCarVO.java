/*
 * Serializable carrier of an added car's id and plate number; both are private and read only
 * through the two getters.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class AddCarVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	private String plateNumber;

	public String getCarId() {
		return carId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}
}
