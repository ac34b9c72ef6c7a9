/*
 * Serializable description of a loading site for transfer: coordinates, address, ID, name,
 * quantity, region code and the task creator's ID and name. It only stores and returns values,
 * with no field checked or derived. There is no toString, so printing it shows the default
 * class-and-hash form.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class LoadingSiteDTO implements Serializable {

	/**
	 * lat and lng are primitive doubles, so a site whose coordinates were never set reads as 0.0,
	 * 0.0 rather than as missing.
	 */
	private double lat;	
	private double lng;	
	private String loadingSiteAddress;	
	private String loadingSiteId;	
	private String loadingSiteName;	
	/**
	 * Starts at 0 when never set.
	 */
	private int quantities;	
	/**
	 * Kept as a String, so every character of the code, leading zeros included, is preserved as
	 * given.
	 */
	private String regionCode;	
	private String taskCreatorId;		
	private String taskCreatorName;
	
	
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getLoadingSiteAddress() {
		return loadingSiteAddress;
	}
	public String getLoadingSiteId() {
		return loadingSiteId;
	}
	public String getLoadingSiteName() {
		return loadingSiteName;
	}
	public int getQuantities() {
		return quantities;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public String getTaskCreatorId() {
		return taskCreatorId;
	}
	public String getTaskCreatorName() {
		return taskCreatorName;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setLoadingSiteAddress(String loadingSiteAddress) {
		this.loadingSiteAddress = loadingSiteAddress;
	}
	public void setLoadingSiteId(String loadingSiteId) {
		this.loadingSiteId = loadingSiteId;
	}
	public void setLoadingSiteName(String loadingSiteName) {
		this.loadingSiteName = loadingSiteName;
	}
	public void setQuantities(int quantities) {
		this.quantities = quantities;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public void setTaskCreatorId(String taskCreatorId) {
		this.taskCreatorId = taskCreatorId;
	}
	public void setTaskCreatorName(String taskCreatorName) {
		this.taskCreatorName = taskCreatorName;
	}
	
	
}
