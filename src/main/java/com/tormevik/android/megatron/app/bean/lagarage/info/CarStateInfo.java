/*
 * Holds a vehicle's latest state as a Serializable bean: its id, an int state code, a nested
 * GpsShortInfo position, a refresh time string and a speed. The position is held by reference and
 * is serialized along with this object.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarStateInfo implements Serializable {
	
	private static final long serialVersionUID = -5488748788249003067L;

	/*车辆ID*/
	
	private Long CarID;
	
	/*车辆状态*/
	
	private int CarState;
	
	/*位置信息*/
	
	private GpsShortInfo Gps;
	
	/*刷新时间*/
	
	private String LastRefreshTime;
	
	/*当前速度*/
    	
	private double Speed;

	/**
	 * Returns a boxed Long that is null until set, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	public Long getCarID() {
		return CarID;
	}

	public int getCarState() {
		return CarState;
	}

	public GpsShortInfo getGps() {
		return Gps;
	}

	public String getLastRefreshTime() {
		return LastRefreshTime;
	}

	public double getSpeed() {
		return Speed;
	}

	public void setCarID(Long carID) {
		CarID = carID;
	}

	public void setCarState(int carState) {
		CarState = carState;
	}

	public void setGps(GpsShortInfo gps) {
		Gps = gps;
	}

	public void setLastRefreshTime(String lastRefreshTime) {
		LastRefreshTime = lastRefreshTime;
	}

	public void setSpeed(double speed) {
		Speed = speed;
	}

	@Override
	public String toString() {
		// Gps is printed through GpsShortInfo.toString, which nests its brackets inside this
		// object's brackets.
		return "CarStateInfo [CarID=" + CarID + ", CarState=" + CarState
				+ ", Gps=" + Gps + ", LastRefreshTime=" + LastRefreshTime
				+ ", Speed=" + Speed + "]";
	}
  
}
