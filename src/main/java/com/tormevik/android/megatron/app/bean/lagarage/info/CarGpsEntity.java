/*
 * Carries one GPS report for a vehicle: position, heading, speed, time and stop or offline state.
 * Unlike the other info classes here it does not implement Serializable.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class CarGpsEntity {
	/**
	 * The report time is kept as text, separate from the numeric stopTime and millisTime fields,
	 * and nothing here keeps them consistent.
	 */
	private String gpstm;
	/**
	 * These primitives default to 0, so an unset position reads as 0,0 and cannot be told apart
	 * from a real fix there.
	 */
	private double direction;
	private double longitude;
	private double latitude;
	private double speed;
	private String address;
	private long stopTime;
	/**
	 * Still read and written by its accessors despite the deprecation mark.
	 */
	@Deprecated
	private long millisTime;
	/**
	 * Wrapper Booleans: null means not reported, and testing them directly in an if throws
	 * NullPointerException when null.
	 */
	private Boolean offline;
	private Boolean stopFlag;
	/**
	 * Independent of the numeric speed field; setting one does not update the other.
	 */
	private String strSpeed;//带中英文字符的str
	private int soid;//岗亭id
	private String equipmentId;//GPS设备ID

	public String getAddress() {
		return address;
	}

	public double getDirection() {
		return direction;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public String getGpstm() {
		return gpstm;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getMillisTime() {
		return millisTime;
	}

	public Boolean getOffline() {
		return offline;
	}

	public int getSoid() {
		return soid;
	}

	public double getSpeed() {
		return speed;
	}

	public Boolean getStopFlag() {
		return stopFlag;
	}

	public long getStopTime() {
		return stopTime;
	}

	public String getStrSpeed() {
		return strSpeed;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDirection(double direction) {
		this.direction = direction;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public void setGpstm(String gpstm) {
		this.gpstm = gpstm;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMillisTime(long millisTime) {
		this.millisTime = millisTime;
	}

	public void setOffline(Boolean offline) {
		this.offline = offline;
	}

	public void setSoid(int soid) {
		this.soid = soid;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setStopFlag(Boolean stopFlag) {
		this.stopFlag = stopFlag;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public void setStrSpeed(String strSpeed) {
		this.strSpeed = strSpeed;
	}
}
