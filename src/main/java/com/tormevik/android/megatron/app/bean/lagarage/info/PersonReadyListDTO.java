/*
 * Write-only request that pairs a person id with an enterprise id; neither field has a getter.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class PersonReadyListDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String entId;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}
}
