/*
 * Holds one driver's record for display: identity, vehicle and organisation ids, licence data,
 * safety index, pictures and chat id. Plain accessors store and return these values as given,
 * without parsing or checks. Dates, ages and day counts are kept as text, so any formatting or
 * arithmetic happens in the caller. The class is not Serializable, so it cannot be passed where a
 * Serializable is required.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

public class DriverInfoVO
{
	private String driverId;
	
	private String driverName;
	
	private String carGuid;
	
	private String plateNumber;
	
	private String icon;
	
	private String phoneNumber;
	
	/**
	 * An int field starts at 0, so a record whose coopType was never set reads as 0 and cannot be
	 * told apart from an explicit 0.
	 */
	private int coopType;
	
	private String status;
	
	private String displayName;
	
	private String orgGuid;
	
	private String orgName;
	
	/**
	 * Same rule as coopType: an unset safety index reads as 0.
	 */
	private int safetyIndex;
	
	/**
	 * Start and end times are both plain strings; nothing here checks that the end follows the
	 * start or that either parses as a date.
	 */
	private String licenseStartTime;
	
	private String licenseEndTime;
	
	private String licenseClassCode;
	
	private String sex;
	
	/**
	 * age and driverAge are separate text fields with no link between them; setting one leaves the
	 * other unchanged.
	 */
	private String age;
	
	private String dateOfFirstIssue;

	/**
	 * Stored as a string; any conversion to a colour value is left to the code that reads it.
	 */
	private String gradeColorBackground;

	private String safetyIndexUpdateTime;
	
	/**
	 * The two picture fields are independent slots, so either may be null while the other is set.
	 */
	private String picUrl1;
	
	private String picUrl2;
	
	private String days;
	
	private String logitalkId;//聊天供应商IMid

	private String driverAge;//驾龄

	public String getAge() {
		return age;
	}

	public String getCarGuid() {
		return carGuid;
	}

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

	public String getGradeColorBackground() {
		return gradeColorBackground;
	}

	public String getIcon() {
		return icon;
	}

	public String getLicenseClassCode() {
		return licenseClassCode;
	}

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
