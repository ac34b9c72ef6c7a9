/*
 * Read-only holder of entId, entName and personId; without setters or a constructor, they are
 * filled only by deserialization or reflection.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class CoopPersonDetailDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	private String entName;

	private String personId;

	public String getEntId() {
		return entId;
	}

	public String getEntName() {
		return entName;
	}

	public String getPersonId() {
		return personId;
	}
}
