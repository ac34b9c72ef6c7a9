/*
 * Mutable serializable group holding an id and a name. Both fields have a getter and a setter.
 */
package com.tormevik.android.megatron.app.bean.examine;

import java.io.Serializable;

public class ExamineGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;

	private String groupName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
