/*
 * Write-only paged request carrying an enterprise id, a car id, and page index and size. Unset
 * page fields stay 0 because they are primitive ints.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class ReadyDutyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	private int pageIndex;

	private int pageSize;

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private String carId;

	public void setCarId(String carId) {
		this.carId = carId;
	}
}
