/*
 * Read-only serializable details of one product version for an enterprise, with a list of
 * ProductVersionCycleVO price options. getCycleList returns the stored list itself, or null if
 * none was supplied.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;
import java.util.List;

public class ProductVersionDetailsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private String productName;

	private String versionName;

	private List<ProductVersionCycleVO> cycleList;

	public String getEntName() {
		return entName;
	}

	public String getProductName() {
		return productName;
	}

	public String getVersionName() {
		return versionName;
	}

	public List<ProductVersionCycleVO> getCycleList() {
		return cycleList;
	}
}
