/*
 * Route point with coordinates, address parts, contact details, load type, sort value and point
 * type. Every field except sort and pointType has a getter and a setter. Those two are write-only,
 * so they are read only through reflection or serialization.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class PassingPointVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Coordinates default to 0.0 when never set, which looks the same as a real zero latitude or
	 * longitude.
	 */
	private double lat;

	private double lng;

	private String address;

	private String cityRegions;

	private String code;

	private String addressDetail;

	private String phoneCall;

	private String contact;

	private String company;

	/**
	 * Bare int code whose values this class does not define.
	 */
	private int loadType;

	private int sort;

	private int pointType;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityRegions() {
		return cityRegions;
	}

	public void setCityRegions(String cityRegions) {
		this.cityRegions = cityRegions;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getPhoneCall() {
		return phoneCall;
	}

	public void setPhoneCall(String phoneCall) {
		this.phoneCall = phoneCall;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	/**
	 * Nothing here derives this value, so callers must set it explicitly or it stays 0.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}
}
