/*
 * One vehicle's entry in the driving-record statistics: its id, plate number, total trip count and
 * a nested list of DrivingRecordCarTimeVO items.
 */
package com.tormevik.android.megatron.app.bean.drivingbehavior;

import com.tormevik.android.megatron.app.bean.lagarage.info.DrivingRecordCarTimeVO;

import java.io.Serializable;
import java.util.List;

public class DrivingRecordCarVO implements Serializable{
	private String carGuid;    //车辆id
	private String plateNumber;//车牌号
	/**
	 * times is stored as given and is not derived from infoList, so it can differ from that list's
	 * size.
	 */
	private int times;         //行车总次数
	private List<DrivingRecordCarTimeVO> infoList; //左右滑动子列表
	
	public String getCarGuid() {
		return carGuid;
	}
	public List<DrivingRecordCarTimeVO> getInfoList() {
		return infoList;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public int getTimes() {
		return times;
	}
	public void setCarGuid(String carGuid) {
		this.carGuid = carGuid;
	}
	public void setInfoList(List<DrivingRecordCarTimeVO> infoList) {
		this.infoList = infoList;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setTimes(int times) {
		this.times = times;
	}

}
