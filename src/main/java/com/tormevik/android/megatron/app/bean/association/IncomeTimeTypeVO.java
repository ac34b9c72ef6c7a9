/*
 * Mutable time range option: an int type, start and end time strings, and a title. Every field has
 * a setter, so instances can be built in code.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class IncomeTimeTypeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	/**
	 * The times are not parsed or compared, so nothing here checks that the start comes before the
	 * end.
	 */
	private String startTime;

	private String endTime;

	private String title;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
