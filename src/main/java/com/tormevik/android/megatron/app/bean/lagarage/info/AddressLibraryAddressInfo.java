/*
 * Serializable address entry with text fields, coordinates, an id, a radius and a list of child
 * entries of the same type, so entries can nest to any depth. The list has a setter but no getter.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

public class AddressLibraryAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String addressDetail;

	/**
	 * Primitive doubles, so an unset position reads 0.0 rather than null.
	 */
	private double lat;

	private double lng;

	private String name;

	private String code;

	private String cityRegions;

	private List<AddressLibraryAddressInfo> poiList;

	private String addressId;

	/**
	 * Boxed Integer, so a missing radius is null, and int r = getRadius() then throws
	 * NullPointerException.
	 */
	private Integer radius;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCityRegions() {
		return cityRegions;
	}

	public void setCityRegions(String cityRegions) {
		this.cityRegions = cityRegions;
	}

	public void setPoiList(List<AddressLibraryAddressInfo> poiList) {
		this.poiList = poiList;
	}

	public String getAddressId() {
		return addressId;
	}

	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}
}
