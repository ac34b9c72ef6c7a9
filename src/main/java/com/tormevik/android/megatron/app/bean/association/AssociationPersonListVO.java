/*
 * Read-only summary of one person for a list row: relation id, avatar, name, phone and the entries
 * they joined. There are getters only, so the fields are filled by direct field writes.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

import java.io.Serializable;

public class AssociationPersonListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String relationId;

	private String icon;

	private String name;

	private String phone;

	/**
	 * Returned as stored and may be null, so callers must check it before iterating.
	 */
	private List<AssociationJoinEntVO> joinList;

	public String getRelationId() {
		return relationId;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public List<AssociationJoinEntVO> getJoinList() {
		return joinList;
	}
}
