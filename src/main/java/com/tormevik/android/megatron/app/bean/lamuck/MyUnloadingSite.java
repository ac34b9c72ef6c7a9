/*
 * Plain mutable holder for one unloading site, with its ID, name and logo, and for the ID and name
 * of its task signer. It has no validation, no Serializable support and no toString.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

public class MyUnloadingSite {
	
	/**
	 * Signer ID and name are set separately, and nothing ties one to the other.
	 */
	private String taskSignerId;
	private String taskSignerName;
	/**
	 * All five fields are Strings and stay null until set.
	 */
	private String unloadingSiteId;
	private String unloadingSiteLogo;
	private String unloadingSiteName;
	
	
	public String getTaskSignerId() {
		return taskSignerId;
	}
	public String getTaskSignerName() {
		return taskSignerName;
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
	public void setTaskSignerId(String taskSignerId) {
		this.taskSignerId = taskSignerId;
	}
	public void setTaskSignerName(String taskSignerName) {
		this.taskSignerName = taskSignerName;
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
