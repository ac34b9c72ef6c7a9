/*
 * Route point for an assembly request, tied to a consign order id and a passing point id, with
 * site, address, contact, code and coordinates. Most fields have getter and setter pairs.
 * passingPointId, source and sort are write-only.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class AssemblyPassPointDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originatingSite;

	private String originAddress;

	/**
	 * Two separate int codes, pointType and pointAttr, both 0 until set. This class does not
	 * define their values.
	 */
	private int pointType;

	private int pointAttr;

	private String company;

	private String contact;

	private String phoneCall;

	/**
	 * Links the point to its consign order. It is a plain string and is not validated here.
	 */
	private String consignOrderId;

	private String originCode;

	/**
	 * These coordinates are strings, unlike the double coordinates in PassingPointVO and
	 * AddressInfo. Values copied from those classes must be converted to text first.
	 */
	private String sendlat;

	private String sendlng;

	private String passingPointId;

	private String source;

	private int sort;

	public String getOriginatingSite() {
		return originatingSite;
	}

	public void setOriginatingSite(String originatingSite) {
		this.originatingSite = originatingSite;
	}

	public String getOriginAddress() {
		return originAddress;
	}

	public void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public int getPointAttr() {
		return pointAttr;
	}

	public void setPointAttr(int pointAttr) {
		this.pointAttr = pointAttr;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhoneCall() {
		return phoneCall;
	}

	public void setPhoneCall(String phoneCall) {
		this.phoneCall = phoneCall;
	}

	public String getConsignOrderId() {
		return consignOrderId;
	}

	public void setConsignOrderId(String consignOrderId) {
		this.consignOrderId = consignOrderId;
	}

	public String getOriginCode() {
		return originCode;
	}

	public void setOriginCode(String originCode) {
		this.originCode = originCode;
	}

	public String getSendlat() {
		return sendlat;
	}

	public void setSendlat(String sendlat) {
		this.sendlat = sendlat;
	}

	public String getSendlng() {
		return sendlng;
	}

	public void setSendlng(String sendlng) {
		this.sendlng = sendlng;
	}

	public void setPassingPointId(String passingPointId) {
		this.passingPointId = passingPointId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Not derived from list position: callers must set it or it stays 0.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}
}
