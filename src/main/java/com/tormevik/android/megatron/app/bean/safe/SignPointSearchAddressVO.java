/*
 * Mutable search result for a place: address and display name, latitude and longitude as doubles,
 * a region code and a city name, each with a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class SignPointSearchAddressVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressName;

	/**
	 * Coordinates default to 0.0 when never set, and 0.0 is also a valid position, so an unset
	 * value cannot be told apart from a real one.
	 */
	private double latitude;

	private double longitude;

	private String name;

	private String regionCode;

	private String cityName;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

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

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
