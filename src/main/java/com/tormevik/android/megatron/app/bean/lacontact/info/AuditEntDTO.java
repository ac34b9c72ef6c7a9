/*
 * Write-only query holding an enterprise name with pageIndex and pageSize; both ints stay 0 unless
 * set, and nothing checks their range.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class AuditEntDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entName;

	private int pageIndex;

	private int pageSize;

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
