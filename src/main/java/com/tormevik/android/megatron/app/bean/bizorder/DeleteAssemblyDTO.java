/*
 * Write-only request item that names one assembly record by guid, together with the reasons for
 * deleting it.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class DeleteAssemblyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String delReasons;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setDelReasons(String delReasons) {
		this.delReasons = delReasons;
	}
}
