/*
 * Collects paging through pageIndex and pageSize, a name query and an integer searchType, all
 * through setters only; each unset int stays 0, so the page size is 0 unless set.
 */
package com.tormevik.android.megatron.app.bean.find;

import java.io.Serializable;

public class FindSearchEntParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private int pageIndex;

	private int pageSize;

	private String name;

	private int searchType;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
