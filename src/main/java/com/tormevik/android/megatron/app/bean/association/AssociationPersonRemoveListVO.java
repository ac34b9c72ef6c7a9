/*
 * Read-only record of one removal change: its date, int change type and status, and the related
 * entries.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.util.List;

import java.io.Serializable;

public class AssociationPersonRemoveListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The date is an unparsed string.
	 */
	private String removeDate;

	/**
	 * Both codes are primitive, so an absent value reads as 0.
	 */
	private int changeType;

	private int changeStatus;

	private List<AssociationRelationEntVO> relationEntList;

	public String getRemoveDate() {
		return removeDate;
	}

	public int getChangeType() {
		return changeType;
	}

	public int getChangeStatus() {
		return changeStatus;
	}

	public List<AssociationRelationEntVO> getRelationEntList() {
		return relationEntList;
	}
}
