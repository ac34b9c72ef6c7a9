/*
 * One loading site together with the unloading sites attached to it, holding the quantities and
 * complementWork counts, display name, logo and creator name. Unlike the neighbouring DTO classes
 * it is not Serializable. Its toString prints the nested list through each element's own toString.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.util.List;

public class LoadingSite {

	/**
	 * Both counters are primitive ints and start at 0.
	 */
	private int quantities;
	private int complementWork;
	private String loadingSiteName;
	private String taskCreatorName;
	private String loadingSiteLogo;
	private String loadingSiteId;
	/**
	 * Stays null until set, and the getter returns this same list, not a copy.
	 */
	private List<UnloadingSite> unloadingSiteList;
	
	public int getComplementWork() {
		return complementWork;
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
	public String getTaskCreatorName() {
		return taskCreatorName;
	}
	public List<UnloadingSite> getUnloadingSiteList() {
		return unloadingSiteList;
	}
	public void setComplementWork(int complementWork) {
		this.complementWork = complementWork;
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
	public void setTaskCreatorName(String taskCreatorName) {
		this.taskCreatorName = taskCreatorName;
	}
	public void setUnloadingSiteList(List<UnloadingSite> unloadingSiteList) {
		this.unloadingSiteList = unloadingSiteList;
	}
	
	/**
	 * The int fields are wrapped in quotes here, so a quantity of 5 prints as quantities='5'. A
	 * null unloadingSiteList prints as unloadingSiteList=null.
	 */
	public String toString(){
		return "LoadingSite{"+
			   "quantities='"+quantities+'\''+
				", complementWork='"+complementWork+'\''+
				", loadingSiteName='"+loadingSiteName+'\''+
				", taskCreatorName='"+taskCreatorName+'\''+
				", loadingSiteLogo='"+loadingSiteLogo+'\''+
				", loadingSiteId='"+loadingSiteId+'\''+
				", unloadingSiteList="+unloadingSiteList+'}';
	}
}
