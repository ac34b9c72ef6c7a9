/*
 * Request holder for one enterprise id, write-only from Java through its single setter.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;

public class EntCanApplyListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
