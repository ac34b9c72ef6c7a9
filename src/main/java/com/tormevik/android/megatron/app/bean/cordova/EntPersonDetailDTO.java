/*
 * Read-only holder of one personId, filled only by deserialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class EntPersonDetailDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personId;

	public String getPersonId() {
		return personId;
	}
}
