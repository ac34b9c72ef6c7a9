/*
 * Mutable holder for one driver's profile. It covers identity, photo, sex and ages, status,
 * cooperation type, owning organization, linked plate and car guid, and a safety index with its
 * background colour and update time. It also holds licence class and dates, phone number,
 * logitalkId and two picture addresses. Almost every value is a String, including ages, dates and
 * times, so nothing here parses or range-checks them; only coopType and safetyIndex are ints, and
 * they default to 0. Each of the 25 fields has one getter and one setter that pass the value
 * through unchanged, and the class is not Serializable.
 */
package com.tormevik.android.megatron.app.bean.driver;

/**
 * 司机信息返回Bean
 */
public class DriverInfoVO {

    /**
     * 司机头像
     */
    private String icon;
    /**
     * 司机名
     */
    private String driverName;
    /**
     * 司机ID
     */
    private String driverId;
    /**
     * 性别
     */
    private String sex;
    /**
     * 驾龄
     */
    private String driverAge;
    /**
     * 状态
     */
    private String status;
    /**
     * 合作类型
     */
    private int coopType;
    /**
     * 所属机构ID
     */
    private String orgGuid;
    /**
     * 所属机构名
     */
    private String orgName;
    /**
     * 关联车牌号
     */
    private String plateNumber;
    /**
     * 安全指数评分
     */
    private int safetyIndex;
    /**
     * 安全指数背景色
     */
    private String gradeColorBackground;
    /**
     * 安全指数更新时间
     */
    private String safetyIndexUpdateTime;
    /**
     * days is a String with no description and no link to any other field in this class; it stays
     * null until setDays is called.
     */
    private String days;
    /**
     * 准驾车型
     */
    private String licenseClassCode;
    /**
     * displayName is stored separately from driverName, and nothing here derives one from the
     * other, so each has to be set on its own.
     */
    private String displayName;
    /**
     * 驾驶证开始时间
     */
    private String licenseStartTime;
    /**
     * 驾驶证到期时间
     */
    private String licenseEndTime;
    /**
     * 初次领证日期
     */
    private String dateOfFirstIssue;
    /**
     * LogiTalkID
     */
    private String logitalkId;
    /**
     * 电话号码
     */
    private String phoneNumber;
    /**
     * 图片地址1
     */
    private String picUrl1;
    /**
     * 图片地址2
     */
    private String picUrl2;
    /**
     * 司机年龄
     */
    private String age;
    /**
     * 关联车辆GUID
     */
    private String carGuid;

    /**
     * age and driverAge are two distinct String fields, and neither is computed from
     * dateOfFirstIssue or from any other date held here.
     */
    public String getAge() {
        return age;
    }

    public String getCarGuid() {
        return carGuid;
    }

    /**
     * coopType is a primitive int, so an unset value reads as 0, and no code value is checked
     * here.
     */
    public int getCoopType() {
        return coopType;
    }

    public String getDateOfFirstIssue() {
        return dateOfFirstIssue;
    }

    public String getDays() {
        return days;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDriverAge() {
        return driverAge;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    /**
     * gradeColorBackground is a plain String, so no colour parsing happens and any format passes
     * through unchanged.
     */
    public String getGradeColorBackground() {
        return gradeColorBackground;
    }

    public String getIcon() {
        return icon;
    }

    public String getLicenseClassCode() {
        return licenseClassCode;
    }

    /**
     * The licence start, end and first-issue dates are all Strings, so no ordering between them,
     * such as start before end, is enforced.
     */
    public String getLicenseEndTime() {
        return licenseEndTime;
    }

    public String getLicenseStartTime() {
        return licenseStartTime;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public String getOrgGuid() {
        return orgGuid;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicUrl1() {
        return picUrl1;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * safetyIndex defaults to 0 with no range check, and safetyIndexUpdateTime is a separate
     * String that setSafetyIndex does not touch.
     */
    public int getSafetyIndex() {
        return safetyIndex;
    }

    public String getSafetyIndexUpdateTime() {
        return safetyIndexUpdateTime;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * carGuid and plateNumber are independent fields, and setting one never changes the other.
     */
    public void setCarGuid(String carGuid) {
        this.carGuid = carGuid;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public void setDateOfFirstIssue(String dateOfFirstIssue) {
        this.dateOfFirstIssue = dateOfFirstIssue;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDriverAge(String driverAge) {
        this.driverAge = driverAge;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setGradeColorBackground(String gradeColorBackground) {
        this.gradeColorBackground = gradeColorBackground;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLicenseClassCode(String licenseClassCode) {
        this.licenseClassCode = licenseClassCode;
    }

    public void setLicenseEndTime(String licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
    }

    public void setLicenseStartTime(String licenseStartTime) {
        this.licenseStartTime = licenseStartTime;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public void setOrgGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * picUrl1 and picUrl2 are stored exactly as given, with no URL check.
     */
    public void setPicUrl1(String picUrl1) {
        this.picUrl1 = picUrl1;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSafetyIndex(int safetyIndex) {
        this.safetyIndex = safetyIndex;
    }

    public void setSafetyIndexUpdateTime(String safetyIndexUpdateTime) {
        this.safetyIndexUpdateTime = safetyIndexUpdateTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
