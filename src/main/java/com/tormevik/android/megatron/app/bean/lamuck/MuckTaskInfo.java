/*
 * Serializable row describing one muck transport task: the driver's name and avatar, status text
 * and numeric status, plate number, planned and actual unloading site names, creation time, fee,
 * task order ID and loading site name. Values pass in and out unchanged through getters and
 * setters. toString prints every field for logging.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class MuckTaskInfo implements Serializable {
	 
	private String driverName;//运输人姓名
	private String userLogo;	//运输人的头像
	private String driverId;//运输任务指派人ID
	/**
	 * statusTxt and statusId are set independently, and nothing here keeps the text in step with
	 * the numeric status.
	 */
	private String statusTxt;//任务运行状态
	private int statusId;	//状态值
	private String plateNumber;//车牌号码
	private String unloadingSiteName;	//卸货点名称
	/**
	 * Held apart from unloadingSiteName, so the planned and the actual unloading site can differ.
	 */
	private String actualUnloadingSiteName;	//实际卸货点名称
	/**
	 * Held as a String, so no date parsing or formatting happens in this class.
	 */
	private String createTime;	//创建任务的时间
	/**
	 * A primitive int that defaults to 0, so a fee that was never set cannot be told apart from a
	 * zero fee.
	 */
	private int transportFee;	//运输费用
	private String taskOrderId;	//任务单号
	private String loadingSiteName;	//装货点名称
	
	
	public String getActualUnloadingSiteName() {
		return actualUnloadingSiteName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDriverId() {
		return driverId;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getLoadingSiteName() {
		return loadingSiteName;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public int getStatusId() {
		return statusId;
	}
	public String getStatusTxt() {
		return statusTxt;
	}
	
	public String getTaskOrderId() {
		return taskOrderId;
	}
	public int getTransportFee() {
		return transportFee;
	}
	public String getUnloadingSiteName() {
		return unloadingSiteName;
	}
	public String getUserLogo() {
		return userLogo;
	}
	public void setActualUnloadingSiteName(String actualUnloadingSiteName) {
		this.actualUnloadingSiteName = actualUnloadingSiteName;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setLoadingSiteName(String loadingSiteName) {
		this.loadingSiteName = loadingSiteName;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public void setStatusTxt(String statusTxt) {
		this.statusTxt = statusTxt;
	}
	public void setTaskOrderId(String taskOrderId) {
		this.taskOrderId = taskOrderId;
	}
	public void setTransportFee(int transportFee) {
		this.transportFee = transportFee;
	}
	public void setUnloadingSiteName(String unloadingSiteName) {
		this.unloadingSiteName = unloadingSiteName;
	}
	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}
	
	/**
	 * Numeric fields print bare, for example statusId=2 and transportFee=150. Strings are quoted,
	 * and a null string shows as 'null'.
	 */
	public String toString(){
		return "MuckTaskInfo{"+
			   "driverName='"+driverName+'\''+
				", userLogo='"+userLogo+'\''+
				", driverId='"+driverId+'\''+
				", statusTxt='"+statusTxt+'\''+
				", statusId="+statusId+
				", plateNumber='"+plateNumber+'\''+
				", unloadingSiteName='"+unloadingSiteName+'\''+
				", actualUnloadingSiteName='"+actualUnloadingSiteName+'\''+
				", createTime='"+createTime+'\''+
				", transportFee="+transportFee+
				", taskOrderId='"+taskOrderId+'\''+
				", loadingSiteName='"+loadingSiteName+'\''+'}';
	}
	
}
