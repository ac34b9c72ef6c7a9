/*
 * Serializable wrapper holding one car id, which is set only through setCarId.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarInfoListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carId;

	public void setCarId(String carId) {
		this.carId = carId;
	}
}
