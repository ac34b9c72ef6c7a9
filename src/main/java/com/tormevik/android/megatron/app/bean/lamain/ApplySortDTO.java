/*
 * Serializable carrier of one guid, which this class lets callers set but not read back.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class ApplySortDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
