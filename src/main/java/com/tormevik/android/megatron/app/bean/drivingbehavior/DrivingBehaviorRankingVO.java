/*
 * Serializable ranking row holding one driver's id, name, avatar reference, plate number and alarm
 * count, identical in shape to DrivingBehaviorDriverVO. Any ordering by alarmNumber is left to
 * whoever builds the list, since this class holds a single row and compares nothing.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DrivingBehaviorRankingVO implements Serializable{
	private String ymDriverId; //司机id
	private String ymDriverName; //司机名称
	private String logo;   //头像
	private String carBrand;        //车牌号
	private int alarmNumber;        //报警次数
	public int getAlarmNumber() {
		return alarmNumber;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public String getLogo() {
		return logo;
	}
	public String getYmDriverId() {
		return ymDriverId;
	}
	public String getYmDriverName() {
		return ymDriverName;
	}
	public void setAlarmNumber(int alarmNumber) {
		this.alarmNumber = alarmNumber;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setYmDriverId(String ymDriverId) {
		this.ymDriverId = ymDriverId;
	}
	public void setYmDriverName(String ymDriverName) {
		this.ymDriverName = ymDriverName;
	}
	
}
