/*
 * Write-only request body for adding a position, set through four setters. With no getters, its
 * values leave only through serialization or reflection, and unset fields stay null.
 */
package com.tormevik.android.megatron.app.bean.constant;

import java.io.Serializable;

public class AddPositionBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entId;

	private String groupId;

	private String name;

	private String guid;

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
