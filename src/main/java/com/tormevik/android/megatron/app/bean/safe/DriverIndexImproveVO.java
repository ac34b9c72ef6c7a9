/*
 * Mutable holder of three driver-index items, each stored as a value followed by its ratio, read
 * and written only through plain accessors.
 */
package com.tormevik.android.megatron.app.bean.safe;

public class DriverIndexImproveVO {
    /**
     * Every field is a primitive int, so an unset value reads 0 and a fractional ratio such as
     * 87.5 cannot be held; it must arrive already rounded or scaled.
     */
    private int driverLicenseInfo;// 驾驶证信息;
    /**
     * Each *Ratio field belongs to the item declared just before it; keep the three pairs in step
     * when adding, renaming or removing one.
     */
    private int driverLicenseInfoRatio;// 优良率;
    private int safetyDrive;// 安全驾龄;
    private int safetyDriveRatio;// 优良率;
    private int safetyTrain;// 安全培训;
    private int safetyTrainRatio;// 优良率;

    public int getDriverLicenseInfo() {
        return driverLicenseInfo;
    }

    public int getDriverLicenseInfoRatio() {
        return driverLicenseInfoRatio;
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

    public void setDriverLicenseInfo(int driverLicenseInfo) {
        this.driverLicenseInfo = driverLicenseInfo;
    }

    public void setDriverLicenseInfoRatio(int driverLicenseInfoRatio) {
        this.driverLicenseInfoRatio = driverLicenseInfoRatio;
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
}
