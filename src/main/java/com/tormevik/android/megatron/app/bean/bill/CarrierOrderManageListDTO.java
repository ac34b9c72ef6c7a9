/*
 * Write-only list query: page index and size, order state, a band flag and a keyword. The ints
 * default to 0 unless set.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class CarrierOrderManageListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;

	private int pageSize;

	private int orderState;

	private int starsoftBand;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setStarsoftBand(int starsoftBand) {
		this.starsoftBand = starsoftBand;
	}

	/**
	 * Declared after the setters but serialized like the other fields. It stays null when no
	 * keyword is set.
	 */
	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
