/*
 * Read-only group of car length and car type strings with an integer count; with no setters, its
 * values can only be filled by reflection or deserialization.
 */
package com.tormevik.android.megatron.app.bean.homepage;

import java.io.Serializable;

public class CarStatisticVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carLength;

	private int carNumber;

	private String carType;

	public String getCarLength() {
		return carLength;
	}

	public int getCarNumber() {
		return carNumber;
	}

	public String getCarType() {
		return carType;
	}
}
