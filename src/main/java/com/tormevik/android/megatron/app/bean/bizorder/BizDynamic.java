/*
 * Holds one timeline entry linked to a business record through bizId, with a numeric action code,
 * text content, a creation time string and a week number; it has only getters and setters, with no
 * logic or validation.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

public class BizDynamic {

	private String guid;
	private String bizId;
	/**
	 * Kept as a raw int that nothing here maps to a meaning; if never set it reads as 0.
	 */
	private int nodeAction;
	private String nodeContent;
	private String createTime;
	private int createWeek;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public int getNodeAction() {
		return nodeAction;
	}

	public void setNodeAction(int nodeAction) {
		this.nodeAction = nodeAction;
	}

	public String getNodeContent() {
		return nodeContent;
	}

	public void setNodeContent(String nodeContent) {
		this.nodeContent = nodeContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCreateWeek() {
		return createWeek;
	}

	public void setCreateWeek(int createWeek) {
		this.createWeek = createWeek;
	}
	
}
