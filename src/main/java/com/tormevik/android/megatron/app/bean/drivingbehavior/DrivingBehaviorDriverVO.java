/*
 * Serializable row describing one driver for a list: id, name, avatar reference, plate number and
 * alarm count. Its fields match DrivingBehaviorRankingVO one for one, but the two are separate
 * types, so a value of one cannot be passed where the other is expected.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import java.io.Serializable;

public class DrivingBehaviorDriverVO implements Serializable{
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
