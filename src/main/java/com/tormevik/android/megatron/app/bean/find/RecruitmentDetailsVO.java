/*
 * Carries the full detail of one resume. This covers purchase, collection and free flags, personal
 * and job-intention fields, basic driver data, and lists of education, work and certificate
 * entries. Every field is set separately, with no checks between them. Because the class is
 * Serializable, the nested lists are written along with it. The class's own default serialization
 * fails with NotSerializableException if any CertificateVO element in certList is not
 * Serializable.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;
import java.util.List;

/**
 * 简历详情
 */
public class RecruitmentDetailsVO implements Serializable{

	/**
	 * These int flags and starRating default to 0 when absent, so a missing value cannot be told
	 * apart from an explicit 0. jobSearchStatus is an Integer and stays null instead.
	 */
	private int freeFlag;// 简历是否免费
	private int purchaseFlag;// 是否已购买
	private int collectionFlag;// 是否已被收藏
	private int starRating;// 星级

	/**
	 * 个人简历info
	 */
	private String resumeId;
	private String advantage;
	private String personName;
	/**
	 * The field name starts with capitals. Its setter parameter is lowercase, so the setter can
	 * assign to the bare field name without this.
	 */
	private String HDpic;// 高清图片
	/**
	 * Nullable. JobSearchStatus.getEnumForId takes an int, so passing a null value straight into
	 * it unboxes and throws NullPointerException. Check for null first.
	 */
	private Integer jobSearchStatus;// 求职状态枚举：1离职-正在找工作，公开我的简历，2在职-暂无跳槽打算，隐藏我的简历，3在职-看看新机会，公开我的简历
	/**
	 * Codes and values are two separate comma-joined strings. Pairing them by position only works
	 * if both strings list the same items in the same order.
	 */
	private String intendedCityCode;// 意向城市编码，多个用逗号分隔
	private String intendedCityValue;// 意向城市值，多个用逗号分隔
	private String intendedVehicleModelCode;// 意向车型编码，多个用逗号分隔
	private String intendedVehicleModelValue;// 意向车型值，多个用逗号分隔
	private String contact;// 联系方式
	private String opennessLevel;// 简历可查看等级
	/**
	 * A Double rather than a double, so it stays null when no price is given. In ResumeListVO the
	 * price is a primitive, which would read 0.0 in the same case.
	 */
	private Double resumePrice;// 简历单次查看的价格
	/**
	 * 基础信息
	 */
	private String driverType;// 司机类型
	/**
	 * sex and age are primitives, so a missing value reads as 0.
	 */
	private int sex;
	private int age;
	private String driverLevel;// 司机等级
	private String drivingExperience;// 驾龄字典
	/**
	 * A float, so the safety index holds about seven significant digits.
	 */
	private float driverSafetyIndex;// 安全指数
	/**
	 * 教育经历VoList
	 */
	private List<RecruitmentEducationVO> eduExperienceVoList;
	/**
	 * 学历要求
	 */
	private String eduLevelPrex;
	
	/**
	 * Stored beside eduLevelPrex as an independent string; neither field is derived from the
	 * other.
	 */
	private String educationalLevel;
	/**
	 * 工作经历VoList
	 */
	private List<RecruitmentWorkVO> workExperienceVoList;

	/**
	 * This getter, like the other list getters here, returns the stored list itself, not a copy. A
	 * caller that adds or removes entries changes this object.
	 */
	private List<CertificateVO> certList;

	public String getAdvantage() {
		return advantage;
	}
	public int getAge() {
		return age;
	}
	public List<CertificateVO> getCertList() {
		return certList;
	}
	public int getCollectionFlag() {
		return collectionFlag;
	}
	public String getContact() {
		return contact;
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
	public List<RecruitmentEducationVO> getEduExperienceVoList() {
		return eduExperienceVoList;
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
	public String getHDpic() {
		return HDpic;
	}
	public String getIntendedCityCode() {
		return intendedCityCode;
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
	public Integer getJobSearchStatus() {
		return jobSearchStatus;
	}
	public String getOpennessLevel() {
		return opennessLevel;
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
	public Double getResumePrice() {
		return resumePrice;
	}
	public int getSex() {
		return sex;
	}
	public int getStarRating() {
		return starRating;
	}
	public List<RecruitmentWorkVO> getWorkExperienceVoList() {
		return workExperienceVoList;
	}


	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setCertList(List<CertificateVO> certList) {
		this.certList = certList;
	}
	public void setCollectionFlag(int collectionFlag) {
		this.collectionFlag = collectionFlag;
	}
	public void setContact(String contact) {
		this.contact = contact;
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
	public void setEduExperienceVoList(
			List<RecruitmentEducationVO> eduExperienceVoList) {
		this.eduExperienceVoList = eduExperienceVoList;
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
	/**
	 * With the parameter lowercase, the bare name HDpic refers to the field.
	 */
	public void setHDpic(String hdpic) {
		HDpic = hdpic;
	}
	public void setIntendedCityCode(String intendedCityCode) {
		this.intendedCityCode = intendedCityCode;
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
	public void setJobSearchStatus(Integer jobSearchStatus) {
		this.jobSearchStatus = jobSearchStatus;
	}
	public void setOpennessLevel(String opennessLevel) {
		this.opennessLevel = opennessLevel;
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
	public void setResumePrice(Double resumePrice) {
		this.resumePrice = resumePrice;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setStarRating(int starRating) {
		this.starRating = starRating;
	}
	public void setWorkExperienceVoList(
			List<RecruitmentWorkVO> workExperienceVoList) {
		this.workExperienceVoList = workExperienceVoList;
	}
}
