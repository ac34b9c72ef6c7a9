/*
 * Holds one entry of a resume list. It covers identity, a picture, personal data, job intentions,
 * pricing, flags and an expiry time. Intended cities and vehicle models appear both as
 * comma-joined code and value strings and as separate List fields. Every field is set on its own,
 * so nothing here keeps those forms in step.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.util.List;

/**
 * 个人中心-简历列表返回
 * 
 * @className com.tormevik.android.megatron.app.bean.find.ResumeListVO
 */
public class ResumeListVO {
	private String resumeId;// 简历Id
	/**
	 * Named hdpic in lowercase here, with getHdpic and setHdpic, while RecruitmentDetailsVO uses
	 * HDpic with getHDpic and setHDpic for its own picture field.
	 */
	private String hdpic;// 高清图片

	private String advantage;// 个人优势
	private String personName;// 司机姓名
	private String personId;// 求职人ID
	private int sex;
	private int age;
	/**
	 * The code and value strings are separate. Pairing cities by position only works if both
	 * strings hold the same count in the same order.
	 */
	private String intendedCityCode;// 意向城市编码，多个用逗号分隔
	private String intendedCityValue;// 意向城市值，多个用逗号分隔
	private String intendedVehicleModelCode;// 意向车型编码，多个用逗号分隔
	private String intendedVehicleModelValue;// 意向车型值，多个用逗号分隔
	private String contact;// 联系方式
	/**
	 * int flags default to 0, so a missing flag reads the same as an explicit 0.
	 */
	private int freeFlag;// 简历是否免费
	private int purchaseFlag;// 是否已购买
	/**
	 * A primitive double, so a missing price reads as 0.0 and cannot be told from a real zero
	 * price. RecruitmentDetailsVO's Double can be null instead.
	 */
	private double resumePrice;// 简历单次查看的价格
	private int collectionFlag;// 是否收藏

	private String driverType;
	private String driverLevel;// 司机等级
	/**
	 * A float, so the index holds about seven significant digits.
	 */
	private float driverSafetyIndex;// 安全指数
	private int starRating;
	private String opennessLevel;// 简历可查看等级
	/**
	 * Kept as text; no parsing or expiry check happens here.
	 */
	private String validEndTime;// 简历过期时间
	private String educationalLevel;// 学历字典
	/**
	 * 学历要求
	 */
	private String eduLevelPrex;

	/**
	 * A primitive int, so when unset it reads 0. JobSearchStatus.getEnumForId(0) returns UNKNOWN
	 * because no constant has 0.
	 */
	private int jobSearchStatus;// 求职状态
	/**
	 * 意向城市Code列表
	 */
	private List<String> intendedCityList;
	/**
	 * List counterpart for vehicle models. It is set independently of intendedVehicleModelCode and
	 * intendedVehicleModelValue.
	 */
	private List<String> intentionCarModeList;
	/**
	 * 意向城市
	 */
	private List<String> displayIntendedCityList;

	/**
	 * Display list for vehicle models. Like the other lists, it may be null when never set.
	 */
	private List<String> displayIntentionCarModeList;

	private String drivingExperience;

	public String getAdvantage() {
		return advantage;
	}

	public int getAge() {
		return age;
	}

	public int getCollectionFlag() {
		return collectionFlag;
	}

	public String getContact() {
		return contact;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it affect this object.
	 */
	public List<String> getDisplayIntendedCityList() {
		return displayIntendedCityList;
	}

	public List<String> getDisplayIntentionCarModeList() {
		return displayIntentionCarModeList;
	}

	public String getDriverLevel() {
		return driverLevel;
	}

	public float getDriverSafetyIndex() {
		return driverSafetyIndex;
	}

	public String getDriverType() {
		return driverType;
	}

	public String getDrivingExperience() {
		return drivingExperience;
	}

	public String getEduLevelPrex() {
		return eduLevelPrex;
	}

	public String getEducationalLevel() {
		return educationalLevel;
	}

	public int getFreeFlag() {
		return freeFlag;
	}

	public String getHdpic() {
		return hdpic;
	}

	public String getIntendedCityCode() {
		return intendedCityCode;
	}

	public List<String> getIntendedCityList() {
		return intendedCityList;
	}

	public String getIntendedCityValue() {
		return intendedCityValue;
	}

	public String getIntendedVehicleModelCode() {
		return intendedVehicleModelCode;
	}

	public String getIntendedVehicleModelValue() {
		return intendedVehicleModelValue;
	}

	public List<String> getIntentionCarModeList() {
		return intentionCarModeList;
	}

	public int getJobSearchStatus() {
		return jobSearchStatus;
	}

	public String getOpennessLevel() {
		return opennessLevel;
	}

	public String getPersonId() {
		return personId;
	}

	public String getPersonName() {
		return personName;
	}

	public int getPurchaseFlag() {
		return purchaseFlag;
	}

	public String getResumeId() {
		return resumeId;
	}

	public double getResumePrice() {
		return resumePrice;
	}

	public int getSex() {
		return sex;
	}

	public int getStarRating() {
		return starRating;
	}

	public String getValidEndTime() {
		return validEndTime;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCollectionFlag(int collectionFlag) {
		this.collectionFlag = collectionFlag;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDisplayIntendedCityList(List<String> displayIntendedCityList) {
		this.displayIntendedCityList = displayIntendedCityList;
	}

	public void setDisplayIntentionCarModeList(
			List<String> displayIntentionCarModeList) {
		this.displayIntentionCarModeList = displayIntentionCarModeList;
	}

	public void setDriverLevel(String driverLevel) {
		this.driverLevel = driverLevel;
	}

	public void setDriverSafetyIndex(float driverSafetyIndex) {
		this.driverSafetyIndex = driverSafetyIndex;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public void setDrivingExperience(String drivingExperience) {
		this.drivingExperience = drivingExperience;
	}

	public void setEduLevelPrex(String eduLevelPrex) {
		this.eduLevelPrex = eduLevelPrex;
	}

	public void setEducationalLevel(String educationalLevel) {
		this.educationalLevel = educationalLevel;
	}

	public void setFreeFlag(int freeFlag) {
		this.freeFlag = freeFlag;
	}

	public void setHdpic(String hdpic) {
		this.hdpic = hdpic;
	}

	public void setIntendedCityCode(String intendedCityCode) {
		this.intendedCityCode = intendedCityCode;
	}

	public void setIntendedCityList(List<String> intendedCityList) {
		this.intendedCityList = intendedCityList;
	}

	public void setIntendedCityValue(String intendedCityValue) {
		this.intendedCityValue = intendedCityValue;
	}

	public void setIntendedVehicleModelCode(String intendedVehicleModelCode) {
		this.intendedVehicleModelCode = intendedVehicleModelCode;
	}

	public void setIntendedVehicleModelValue(String intendedVehicleModelValue) {
		this.intendedVehicleModelValue = intendedVehicleModelValue;
	}

	public void setIntentionCarModeList(List<String> intentionCarModeList) {
		this.intentionCarModeList = intentionCarModeList;
	}

	public void setJobSearchStatus(int jobSearchStatus) {
		this.jobSearchStatus = jobSearchStatus;
	}

	public void setOpennessLevel(String opennessLevel) {
		this.opennessLevel = opennessLevel;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setPurchaseFlag(int purchaseFlag) {
		this.purchaseFlag = purchaseFlag;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public void setResumePrice(double resumePrice) {
		this.resumePrice = resumePrice;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStarRating(int starRating) {
		this.starRating = starRating;
	}

	public void setValidEndTime(String validEndTime) {
		this.validEndTime = validEndTime;
	}

}
