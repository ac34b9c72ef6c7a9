/*
 * Mutable countdown record with an id, a duration, and start and end times, each set separately.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class CountDownInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing keeps endTime equal to startTime plus duration. Each setter stores its value as
	 * given, so callers must update the three together.
	 */
	private long duration;

	private long startTime;

	private long endTime;

	private String id;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
