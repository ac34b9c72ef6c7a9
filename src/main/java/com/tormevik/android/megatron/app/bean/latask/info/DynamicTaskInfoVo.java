/*
 * Serializable read-only event record with a date-time string, an integer action code, a picture
 * list, and latitude and longitude that default to 0.0 when unfilled.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;
import java.util.List;

public class DynamicTaskInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dateTime;

	private int eventAction;

	private List<String> pics;

	private double lat;

	private double lng;

	public String getDateTime() {
		return dateTime;
	}

	public int getEventAction() {
		return eventAction;
	}

	public List<String> getPics() {
		return pics;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
