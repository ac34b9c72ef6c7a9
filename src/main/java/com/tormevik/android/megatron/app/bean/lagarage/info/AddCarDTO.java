/*
 * Serializable request for adding a car: cooperation and client types, plate number and colour,
 * length and type each as a code plus a value, rated load and volume, organization guid, license
 * number, enterprise car id, and enterprise and person ids. Only setters exist, so values leave
 * the object only through serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class AddCarDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int coopType;

	private String clientType;

	private String plateColor;

	/**
	 * Length and car type are each stored as a code and a value string, and setting one does not
	 * fill the other, so callers set both.
	 */
	private String carLengthCode;

	private String carLengthValue;

	private String carTypeCode;

	private String carTypeValue;

	private String plateNumber;

	/**
	 * Primitive doubles, so an unset load or volume is sent as 0.0 rather than as absent.
	 */
	private double ratedLoad;

	private double ratedVolume;

	private String orgGuid;

	private String licenseNumber;

	private String entCarId;

	public void setCoopType(int coopType) {
		this.coopType = coopType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}

	public void setCarLengthCode(String carLengthCode) {
		this.carLengthCode = carLengthCode;
	}

	public void setCarLengthValue(String carLengthValue) {
		this.carLengthValue = carLengthValue;
	}

	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setRatedLoad(double ratedLoad) {
		this.ratedLoad = ratedLoad;
	}

	public void setRatedVolume(double ratedVolume) {
		this.ratedVolume = ratedVolume;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public void setEntCarId(String entCarId) {
		this.entCarId = entCarId;
	}

	private String entId;

	private String personId;

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
