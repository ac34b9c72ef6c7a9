/*
 * Read-only address record with company, contact name, phone, city, city code and coordinates. The
 * coordinates are primitive doubles, so an absent value reads as 0.0 rather than null, while each
 * string field can be null.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;

	private String company;

	private String name;

	private String phone;

	private String city;

	private String cityCode;

	private double lat;

	private double lng;

	public String getAddress() {
		return address;
	}

	public String getCompany() {
		return company;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
