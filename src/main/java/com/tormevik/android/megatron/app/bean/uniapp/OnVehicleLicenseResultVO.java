/*
 * Serializable result record for a recognized vehicle license that keeps every value as a String,
 * including dates, weights, dimensions and passenger counts, so no parsing or unit conversion
 * happens here. Most fields are public and also have getters and setters, so they can be read or
 * written either way. Only frontImageUrl and backImageUrl are private and reachable solely through
 * their accessors. With no constructor declared, the implicit no-argument one leaves every field
 * null until it is filled.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnVehicleLicenseResultVO implements Serializable {

    /**
     * 车牌号码
     */
    public String plateNo;

    /**
     * 车辆类型
     */
    public String vehicleType;

    /**
     * 人字章
     */
    public String licenseStamp;

    /**
     * 所有人
     */
    public String owner;

    /**
     * 地址
     */
    public String address;

    /**
     * 使用性质
     */
    public String useCharacter;

    /**
     * 品牌型号
     */
    public String model;

    /**
     * 车辆识别代码
     */
    public String vin;

    /**
     * 车身颜色
     */
    public String sign;

    /**
     * 发动机号码
     */
    public String engineNo;

    /**
     * 注册日期
     */
    public String registeDate;

    /**
     * 发证日期
     */
    public String issueDate;

    /**
     * 档案编号
     */
    public String fileNumber;

    /**
     * 行驶证正面地址
     */
    private String frontImageUrl;

    /**
     * 行驶证反面地址
     */
    private String backImageUrl;

    /**
     * 号牌号码
     */
    public String licensePlateNum;

    /**
     * 检验记录
     */
    public String inspectionRecord;

    /**
     * 整备质量
     */
    public String curbWeright;

    /**
     * 核定载人数量
     */
    public String authorizedCarryCapacity;

    /**
     * 总质量
     */
    public String total;

    /**
     * 外廓尺寸
     */
    public String externalDimensions;

    /**
     * 核定载质量
     */
    public String authorizedLoadQuality;

    /**
     * 准牵引总质量
     */
    public String totalQuasiTractionMass;

    /**
     * The image URL accessors are the only way to reach frontImageUrl and backImageUrl, because
     * those two fields are private.
     */
    public String getBackImageUrl() {
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        this.backImageUrl = backImageUrl;
    }

    public void setFrontImageUrl(String frontImageUrl) {
        this.frontImageUrl = frontImageUrl;
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    /**
     * These getters return the public fields directly, so a value written straight to a field is
     * the same one its getter reports.
     */
    public String getPlateNo() {

        return plateNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getLicenseStamp() {
        return licenseStamp;
    }

    public String getOwner() {
        return owner;
    }

    public String getAddress() {
        return address;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public String getModel() {
        return model;
    }

    /**
     * vin is stored and returned verbatim, with no length, character or checksum validation in
     * this class.
     */
    public String getVin() {
        return vin;
    }

    public String getSign() {
        return sign;
    }

    /**
     * engineNo, like vin, is passed through unchanged.
     */
    public String getEngineNo() {
        return engineNo;
    }

    /**
     * registeDate and issueDate are returned as raw strings, so any date format comes from whoever
     * filled them, and comparing two dates needs explicit parsing.
     */
    public String getRegisteDate() {
        return registeDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    /**
     * licensePlateNum is a separate field from plateNo. Each has its own getter and setter, and
     * neither is copied into the other here, so the two can differ.
     */
    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public String getInspectionRecord() {
        return inspectionRecord;
    }

    /**
     * Weights such as curbWeright, total, authorizedLoadQuality and totalQuasiTractionMass are
     * strings, so any units or suffixes remain as they were received.
     */
    public String getCurbWeright() {
        return curbWeright;
    }

    /**
     * authorizedCarryCapacity is a string too, so a caller that needs a number must parse it and
     * handle null or non-numeric text.
     */
    public String getAuthorizedCarryCapacity() {
        return authorizedCarryCapacity;
    }

    public String getTotal() {
        return total;
    }

    /**
     * externalDimensions holds all dimensions in one string rather than separate numeric length,
     * width and height values.
     */
    public String getExternalDimensions() {
        return externalDimensions;
    }

    public String getAuthorizedLoadQuality() {
        return authorizedLoadQuality;
    }

    public String getTotalQuasiTractionMass() {
        return totalQuasiTractionMass;
    }

    /**
     * The setters assign without trimming or validation, and passing null clears the field.
     */
    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setLicenseStamp(String licenseStamp) {
        this.licenseStamp = licenseStamp;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setRegisteDate(String registeDate) {
        this.registeDate = registeDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public void setInspectionRecord(String inspectionRecord) {
        this.inspectionRecord = inspectionRecord;
    }

    public void setCurbWeright(String curbWeright) {
        this.curbWeright = curbWeright;
    }

    public void setAuthorizedCarryCapacity(String authorizedCarryCapacity) {
        this.authorizedCarryCapacity = authorizedCarryCapacity;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setExternalDimensions(String externalDimensions) {
        this.externalDimensions = externalDimensions;
    }

    public void setAuthorizedLoadQuality(String authorizedLoadQuality) {
        this.authorizedLoadQuality = authorizedLoadQuality;
    }

    public void setTotalQuasiTractionMass(String totalQuasiTractionMass) {
        this.totalQuasiTractionMass = totalQuasiTractionMass;
    }
}
