/*
 * Serializable holder that pairs one loading site ID with a list of unloading site IDs.
 */
package com.tormevik.android.megatron.app.bean.lamuck;

import java.io.Serializable;
import java.util.List;

public class BindingUnloadingSiteDTO implements Serializable {

	private String loadingSiteId;
	private List<String> unloadingSiteId;
	
	public String getLoadingSiteId() {
		return loadingSiteId;
	}
	public List<String> getUnloadingSiteId() {
		return unloadingSiteId;
	}
	public void setLoadingSiteId(String loadingSiteId) {
		this.loadingSiteId = loadingSiteId;
	}
	/**
	 * The list is kept by reference, so the caller's later edits to it show through the getter.
	 */
	public void setUnloadingSiteId(List<String> unloadingSiteId) {
		this.unloadingSiteId = unloadingSiteId;
	}
	
	
}
