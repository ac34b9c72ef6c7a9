/*
 * Read-only set of five vehicle safety measures, each an int value paired with an int ratio: car
 * info completion, insurance, inspection, maintenance and safe driving.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class CarIndexImproveVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int perfecCarInfo;

	/**
	 * Ratios are ints, so they hold whole numbers only; this class does no scaling or rounding.
	 */
	private int perfecCarInfoRatio;

	private int insure;

	private int insureRatio;

	private int vehicleInspection;

	private int vehicleInspectionRatio;

	private int vehicleMaintenance;

	private int vehicleMaintenanceRatio;

	private int safetyDrive;

	private int safetyDriveRatio;

	public int getPerfecCarInfo() {
		return perfecCarInfo;
	}

	public int getPerfecCarInfoRatio() {
		return perfecCarInfoRatio;
	}

	public int getInsure() {
		return insure;
	}

	public int getInsureRatio() {
		return insureRatio;
	}

	public int getVehicleInspection() {
		return vehicleInspection;
	}

	public int getVehicleInspectionRatio() {
		return vehicleInspectionRatio;
	}

	public int getVehicleMaintenance() {
		return vehicleMaintenance;
	}

	public int getVehicleMaintenanceRatio() {
		return vehicleMaintenanceRatio;
	}

	public int getSafetyDrive() {
		return safetyDrive;
	}

	public int getSafetyDriveRatio() {
		return safetyDriveRatio;
	}
}
