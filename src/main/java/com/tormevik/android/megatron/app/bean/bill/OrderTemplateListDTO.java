/*
 * Write-only paging request with no getters; both values stay 0 until set.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class OrderTemplateListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;

	private int pageSize;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
