/*
 * Write-only list query: page index and size, search type, order state and a band flag. Every
 * field is an int that defaults to 0 unless set.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class GoodsOrderManageListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;

	private int pageSize;

	private int searchType;

	private int orderState;

	private int starsoftBand;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setStarsoftBand(int starsoftBand) {
		this.starsoftBand = starsoftBand;
	}
}
