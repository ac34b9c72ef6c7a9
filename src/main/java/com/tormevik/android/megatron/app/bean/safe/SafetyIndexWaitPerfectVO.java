/*
 * Holds one safety index breakdown as plain data: seven scored items, each with an int score and
 * an int completion percentage, plus a double total. Each field is read and written only through
 * its own accessor pair, with no validation and no derived value. The object therefore reflects
 * exactly what the last setters stored, and any field never set stays 0. Nothing here computes
 * totalScore from the item scores, so whoever fills the object must keep the two consistent.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 安全指数待完善VO
 */
public class SafetyIndexWaitPerfectVO implements Serializable {

    /**
     * Kept as a double while every item score is an int, so a total such as 87.5 can be stored
     * even though no single item can carry a fraction.
     */
    private double totalScore;//合计得分

    private int safetyTrain;//安全培训得分

    private int safetyDrive;//安全行驶得分

    private int perfecCarInfo;//完善车辆信息得分

    private int vehicleMaintenance;//车辆日常维护得分

    private int vehicleInspection;//年检车辆得分

    private int driverLicenseInfo;//完善准驾车型得分

    private int insure;//购买车辆保险得分

    /**
     * Each Ratio field is independent of its score field, so setting one leaves the other
     * unchanged. No check keeps a ratio within 0 to 100, so 120 or -5 would be stored as given.
     */
    private int safetyTrainRatio;//安全培训已完善百分比

    private int safetyDriveRatio;//安全行驶已完善百分比

    private int perfecCarInfoRatio;//完善车辆信息已完善百分比

    private int vehicleMaintenanceRatio;//车辆日常维护已完善百分比

    private int vehicleInspectionRatio;//年检车辆已完善百分比

    private int driverLicenseInfoRatio;//完善准驾车型已完善百分比

    private int insureRatio;//购买车辆保险已完善百分比


    public int getDriverLicenseInfo() {
        return driverLicenseInfo;
    }

    public int getDriverLicenseInfoRatio() {
        return driverLicenseInfoRatio;
    }

    public int getInsure() {
        return insure;
    }

    public int getInsureRatio() {
        return insureRatio;
    }

    public int getPerfecCarInfo() {
        return perfecCarInfo;
    }

    public int getPerfecCarInfoRatio() {
        return perfecCarInfoRatio;
    }

    public int getSafetyDrive() {
        return safetyDrive;
    }

    public int getSafetyDriveRatio() {
        return safetyDriveRatio;
    }

    public int getSafetyTrain() {
        return safetyTrain;
    }

    public int getSafetyTrainRatio() {
        return safetyTrainRatio;
    }

    /**
     * Returns the stored total as is: with item scores 10, 20 and 30 set but setTotalScore never
     * called, this still returns 0.0.
     */
    public double getTotalScore() {
        return totalScore;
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

    public void setDriverLicenseInfo(int driverLicenseInfo) {
        this.driverLicenseInfo = driverLicenseInfo;
    }

    public void setDriverLicenseInfoRatio(int driverLicenseInfoRatio) {
        this.driverLicenseInfoRatio = driverLicenseInfoRatio;
    }

    public void setInsure(int insure) {
        this.insure = insure;
    }

    public void setInsureRatio(int insureRatio) {
        this.insureRatio = insureRatio;
    }

    public void setPerfecCarInfo(int perfecCarInfo) {
        this.perfecCarInfo = perfecCarInfo;
    }

    public void setPerfecCarInfoRatio(int perfecCarInfoRatio) {
        this.perfecCarInfoRatio = perfecCarInfoRatio;
    }

    public void setSafetyDrive(int safetyDrive) {
        this.safetyDrive = safetyDrive;
    }

    public void setSafetyDriveRatio(int safetyDriveRatio) {
        this.safetyDriveRatio = safetyDriveRatio;
    }

    public void setSafetyTrain(int safetyTrain) {
        this.safetyTrain = safetyTrain;
    }

    public void setSafetyTrainRatio(int safetyTrainRatio) {
        this.safetyTrainRatio = safetyTrainRatio;
    }

    /**
     * Overwrites the total without touching any item score or ratio.
     */
    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setVehicleInspection(int vehicleInspection) {
        this.vehicleInspection = vehicleInspection;
    }

    public void setVehicleInspectionRatio(int vehicleInspectionRatio) {
        this.vehicleInspectionRatio = vehicleInspectionRatio;
    }

    public void setVehicleMaintenance(int vehicleMaintenance) {
        this.vehicleMaintenance = vehicleMaintenance;
    }

    public void setVehicleMaintenanceRatio(int vehicleMaintenanceRatio) {
        this.vehicleMaintenanceRatio = vehicleMaintenanceRatio;
    }
}
