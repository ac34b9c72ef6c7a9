/*
 * Serializable, cloneable snapshot of one transport order: order number, status name, enterprise,
 * loading and unloading sites by ID and name, car and plate, driver, creator, creation Date and an
 * integer order type. Callers fill it through setters, can copy it through clone, and can log it
 * with toString.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;
import java.util.Date;

public class MuckTaskStyle implements Serializable,Cloneable  {

	 private String taskOrderNo;//运输订单号
	 private String taskStyleName;//任务状态名称
	 private String entName;//企业名称
	 private String loadingSiteName;//装货点名称
	 private String unloadingSiteId;//卸货点ID
	 private String unloadingSiteName;//卸货点名称
	 private String carId;//车辆ID
	 private String plateNumber;//车牌号码
	 private String driverId;//运输任务指派人ID
	 private String driverName;//运输任务指派人名称
	 private String taskCreator;//任务创建人
	 /**
	  * A mutable java.util.Date. The getter and setter hand out and store this same instance, so a
	  * setTime call made elsewhere on it also changes this object.
	  */
	 private Date creatorDate;//创建任务时间
	 /**
	  * Primitive int, so it is 0 when never set.
	  */
	 private int orderType;//订单状态
	 private String loadingSiteId;//装货点ID
	 
	 /**
	  * Object.clone makes a field-by-field shallow copy: the int is copied and the immutable
	  * String references are shared, but creatorDate stays the same Date object in both copies.
	  * The method is protected, so only this package and subclasses can call it. Because the class
	  * implements Cloneable, super.clone does not throw here.
	  */
	 @Override
	protected Object clone() throws CloneNotSupportedException {
		 
		return super.clone();
	}

	public String getCarId() {
		return carId;
	}

	public Date getCreatorDate() {
		return creatorDate;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getEntName() {
		return entName;
	}

	public String getLoadingSiteId() {
		return loadingSiteId;
	}

	public String getLoadingSiteName() {
		return loadingSiteName;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getTaskCreator() {
		return taskCreator;
	}

	public String getTaskOrderNo() {
		return taskOrderNo;
	}

	public String getTaskStyleName() {
		return taskStyleName;
	}

	public String getUnloadingSiteId() {
		return unloadingSiteId;
	}

	public String getUnloadingSiteName() {
		return unloadingSiteName;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCreatorDate(Date creatorDate) {
		this.creatorDate = creatorDate;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setLoadingSiteId(String loadingSiteId) {
		this.loadingSiteId = loadingSiteId;
	}

	public void setLoadingSiteName(String loadingSiteName) {
		this.loadingSiteName = loadingSiteName;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public void setTaskCreator(String taskCreator) {
		this.taskCreator = taskCreator;
	}

	public void setTaskOrderNo(String taskOrderNo) {
		this.taskOrderNo = taskOrderNo;
	}

	public void setTaskStyleName(String taskStyleName) {
		this.taskStyleName = taskStyleName;
	}

	public void setUnloadingSiteId(String unloadingSiteId) {
		this.unloadingSiteId = unloadingSiteId;
	}

	public void setUnloadingSiteName(String unloadingSiteName) {
		this.unloadingSiteName = unloadingSiteName;
	}

	/**
	 * Null strings print as 'null'. creatorDate prints in Date.toString form, which uses the
	 * default time zone.
	 */
	@Override
	public String toString() {
		return "MuckTaskStyle{" +
				"taskOrderNo='" + taskOrderNo + '\'' +
				", taskStyleName='" + taskStyleName + '\'' +
				", entName='" + entName + '\'' +
				", loadingSiteName='" + loadingSiteName + '\'' +
				", unloadingSiteId='" + unloadingSiteId + '\'' +
				", unloadingSiteName='" + unloadingSiteName + '\'' +
				", carId='" + carId + '\'' +
				", plateNumber='" + plateNumber + '\'' +
				", driverId='" + driverId + '\'' +
				", driverName='" + driverName + '\'' +
				", taskCreator='" + taskCreator + '\'' +
				", creatorDate=" + creatorDate +
				", orderType=" + orderType +
				'}';
	}
}
