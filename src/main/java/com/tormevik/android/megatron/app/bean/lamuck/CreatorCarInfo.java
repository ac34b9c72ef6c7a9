/*
 * Serializable record of one car and its assigned driver: ID, plate number, length, logo, a local
 * flag and a loading site name. It is exposed through plain getters and setters, plus a toString
 * that prints all eight fields.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class CreatorCarInfo implements Serializable {

	private String carId;
	private String plateNumber;
	/**
	 * Length is kept as text, so it is stored exactly as supplied, with no numeric parsing.
	 */
	private String length;
	private String carLogo;
	/**
	 * Defaults to false. Its accessors are named getIsLocal and setIsLocal rather than isLocal,
	 * which matters to any tool that maps bean properties by accessor name.
	 */
	private boolean isLocal;
	private String loadingSiteName;
	private String driverId;
	private String driverName;
	
	public String getCarId() {
		return carId;
	}
	public String getCarLogo() {
		return carLogo;
	}
	public String getDriverId() {
		return driverId;
	}
	public String getDriverName() {
		return driverName;
	}
	public boolean getIsLocal() {
		return isLocal;
	}
	public String getLength() {
		return length;
	}
	public String getLoadingSiteName() {
		return loadingSiteName;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public void setLoadingSiteName(String loadingSiteName) {
		this.loadingSiteName = loadingSiteName;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	
	/**
	 * isLocal prints bare as true or false, while each string field is quoted.
	 */
	public String toString(){
		return "CreatorCarInfo{"+
			   "carId='"+carId+'\''+
				", plateNumber='"+plateNumber+'\''+
				", length='"+length+'\''+
				", carLogo='"+carLogo+'\''+
				", isLocal="+isLocal+
				", loadingSiteName='"+loadingSiteName+'\''+
				", driverId='"+driverId+'\''+
				", driverName='"+driverName+'\''+'}';
	}
}
