/*
 * Serializable latest-position snapshot of a car: coordinates, heading, speed as an int and as a
 * string, GPS and stop times, parking duration as text and as a number, city, source, plate,
 * mileage, temperature, oil and status flags. Location text, coordinates, heading, GPS time, both
 * speeds, both parking values, and the stop and offline flags have setters. The remaining fields
 * are read-only.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarGpsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String locationInfo;

	private double lat;

	private double lng;

	private int directDegree;

	private String lastGpsTime;

	private String cityName;

	private String source;

	/**
	 * speed and strSpeed are independent: setSpeed does not update strSpeed, so a caller changing
	 * one must also set the other to keep them consistent.
	 */
	private int speed;

	/**
	 * parkingTime and parkingTimeNum are likewise independent, one held as text and one as a long.
	 */
	private String parkingTime;

	private String strSpeed;

	private String dayMile;

	private boolean coldCar;

	private String temperture;

	/**
	 * stopFlag and offline are boxed Booleans with three states (null, true, false). if
	 * (getOffline()) throws NullPointerException when the value is null, unlike the primitive
	 * coldCar and powerOutage.
	 */
	private Boolean stopFlag;

	private long parkingTimeNum;

	private String plateNumber;

	private Boolean offline;

	private boolean powerOutage;

	private String lastStopTime;

	private String directName;

	private String allDis;

	private String oil;

	public String getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getDirectDegree() {
		return directDegree;
	}

	public void setDirectDegree(int directDegree) {
		this.directDegree = directDegree;
	}

	public String getLastGpsTime() {
		return lastGpsTime;
	}

	public void setLastGpsTime(String lastGpsTime) {
		this.lastGpsTime = lastGpsTime;
	}

	public String getCityName() {
		return cityName;
	}

	public String getSource() {
		return source;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getParkingTime() {
		return parkingTime;
	}

	public void setParkingTime(String parkingTime) {
		this.parkingTime = parkingTime;
	}

	public String getStrSpeed() {
		return strSpeed;
	}

	public void setStrSpeed(String strSpeed) {
		this.strSpeed = strSpeed;
	}

	public String getDayMile() {
		return dayMile;
	}

	public boolean isColdCar() {
		return coldCar;
	}

	public String getTemperture() {
		return temperture;
	}

	public Boolean getStopFlag() {
		return stopFlag;
	}

	public void setStopFlag(Boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

	public long getParkingTimeNum() {
		return parkingTimeNum;
	}

	public void setParkingTimeNum(long parkingTimeNum) {
		this.parkingTimeNum = parkingTimeNum;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public Boolean getOffline() {
		return offline;
	}

	public void setOffline(Boolean offline) {
		this.offline = offline;
	}

	public boolean isPowerOutage() {
		return powerOutage;
	}

	public String getLastStopTime() {
		return lastStopTime;
	}

	public String getDirectName() {
		return directName;
	}

	public String getAllDis() {
		return allDis;
	}

	public String getOil() {
		return oil;
	}
}
