/*
 * Holds paging metadata: index, size, start and end positions, total count, a sort string, and
 * flags for whether more data remains and whether paging or counting applies. Every field is a
 * wrapper type or String, so any may be null when unset.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class PageVO implements Serializable {
	private Boolean isCountPage;
	private Integer end;
	private Boolean more;
	private Boolean isPage;
	private Integer pageIndex;
	private Integer pageSize;
	private String sort;
	private Integer start;
	private Integer totalCount;

	/**
	 * The accessors drop the is prefix: getCountPage and setCountPage use isCountPage, and getPage
	 * and setPage use isPage, so code that works by accessor name sees the properties countPage
	 * and page.
	 */
	public Boolean getCountPage() {
		return isCountPage;
	}

	public Integer getEnd() {
		return end;
	}

	public Boolean getMore() {
		return more;
	}

	public Boolean getPage() {
		return isPage;
	}

	public Integer getPageIndex() {
		return pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public String getSort() {
		return sort;
	}

	public Integer getStart() {
		return start;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setCountPage(Boolean isCountPage) {
		this.isCountPage = isCountPage;
	}

	public void setEnd(Integer end) {
		this.end = end;
	}

	public void setMore(Boolean more) {
		this.more = more;
	}

	public void setPage(Boolean isPage) {
		this.isPage = isPage;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStart(Integer start) {
		this.start = start;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
}
