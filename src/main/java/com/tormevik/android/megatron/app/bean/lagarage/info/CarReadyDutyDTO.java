/*
 * Serializable paged query by organization id and plate number. pageIndex and pageSize are ints
 * that default to 0, so callers set both. plateNumber is the only field that also has a getter.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarReadyDutyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;

	private int pageSize;

	private String orgId;

	private String plateNumber;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
}
