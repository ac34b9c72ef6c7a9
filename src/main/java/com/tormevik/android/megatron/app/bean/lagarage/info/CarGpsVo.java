/*
 * Serializable track point of a car: latitude, longitude, speed, direction, a millisecond time,
 * allDis, address and stop times. Only routeAddPoint has a setter, so it is the one field a caller
 * can change after the object is filled.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarGpsVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private double latitude;

	private double longitude;

	private int speed;

	/**
	 * direction is a double while speed and allDis are ints, so fractional headings are kept but
	 * fractional speeds are not.
	 */
	private double direction;

	private long millisTime;

	private boolean routeAddPoint;

	private int allDis;

	private String address;

	private int stopTime;

	private String stopEndTime;

	private String stopStartTime;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getSpeed() {
		return speed;
	}

	public double getDirection() {
		return direction;
	}

	public long getMillisTime() {
		return millisTime;
	}

	public boolean isRouteAddPoint() {
		return routeAddPoint;
	}

	public void setRouteAddPoint(boolean routeAddPoint) {
		this.routeAddPoint = routeAddPoint;
	}

	public int getAllDis() {
		return allDis;
	}

	public String getAddress() {
		return address;
	}

	public int getStopTime() {
		return stopTime;
	}

	public String getStopEndTime() {
		return stopEndTime;
	}

	public String getStopStartTime() {
		return stopStartTime;
	}
}
