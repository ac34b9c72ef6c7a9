/*
 * Serializable read-only record of one task point. It holds an action code, coordinates, a time
 * string, add time as a long, content, address, a picture list, driver name, volume and money as
 * Strings, an exception flag and reason, a remark and a list of VoiceInfo. Only index can be
 * changed, through setIndex.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import com.tormevik.android.megatron.app.bean.ladynamic.VoiceInfo;

import java.io.Serializable;
import java.util.List;

public class TaskPointVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int action;

	private double lat;

	private double lng;

	private String time;

	/**
	 * Defaults to 0, so every point reads index 0 until setIndex numbers it.
	 */
	private int index;

	private long addTime;

	private String content;

	private String address;

	private List<String> dynamicPics;

	private String driverName;

	/**
	 * volume and money are Strings, not numbers, so no arithmetic or rounding happens in this
	 * class.
	 */
	private String volume;

	private String money;

	private int isException;

	private String exceptionReason;

	private String remark;

	private List<VoiceInfo> voiceList;

	public int getAction() {
		return action;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getTime() {
		return time;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getAddress() {
		return address;
	}

	public List<String> getDynamicPics() {
		return dynamicPics;
	}

	public String getDriverName() {
		return driverName;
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

	public List<VoiceInfo> getVoiceList() {
		return voiceList;
	}
}
