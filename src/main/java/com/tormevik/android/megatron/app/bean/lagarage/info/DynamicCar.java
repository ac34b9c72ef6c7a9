/*
 * Read-only event record for a car: a date-time, driver name, int event action and exception flag,
 * volume and money as strings, reason, remark, picture and voice lists, and an address with string
 * coordinates. It has the fields of DynamicDriver plus driverName.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

import com.tormevik.android.megatron.app.bean.ladynamic.VoiceInfo;

public class DynamicCar implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dateTime;

	private String driverName;

	private int eventAction;

	private String volume;

	private String money;

	private int isException;

	private String exceptionReason;

	private String remark;

	/**
	 * The list getters return the stored lists themselves, which are null when absent; changes
	 * made through them alter this object.
	 */
	private List<String> pics;

	private List<VoiceInfo> voiceList;

	private String address;

	private String lat;

	private String lng;
	public String getDriverName() {
		return driverName;
	}

	public int getEventAction() {
		return eventAction;
	}

	public String getVolume() {
		return volume;
	}

	public String getMoney() {
		return money;
	}

	public int getIsException() {
		return isException;
	}

	public String getExceptionReason() {
		return exceptionReason;
	}

	public String getRemark() {
		return remark;
	}

	public List<String> getPics() {
		return pics;
	}

	public List<VoiceInfo> getVoiceList() {
		return voiceList;
	}

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}


	public String getDateTime() {
		return dateTime;
	}
}
