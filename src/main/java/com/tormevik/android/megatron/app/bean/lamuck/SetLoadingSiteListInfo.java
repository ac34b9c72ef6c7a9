/*
 * Serializable entry for one loading site: ID, name, logo, address, coordinates, region code,
 * quantity and task creator, plus a binding message and four booleans named for which buttons to
 * show. Every member is a plain field with a getter and setter. Nothing is computed, validated or
 * printed.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class SetLoadingSiteListInfo implements Serializable  {
	

	/**
	 * Free text stored as given, and null until set.
	 */
	private String bingdingMsg;
	/**
	 * All four button flags are primitive booleans, so each reads false until its setter is called
	 * with true.
	 */
	private boolean isShowEditBtn;
	private boolean isShowSetExpenseBtn;
	private boolean isShowSetTaskCreatorBtn;
	private boolean isShowSetUnloadingSiteBtn;
	/**
	 * Primitive doubles default to 0.0 when unset, so missing coordinates look like 0.0, 0.0.
	 */
	private double lat;	
	private double lng;	
	private String loadingSiteAddress;
	private String loadingSiteId;
	private String loadingSiteName;
	private String loadingSiteLogo;
	/**
	 * Defaults to 0 until set.
	 */
	private int quantities;	
	private String regionCode;	
	/**
	 * Creator ID and name are set separately and are not kept consistent here.
	 */
	private String taskCreatorId;
	private String taskCreatorName;
	
	public String getBingdingMsg() {
		return bingdingMsg;
	}
	/**
	 * The flag accessors use the getIs/setIs prefix. A tool that derives bean property names from
	 * accessors therefore sees isShowEditBtn rather than showEditBtn.
	 */
	public boolean getIsShowEditBtn() {
		return isShowEditBtn;
	}
	public boolean getIsShowSetExpenseBtn() {
		return isShowSetExpenseBtn;
	}
	public boolean getIsShowSetTaskCreatorBtn() {
		return isShowSetTaskCreatorBtn;
	}
	public boolean getIsShowSetUnloadingSiteBtn() {
		return isShowSetUnloadingSiteBtn;
	}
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
	public String getLoadingSiteLogo() {
		return loadingSiteLogo;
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
	public void setBingdingMsg(String bingdingMsg) {
		this.bingdingMsg = bingdingMsg;
	}
	public void setIsShowEditBtn(boolean isShowEditBtn) {
		this.isShowEditBtn = isShowEditBtn;
	}
	public void setIsShowSetExpenseBtn(boolean isShowSetExpenseBtn) {
		this.isShowSetExpenseBtn = isShowSetExpenseBtn;
	}
	public void setIsShowSetTaskCreatorBtn(boolean isShowSetTaskCreatorBtn) {
		this.isShowSetTaskCreatorBtn = isShowSetTaskCreatorBtn;
	}
	public void setIsShowSetUnloadingSiteBtn(boolean isShowSetUnloadingSiteBtn) {
		this.isShowSetUnloadingSiteBtn = isShowSetUnloadingSiteBtn;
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
	public void setLoadingSiteLogo(String loadingSiteLogo) {
		this.loadingSiteLogo = loadingSiteLogo;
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
