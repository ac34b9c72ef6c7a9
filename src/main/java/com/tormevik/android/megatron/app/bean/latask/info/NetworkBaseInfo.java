/*
 * Serializable write-only location record. It holds a guid, address, name, contact name and phone,
 * network code, area info, organisation guid, coordinates, province, city, district, morning and
 * afternoon work times, network type and main line. Every field has only a setter.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class NetworkBaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String address;

	private String name;

	private String contactName;

	private String contactPhone;

	private String networkCode;

	private String networkAreainfo;

	private String orgGuid;

	/**
	 * The coordinates are doubles defaulting to 0.0, so an instance whose setLat and setLng were
	 * never called holds the point 0.0, 0.0.
	 */
	private double lat;

	private double lng;

	private String province;

	private String city;

	private String district;

	/**
	 * The work times are free-form Strings; nothing here parses them or checks that the morning
	 * time comes before the afternoon one.
	 */
	private String morningWorkTime;

	private String afternoonWorkTime;

	private String networkType;

	private String mainLine;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}

	public void setNetworkAreainfo(String networkAreainfo) {
		this.networkAreainfo = networkAreainfo;
	}

	public void setOrgGuid(String orgGuid) {
		this.orgGuid = orgGuid;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setMorningWorkTime(String morningWorkTime) {
		this.morningWorkTime = morningWorkTime;
	}

	public void setAfternoonWorkTime(String afternoonWorkTime) {
		this.afternoonWorkTime = afternoonWorkTime;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setMainLine(String mainLine) {
		this.mainLine = mainLine;
	}
}
