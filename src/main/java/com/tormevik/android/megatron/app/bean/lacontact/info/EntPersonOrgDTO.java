/*
 * Plain mutable organisation entry with guid, name and parentId strings; AddEntPersonDTO holds a
 * list of these as its ownOrgList.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class EntPersonOrgDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;

	private String name;

	private String parentId;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
