/*
 * Read-only serializable pair of a partner type's guid and name; both stay null unless set by
 * deserialization.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class PartnerTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String typeName;

	public String getGuid() {
		return guid;
	}

	public String getTypeName() {
		return typeName;
	}
}
