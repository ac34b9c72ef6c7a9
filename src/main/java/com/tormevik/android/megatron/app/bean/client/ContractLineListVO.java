/*
 * Serializable bean for one contract route. It holds a start point and a destination, each with an
 * address-table ID, a region code, a city text and a latitude/longitude pair. It also holds the
 * party names, trip hours, kilometres, the route ID, a route-type code and the owning contract ID.
 * Each setter stores its value and each getter returns it unchanged; no member checks or converts
 * anything.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

/**
 * 线路列表VO
 */
public class ContractLineListVO implements Serializable{
	
	/**
	 * 起始地address表ID
	 */
	private String sAddressId;
	
	/**
	 * 起始地行政区编码
	 */
	private String sCode;
	
	/**
	 * 起始城市
	 */
	private String sCityRegions;
	
	/**
	 * 起始纬度
	 */
	private double sLat;
	
	/**
	 * 起始经度
	 */
	private double sLng;
	
	/**
	 * 收货方(线路)名称
	 */
	private String receiveName;
	
	/**
	 * 目的地address表ID
	 */
	private String eAddressId;
	
	/**
	 * 目的地行政区
	 */
	private String eCode;
	
	/**
	 * 目的地城市
	 */
	private String eCityRegions;
	
	/**
	 * 目的地纬度
	 */
	private double eLat;
	
	/**
	 * 目的地经度
	 */
	private double eLng;
	
	/**
	 * 发货方(线路)名称
	 */
	private String senderName;
	
	/**
	 * 往返时长
	 */
	private String hours;
	
	/**
	 * 公里
	 */
	private String spaces;
	 
	/**
	 * 线路id
	 */
	private String lineId;
	
	/**
	 * 路线类型（0,起始点；1,收发货方；2,与线路无关）
	 */
	private int lineType;
	
	/**
	 * 合同ID
	 */
	private String contractId;

	public String getContractId() {
		return contractId;
	}

	/**
	 * Round-trip duration is kept as a string, and so is the distance from getSpaces, so any
	 * arithmetic needs the caller to parse them first.
	 */
	public String getHours() {
		return hours;
	}

	public String getLineId() {
		return lineId;
	}

	/**
	 * Raw route-type code. Its field comment lists 0, 1 and 2, which are the codes
	 * ContractLineType uses, so ContractLineType.getEnumForId(getLineType()) turns it into a
	 * constant: 1 gives CONSIGNEE_TO_SHIPPER and an unlisted 7 gives UNKNOWN. An instance whose
	 * type was never set reads 0.
	 */
	public int getLineType() {
		return lineType;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSpaces() {
		return spaces;
	}

	/**
	 * Accessors keep each field's one-letter lower-case prefix after get/set, as in geteAddressId.
	 * Per the field comments, e marks destination fields and s marks start fields.
	 */
	public String geteAddressId() {
		return eAddressId;
	}

	public String geteCityRegions() {
		return eCityRegions;
	}

	public String geteCode() {
		return eCode;
	}

	/**
	 * Coordinates are primitive doubles, so a point that was never set reads 0.0 rather than null.
	 */
	public double geteLat() {
		return eLat;
	}

	public double geteLng() {
		return eLng;
	}

	public String getsAddressId() {
		return sAddressId;
	}

	public String getsCityRegions() {
		return sCityRegions;
	}

	public String getsCode() {
		return sCode;
	}

	public double getsLat() {
		return sLat;
	}

	public double getsLng() {
		return sLng;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSpaces(String spaces) {
		this.spaces = spaces;
	}

	public void seteAddressId(String eAddressId) {
		this.eAddressId = eAddressId;
	}

	public void seteCityRegions(String eCityRegions) {
		this.eCityRegions = eCityRegions;
	}

	public void seteCode(String eCode) {
		this.eCode = eCode;
	}

	public void seteLat(double eLat) {
		this.eLat = eLat;
	}

	public void seteLng(double eLng) {
		this.eLng = eLng;
	}

	public void setsAddressId(String sAddressId) {
		this.sAddressId = sAddressId;
	}

	public void setsCityRegions(String sCityRegions) {
		this.sCityRegions = sCityRegions;
	}

	public void setsCode(String sCode) {
		this.sCode = sCode;
	}

	public void setsLat(double sLat) {
		this.sLat = sLat;
	}

	public void setsLng(double sLng) {
		this.sLng = sLng;
	}

	
}
