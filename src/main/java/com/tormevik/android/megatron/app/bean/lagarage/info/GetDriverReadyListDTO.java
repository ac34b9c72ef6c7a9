/*
 * Write-only paged request keyed by personId. With setters only, its values are read back by
 * serialization or reflection, and unset page fields stay 0.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class GetDriverReadyListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private int pageIndex;

	private int pageSize;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
