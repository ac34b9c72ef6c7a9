/*
 * Mutable map-point bean holding coordinates plus a name, address, city and region code, each with
 * a plain getter and setter and no validation.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class GoToSelectSignPointDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive doubles, so an unset point reads latitude 0.0 and longitude 0.0, and nothing here
	 * checks the ranges of -90 to 90 and -180 to 180.
	 */
	private double latitude;

	private double longitude;

	private String name;

	private String addressName;

	private String cityName;

	private String regionCode;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
