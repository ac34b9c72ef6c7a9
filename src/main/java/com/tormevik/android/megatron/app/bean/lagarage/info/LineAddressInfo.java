/*
 * Mutable address point of a line: id, name, detail text, lat and lng as doubles, a city regions
 * string, a code and an optional radius.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class LineAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressId;

	private String name;

	private String addressDetail;

	private double lat;

	private double lng;

	private String cityRegions;

	private String code;

	/**
	 * radius is a boxed Integer, so it can be null; assigning a null getRadius() to an int throws
	 * NullPointerException.
	 */
	private Integer radius;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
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

	/**
	 * cityRegions and code are write-only from Java, because no getter reads them back.
	 */
	public void setCityRegions(String cityRegions) {
		this.cityRegions = cityRegions;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}
}
