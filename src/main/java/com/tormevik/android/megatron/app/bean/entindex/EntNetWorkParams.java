/*
 * Paged query parameters built through setters only: three String ids plus pageIndex and pageSize,
 * which are ints and so are 0 unless set. There are no getters, so values leave only through
 * serialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.entindex;

import java.io.Serializable;

public class EntNetWorkParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String baseEntId;

	private String baseUserId;

	private String entId;

	private int pageIndex;

	private int pageSize;

	public void setBaseEntId(String baseEntId) {
		this.baseEntId = baseEntId;
	}

	public void setBaseUserId(String baseUserId) {
		this.baseUserId = baseUserId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
