/*
 * Serializable entry with a plate number, distance and cooperation type codes, two driver id/name
 * pairs, a separate driver id and name, and an integer distance. All of these are read-only here.
 * isSelected is the only mutable field and starts false, so each item in a list of these records
 * carries its own selection state.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

public class CatAroundCar implements Serializable {

	private static final long serialVersionUID = 1L;

	private int distanceType;

	private int coopType;

	private String firstDriverId;

	private String secondDriverId;

	private String firstDriverName;

	private String secondDriverName;

	private String driverId;

	private String driverName;

	private boolean isSelected;

	private String plateNumber;

	private int howFar;

	public int getDistanceType() {
		return distanceType;
	}

	public int getCoopType() {
		return coopType;
	}

	public String getFirstDriverId() {
		return firstDriverId;
	}

	public String getSecondDriverId() {
		return secondDriverId;
	}

	public String getFirstDriverName() {
		return firstDriverName;
	}

	public String getSecondDriverName() {
		return secondDriverName;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public int getHowFar() {
		return howFar;
	}
}
