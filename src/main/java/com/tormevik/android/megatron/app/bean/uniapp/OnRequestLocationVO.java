/*
 * Write-only location result: latitude and longitude doubles, an address, a region code and a
 * place name, each set by its own setter and none with a getter. Unset coordinates stay 0.0 and
 * unset Strings stay null.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnRequestLocationVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private double lat;

	private double lng;

	private String address;

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private String regionCode;

	private String name;

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setName(String name) {
		this.name = name;
	}
}
