/*
 * Serializable location snapshot: address, last GPS time, coordinates, region code, name,
 * direction, city and district. Accuracy and speed can be set but not read in this class. All
 * other fields have both a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

/**
 * Coordinates are primitives defaulting to 0.0. LastGpsTime is kept as an unparsed String and may
 * be null.
 */
public class GpsShortInfo implements Serializable {

	/**
	 * Same number as CarStateInfo; each class's own value just has to stay stable.
	 */
	private static final long serialVersionUID = -5488748788249003067L;

	/**
	 * The first four fields start with a capital letter, so their setters assign them without
	 * "this.", and each parameter name differs from its field only in case.
	 */
	private String Address;
	
	private String LastGpsTime;
	
	private double Lat;
	
	private double Lng;

	public String getAddress() {
		return Address;
	}

	public String getLastGpsTime() {
		return LastGpsTime;
	}

	public double getLat() {
		return Lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setLastGpsTime(String lastGpsTime) {
		LastGpsTime = lastGpsTime;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	@Override
	public String toString() {
		// Prints only the address, last GPS time and the two coordinates; region code, name,
		// direction, city, district, accuracy and speed are left out. A fresh instance prints
		// GpsShortInfo [Address=null, LastGpsTime=null, Lat=0.0, Lng=0.0].
		return "GpsShortInfo [Address=" + Address + ", LastGpsTime="
				+ LastGpsTime + ", Lat=" + Lat + ", Lng=" + Lng + "]";
	}
	

	private String regionCode;

	private String name;

	private float direction;

	private String cityName;

	private String district;

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getDirection() {
		return direction;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrict() {
		return district;
	}

	private float accuracy;

	private float speed;

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
