/*
 * Serializable pair of person id and cooperation type, both strings, which this class lets callers
 * set but not read.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

public class ReceivePersonVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	private String coopType;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setCoopType(String coopType) {
		this.coopType = coopType;
	}
}
