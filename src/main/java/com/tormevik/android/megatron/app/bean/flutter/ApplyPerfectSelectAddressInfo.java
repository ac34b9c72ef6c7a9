/*
 * Holds a chosen place as a name, a free-text address and numeric lat and lng coordinates. The
 * coordinates are primitive doubles, so an unset point reads as 0.0, 0.0 rather than null and
 * looks the same as a real position there.
 */
package com.tormevik.android.megatron.app.bean.flutter;

import java.io.Serializable;

public class ApplyPerfectSelectAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private double lat;

	private double lng;

	private String address;

	public void setName(String name) {
		this.name = name;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setAddress(String address) {
		this.address = address;
	}


	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getName() {
		return name;
	}
}
