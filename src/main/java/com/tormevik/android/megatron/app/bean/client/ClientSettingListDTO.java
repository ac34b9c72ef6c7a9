/*
 * Paged query for client settings, built by setters only. source, pageIndex and pageSize are ints
 * that stay 0 unless set, and no range is checked here.
 */
package com.tormevik.android.megatron.app.bean.client;

import java.io.Serializable;

public class ClientSettingListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int source;

	private int pageIndex;

	private int pageSize;

	public void setSource(int source) {
		this.source = source;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
