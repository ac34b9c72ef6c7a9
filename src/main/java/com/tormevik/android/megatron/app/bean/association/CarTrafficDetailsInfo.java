/*
 * Read-only vehicle details for display: plate, type, use, brand, registration date, owner and
 * actual owner contact, frame and engine codes, licence, insurance state and annual check data.
 * Getters only, so fields are filled by direct writes.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class CarTrafficDetailsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plateNumber;

	private String carTypeValue;

	private String useNatureName;

	private String brandModel;

	private String issueCertDate;

	private String vehicleLicenseOwner;

	/**
	 * coopType and insureState are primitive ints, so a missing value reads as 0.
	 */
	private int coopType;

	private String actualOwnerLicense;

	private String actualOwnerLicensePhone;

	private String frame;

	private String vehicleEngineCode;

	private String vehicleLicense;

	private int insureState;

	private String statusName;

	/**
	 * Kept as a string. CheckState.getEnumForId takes a string id in this form and maps any
	 * unmatched text to UNKNOWN.
	 */
	private String checkStatus;

	/**
	 * The next check time and the days count are both plain strings; no date or number parsing
	 * happens here.
	 */
	private String nextCheckTime;

	private String checkDateNum;

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public String getUseNatureName() {
		return useNatureName;
	}

	public String getBrandModel() {
		return brandModel;
	}

	public String getIssueCertDate() {
		return issueCertDate;
	}

	public String getVehicleLicenseOwner() {
		return vehicleLicenseOwner;
	}

	public int getCoopType() {
		return coopType;
	}

	public String getActualOwnerLicense() {
		return actualOwnerLicense;
	}

	public String getActualOwnerLicensePhone() {
		return actualOwnerLicensePhone;
	}

	public String getFrame() {
		return frame;
	}

	public String getVehicleEngineCode() {
		return vehicleEngineCode;
	}

	public String getVehicleLicense() {
		return vehicleLicense;
	}

	public int getInsureState() {
		return insureState;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public String getNextCheckTime() {
		return nextCheckTime;
	}

	public String getCheckDateNum() {
		return checkDateNum;
	}
}
