/*
 * Read-only serializable description of a car: id, plate, cooperation types, length and coach type
 * dictionary ids, rated load and volume, logo, and two driver slots, each with an id, a name and a
 * phone. Nothing inside the class assigns a field, so strings stay null and numbers stay 0 unless
 * set by deserialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String carID;

	/**
	 * coopType and carCoopType are two separate ints, and the class does not relate them.
	 */
	private int coopType;

	private String plateNumber;

	private String carLengthDictGUID;

	private String coachTypeDictGUID;

	private double ratedLoad;

	private double ratedVolume;

	private String logo;

	private String firstDriverPersonName;

	private String firstDriverPersonPhoneNumber;

	/**
	 * The second driver slot is independent of the first, so its fields can be null while the
	 * first slot's are set.
	 */
	private String secondDriverPersonName;

	private String secondDriverPersonPhoneNumber;

	private int carCoopType;

	private String firstDriverPersonID;

	private String secondDriverPersonID;

	public String getCarID() {
		return carID;
	}

	public int getCoopType() {
		return coopType;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getCarLengthDictGUID() {
		return carLengthDictGUID;
	}

	public String getCoachTypeDictGUID() {
		return coachTypeDictGUID;
	}

	public double getRatedLoad() {
		return ratedLoad;
	}

	public double getRatedVolume() {
		return ratedVolume;
	}

	public String getLogo() {
		return logo;
	}

	public String getFirstDriverPersonName() {
		return firstDriverPersonName;
	}

	public String getFirstDriverPersonPhoneNumber() {
		return firstDriverPersonPhoneNumber;
	}

	public String getSecondDriverPersonName() {
		return secondDriverPersonName;
	}

	public String getSecondDriverPersonPhoneNumber() {
		return secondDriverPersonPhoneNumber;
	}

	public int getCarCoopType() {
		return carCoopType;
	}

	public String getFirstDriverPersonID() {
		return firstDriverPersonID;
	}

	public String getSecondDriverPersonID() {
		return secondDriverPersonID;
	}
}
