/*
 * Holds the three string values used to add an approval: the approval group id, the target id and
 * the function type, each with a plain getter and setter.
 */
package com.tormevik.android.megatron.app.bean.main;

public class AddApplyDTO {

	//审批组Id
	private String groupId;
	//审批目标Id
	private String targetId;
	//审批功能Id
	private String type;
	
	public String getGroupId() {
		return groupId;
	}
	public String getTargetId() {
		return targetId;
	}
	public String getType() {
		return type;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
