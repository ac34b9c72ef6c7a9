/*
 * Request body for safety index reminders of one vehicle within a time window. entCoopCarId,
 * entId, startTime and endTime are set by setters and stored unchecked, so an end time before the
 * start time is not caught here.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

public class CarSafetyIndexRemindDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entCoopCarId;

	private String entId;

	private String startTime;

	private String endTime;

	public void setEntCoopCarId(String entCoopCarId) {
		this.entCoopCarId = entCoopCarId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
