package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * Read-only start and end time pair, both kept as strings, so nothing here checks that start comes
 * before end.
 */
public class DrivingRecordCarTimeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startTime;

	private String endTime;

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
