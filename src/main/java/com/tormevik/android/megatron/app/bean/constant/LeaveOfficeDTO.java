/*
 * Holds a resignation record: a guid, a free-text reason, a time kept as a string and an int type
 * code. It has plain getters and setters, and resignType defaults to 0.
 */
package com.tormevik.android.megatron.app.bean.constant;

public class LeaveOfficeDTO {
	private String guid;
	private String resignReason;
	private String resignTime;
	private int resignType;

	public String getGuid() {
		return guid;
	}

	public String getResignReason() {
		return resignReason;
	}

	public String getResignTime() {
		return resignTime;
	}

	public int getResignType() {
		return resignType;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setResignReason(String resignReason) {
		this.resignReason = resignReason;
	}

	public void setResignTime(String resignTime) {
		this.resignTime = resignTime;
	}

	public void setResignType(int resignType) {
		this.resignType = resignType;
	}
}
