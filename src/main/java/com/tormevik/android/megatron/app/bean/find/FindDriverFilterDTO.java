/*
 * Holds the filter choices for a driver search, starting with the nationwide city code "0" and its
 * label, with every other criterion unset. isFilterEmpty reports whether the object is still at
 * that starting state, so a caller can tell whether any criterion was chosen. clone returns a
 * shallow copy, so a copy shares its age and driving-experience objects with the original.
 */
package com.tormevik.android.megatron.app.bean.find;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 找司机筛选条件
 */
public class FindDriverFilterDTO implements Serializable,Cloneable{

	/**
	 * Marks "no city restriction"; isFilterEmpty treats a cityCode equal to this value as unset.
	 */
	public static final String CODE_COUNTRY = "0";

	private String driverTypeCode;//司机类型编码

	private String cityCode = CODE_COUNTRY;//城市编码
	private String cityName = "全国";//城市名称

	private String vehicleModelCode;//车型编码

	private Integer sex;//性别

	private FilterAgeDrivingExpDTO ageDTO;//主驾年龄

	private FilterAgeDrivingExpDTO drivingExpDTO;//驾龄

	private Integer freeFlag;//是否是免费

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies each field as it is, so ageDTO and drivingExpDTO are shared by the
		// copy and the original, and a change made to either object through one of them shows in
		// both.
		return super.clone();
	}

	public FilterAgeDrivingExpDTO getAgeDTO() {
		return ageDTO;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDriverTypeCode() {
		return driverTypeCode;
	}

	public FilterAgeDrivingExpDTO getDrivingExpDTO() {
		return drivingExpDTO;
	}

	public Integer getFreeFlag() {
		return freeFlag;
	}

	public Integer getSex() {
		return sex;
	}

	public String getVehicleModelCode() {
		return vehicleModelCode;
	}

	/**
	 * Returns true only when every criterion is at its starting value: a new filter gives true,
	 * and setting sex to 1 makes it false. cityName is not checked, so changing only the name
	 * still counts as empty. An empty driver type or vehicle model string counts as unset.
	 */
	public boolean isFilterEmpty(){
		if(!TextUtils.isEmpty(driverTypeCode)){
			return false;
		}
		// A null cityCode counts as a chosen city, because equals on the constant returns false
		// for null.
		if(!CODE_COUNTRY.equals(cityCode)){
			return false;
		}
		if(!TextUtils.isEmpty(vehicleModelCode)){
			return false;
		}
		if(sex != null){
			return false;
		}
		if(ageDTO != null){
			return false;
		}
		if(drivingExpDTO != null){
			return false;
		}
		if(freeFlag != null){
			return false;
		}
		return true;
	}

	public void setAgeDTO(FilterAgeDrivingExpDTO ageDTO) {
		this.ageDTO = ageDTO;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDriverTypeCode(String driverTypeCode) {
		this.driverTypeCode = driverTypeCode;
	}

	public void setDrivingExpDTO(FilterAgeDrivingExpDTO drivingExpDTO) {
		this.drivingExpDTO = drivingExpDTO;
	}

	public void setFreeFlag(Integer freeFlag) {
		this.freeFlag = freeFlag;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setVehicleModelCode(String vehicleModelCode) {
		this.vehicleModelCode = vehicleModelCode;
	}
}
