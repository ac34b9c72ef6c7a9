package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

/**
 * Read-only holder of one time String, which getTime returns unparsed.
 */
public class TimePickerDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String time;

	public String getTime() {
		return time;
	}
}
