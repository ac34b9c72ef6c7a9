/*
 * Serializable location entry with a name, sort number, integer attribute code, address, region
 * code, latitude, longitude, and contact name and phone. Name, sortNum and networkAttr are
 * read-write; the address, region, coordinates and contacts are write-only.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

public class NetWorkDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * Defaults to 0, so entries that are never given a sortNum all share the same sort key.
	 */
	private int sortNum;

	private int networkAttr;

	private String address;

	private String regionCode;

	private double lat;

	private double lng;

	private String contactName;

	private String contactPhone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSortNum() {
		return sortNum;
	}

	public void setSortNum(int sortNum) {
		this.sortNum = sortNum;
	}

	public int getNetworkAttr() {
		return networkAttr;
	}

	public void setNetworkAttr(int networkAttr) {
		this.networkAttr = networkAttr;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
