/*
 * Holds the fields read from a vehicle licence: plate numbers, vehicle and owner details, dates,
 * capacities and masses, inspection record, remark, recognition warnings and local image paths. It
 * is a plain container: setters store values unchecked, getters return them unchanged, and
 * toString prints all 25 fields. Unlike DriverLicenseCardInfo, it does not implement Serializable
 * and has no remote image addresses or back-side card values.
 */
package com.tencent.ocr.model;

import java.util.List;

/**
 *
 * <p>
 *      行驶证信息
 */

public class VehicleLicenseCardInfo {
    /** 证牌号码 */
    private String licensePlateNum;
    /** 号牌号码 */
    private String plateNo;
    /** 车辆类型 */
    private String vehicleType;
    /** 所有人 */
    private String owner;
    /** 地址 */
    private String address;
    /** 使用性质 */
    private String useCharacter;
    /** 品牌型号 */
    private String model;
    /** 发放日期 */
    private String issueDate;
    /** 车辆识别代号（车架号） */
    private String vin;
    /** 发动机号 */
    private String engineNo;
    /** 注册日期 */
    private String registeDate;
    /** 印章 */
    private String seal;
    /** 核定载人数 */
    private String authorizedCarryCapacity;
    /** 核定载质量 */
    private String authorizedLoadQuality;
    /** 档案编号 */
    private String fileNumber;
    /** 总质量 */
    private String totalMass;
    /** 检验记录 */
    private String inspectionRecord;
    /** 外廓尺寸 */
    private String externalDimensions;
    /** 准牵引总质量 */
    private String totalQuasiTractionMass;
    /** 整备质量 */
    private String curbWeight;
    /** 备注 */
    private String remark;
    /** 识别警告码信息列表 */
    private List<Integer> recognizeWarnCode;
    /** 识别警告码对应文案 */
    private List<String>  recognizeWarnMsg;
    /** 存储在本地的原图的路径 */
    private String frontImageSrc;
    /** 存储在本地的原图的路径 */
    private String backImageSrc;

    /**
     * plateNo and licensePlateNum are independent fields with separate setters; nothing copies one
     * into the other, so a caller that fills only one leaves the other null.
     */
    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    /**
     * Registration and issue dates are held as the text supplied, with no parsing or format check.
     */
    public String getRegisteDate() {
        return registeDate;
    }

    public void setRegisteDate(String registeDate) {
        this.registeDate = registeDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    /**
     * Capacity, mass and dimension values are strings, so any units or formatting stay as given;
     * callers that need numbers must parse them themselves.
     */
    public String getAuthorizedCarryCapacity() {
        return authorizedCarryCapacity;
    }

    public void setAuthorizedCarryCapacity(String authorizedCarryCapacity) {
        this.authorizedCarryCapacity = authorizedCarryCapacity;
    }

    public String getAuthorizedLoadQuality() {
        return authorizedLoadQuality;
    }

    public void setAuthorizedLoadQuality(String authorizedLoadQuality) {
        this.authorizedLoadQuality = authorizedLoadQuality;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public void setTotalMass(String totalMass) {
        this.totalMass = totalMass;
    }

    public String getInspectionRecord() {
        return inspectionRecord;
    }

    public void setInspectionRecord(String inspectionRecord) {
        this.inspectionRecord = inspectionRecord;
    }

    public String getExternalDimensions() {
        return externalDimensions;
    }

    public void setExternalDimensions(String externalDimensions) {
        this.externalDimensions = externalDimensions;
    }

    public String getTotalQuasiTractionMass() {
        return totalQuasiTractionMass;
    }

    public void setTotalQuasiTractionMass(String totalQuasiTractionMass) {
        this.totalQuasiTractionMass = totalQuasiTractionMass;
    }

    public String getCurbWeight() {
        return curbWeight;
    }

    public void setCurbWeight(String curbWeight) {
        this.curbWeight = curbWeight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<Integer> getRecognizeWarnCode() {
        return recognizeWarnCode;
    }

    public void setRecognizeWarnCode(List<Integer> recognizeWarnCode) {
        this.recognizeWarnCode = recognizeWarnCode;
    }

    public List<String> getRecognizeWarnMsg() {
        return recognizeWarnMsg;
    }

    /**
     * No check keeps the messages in step with recognizeWarnCode; equal length and matching order
     * are up to the caller.
     */
    public void setRecognizeWarnMsg(List<String> recognizeWarnMsg) {
        this.recognizeWarnMsg = recognizeWarnMsg;
    }

    /**
     * Front and back image paths are local file paths only; this class keeps no remote copy of
     * either.
     */
    public String getFrontImageSrc() {
        return frontImageSrc;
    }

    public void setFrontImageSrc(String frontImageSrc) {
        this.frontImageSrc = frontImageSrc;
    }

    public String getBackImageSrc() {
        return backImageSrc;
    }

    public void setBackImageSrc(String backImageSrc) {
        this.backImageSrc = backImageSrc;
    }

    /**
     * Prints every field in a fixed order that differs from the declaration order. Strings are
     * wrapped in single quotes, so a null field prints as 'null' and cannot be told apart from the
     * text "null"; the lists print with List's own format. For example, plateNo "A1" with
     * vehicleType unset gives VehicleLicenseCardInfo{plateNo='A1', vehicleType='null', and so on.
     */
    @Override
    public String toString() {
        return "VehicleLicenseCardInfo{" + "plateNo='" + plateNo + '\'' + ", vehicleType='" + vehicleType + '\''
                + ", owner='" + owner + '\'' + ", address='" + address + '\'' + ", useCharacter='" + useCharacter + '\''
                + ", model='" + model + '\'' + ", vin='" + vin + '\'' + ", engineNo='" + engineNo + '\''
                + ", registeDate='" + registeDate + '\'' + ", issueDate='" + issueDate + '\'' + ", seal='" + seal + '\''
                + ", authorizedCarryCapacity='" + authorizedCarryCapacity + '\'' + ", authorizedLoadQuality='"
                + authorizedLoadQuality + '\'' + ", fileNumber='" + fileNumber + '\'' + ", totalMass='" + totalMass
                + '\'' + ", inspectionRecord='" + inspectionRecord + '\'' + ", externalDimensions='"
                + externalDimensions + '\'' + ", totalQuasiTractionMass='" + totalQuasiTractionMass + '\''
                + ", curbWeight='" + curbWeight + '\'' + ", licensePlateNum='" + licensePlateNum + '\'' + ", remark='"
                + remark + '\'' + ", recognizeWarnCode=" + recognizeWarnCode + ", recognizeWarnMsg=" + recognizeWarnMsg
                + ", frontImageSrc='" + frontImageSrc + '\'' + ", backImageSrc='" + backImageSrc + '\'' + '}';
    }
}
