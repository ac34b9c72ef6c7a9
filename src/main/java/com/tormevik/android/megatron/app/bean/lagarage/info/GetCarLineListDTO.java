/*
 * Write-only request for a paged line list filtered by lineName. pageIndex and pageSize are
 * primitive ints, so if they are never set they stay 0.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class GetCarLineListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lineName;

	private int pageIndex;

	private int pageSize;

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
