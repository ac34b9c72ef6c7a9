/*
 * Builds the query for a paged resume list. Multi-valued criteria are comma-joined code strings,
 * and each age or driving-experience range is a pair of nullable Integers. Any criterion left null
 * stays unset, whereas pageIndex and pageSize are primitives and read 0 until set.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 个人中心-简历列表查询条件
 * 
 * @className com.tormevik.android.megatron.app.bean.find.ResumeListDTO
 */
public class ResumeListDTO {
	private String entId;// 招聘企业
	/**
	 * Several codes go in one string separated by ASCII commas. For example, two cities are
	 * written as "code1,code2", with no spaces and not the full-width comma.
	 */
	private String intendedCityCode;// 工作城市 英文逗号 隔开“,”
	private String driverType;// 司机类型 英文逗号 隔开“,”
	private String intendedVehicleModelCode;// 车型 英文逗号 隔开“,”
	/**
	 * An Integer, so null means no sex filter, unlike the int sex fields of the result objects.
	 */
	private Integer sex;// 性别
	/**
	 * Start and end are set independently, and nothing checks that start is not greater than end.
	 * Either end may be null to leave that side open.
	 */
	private Integer startAge;// 主驾年龄Start
	private Integer endAge;// 主驾年龄End
	private Integer startDrivingExperience;// 驾龄Start
	private Integer endDrivingExperience;// 驾龄End
	/**
	 * Nullable, matching FindDriverFilterDTO.freeFlag, where null also means the criterion is
	 * unset.
	 */
	private Integer freeFlag;// 是否免费
	/**
	 * No check stops a zero or negative page size or index.
	 */
	private int pageIndex;
	private int pageSize;

	public String getDriverType() {
		return driverType;
	}

	public Integer getEndAge() {
		return endAge;
	}

	public Integer getEndDrivingExperience() {
		return endDrivingExperience;
	}

	public String getEntId() {
		return entId;
	}

	public Integer getFreeFlag() {
		return freeFlag;
	}

	public String getIntendedCityCode() {
		return intendedCityCode;
	}

	public String getIntendedVehicleModelCode() {
		return intendedVehicleModelCode;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public Integer getSex() {
		return sex;
	}

	public Integer getStartAge() {
		return startAge;
	}

	public Integer getStartDrivingExperience() {
		return startDrivingExperience;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public void setEndAge(Integer endAge) {
		this.endAge = endAge;
	}

	public void setEndDrivingExperience(Integer endDrivingExperience) {
		this.endDrivingExperience = endDrivingExperience;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setFreeFlag(Integer freeFlag) {
		this.freeFlag = freeFlag;
	}

	public void setIntendedCityCode(String intendedCityCode) {
		this.intendedCityCode = intendedCityCode;
	}

	public void setIntendedVehicleModelCode(String intendedVehicleModelCode) {
		this.intendedVehicleModelCode = intendedVehicleModelCode;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setStartAge(Integer startAge) {
		this.startAge = startAge;
	}

	public void setStartDrivingExperience(Integer startDrivingExperience) {
		this.startDrivingExperience = startDrivingExperience;
	}
}
