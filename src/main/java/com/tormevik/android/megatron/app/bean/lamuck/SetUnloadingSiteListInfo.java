/*
 * Serializable entry for one unloading site: its ID, name, logo, address, coordinates and task
 * signer. It also carries booleans for whether a signer is needed and which action buttons to
 * show. It only stores values through accessors, with no validation or toString.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;

public class SetUnloadingSiteListInfo implements Serializable {
	
	private String taskSignerId; 	//签收人ID
	private String taskSignerName;  //签收人名称
	private String unloadingSiteId; //卸货点ID
	private String unloadingSiteLogo;   //卸货点Logo
	private String unloadingSiteName;	//卸货点名称
	private String unloadingSiteAddress;	//卸货点详细地址
	private boolean isShowSetTaskSignerBtn;
	/**
	 * Primitive boolean, false until setIsNeedSigner(true) is called. Nothing here checks it
	 * against whether taskSignerId is set.
	 */
	private boolean isNeedSigner;
	/**
	 * This field starts with a capital letter, and its accessors are isShowEditBtn and
	 * setShowEditBtn, unlike the getIs/setIs pairs of the other flags. By JavaBeans naming its
	 * property is showEditBtn.
	 */
	private boolean IsShowEditBtn;
	private boolean isShowSetExpenseBtn;
	/**
	 * Coordinates are primitive doubles, so unset values read 0.0.
	 */
	private double lat;
	private double lng;
	
	public boolean getIsNeedSigner() {
		return isNeedSigner;
	}
	public boolean getIsShowSetExpenseBtn() {
		return isShowSetExpenseBtn;
	}
	public boolean getIsShowSetTaskSignerBtn() {
		return isShowSetTaskSignerBtn;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getTaskSignerId() {
		return taskSignerId;
	}
	public String getTaskSignerName() {
		return taskSignerName;
	}
	public String getUnloadingSiteAddress() {
		return unloadingSiteAddress;
	}
	public String getUnloadingSiteId() {
		return unloadingSiteId;
	}
	public String getUnloadingSiteLogo() {
		return unloadingSiteLogo;
	}
	public String getUnloadingSiteName() {
		return unloadingSiteName;
	}
	
	public boolean isShowEditBtn() {
		return IsShowEditBtn;
	}
	public void setIsNeedSigner(boolean isNeedSigner) {
		this.isNeedSigner = isNeedSigner;
	}
	public void setIsShowSetExpenseBtn(boolean isShowSetExpenseBtn) {
		this.isShowSetExpenseBtn = isShowSetExpenseBtn;
	}
	public void setIsShowSetTaskSignerBtn(boolean isShowSetTaskSignerBtn) {
		this.isShowSetTaskSignerBtn = isShowSetTaskSignerBtn;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	/**
	 * Pairs with isShowEditBtn(), and renaming either one breaks that pairing for accessor-based
	 * mappers.
	 */
	public void setShowEditBtn(boolean isShowEditBtn){
		this.IsShowEditBtn = isShowEditBtn;
	}
	public void setTaskSignerId(String taskSignerId) {
		this.taskSignerId = taskSignerId;
	}
	public void setTaskSignerName(String taskSignerName) {
		this.taskSignerName = taskSignerName;
	}
	public void setUnloadingSiteAddress(String unloadingSiteAddress) {
		this.unloadingSiteAddress = unloadingSiteAddress;
	}	
	public void setUnloadingSiteId(String unloadingSiteId) {
		this.unloadingSiteId = unloadingSiteId;
	}
	public void setUnloadingSiteLogo(String unloadingSiteLogo) {
		this.unloadingSiteLogo = unloadingSiteLogo;
	}
	public void setUnloadingSiteName(String unloadingSiteName) {
		this.unloadingSiteName = unloadingSiteName;
	}
	
	
}
