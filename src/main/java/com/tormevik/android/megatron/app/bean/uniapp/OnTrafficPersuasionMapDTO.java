/*
 * Place data with an address, latitude, longitude and an int type, each readable and writable,
 * plus a placeName that has only a getter. placeName therefore cannot be changed through this
 * class and stays null unless it is filled by other means.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnTrafficPersuasionMapDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;

	private double lat;

	private double lng;

	private int type;

	private String placeName;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlaceName() {
		return placeName;
	}
}
