/*
 * Read-only record of one event on a business order: time, action code, driver, volume, money, an
 * exception flag and reason, remarks, pictures, voice clips and address.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import com.tormevik.android.megatron.app.bean.ladynamic.VoiceInfo;

import java.io.Serializable;
import java.util.List;

public class BizOrderDynamicVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eventTime;

	private int eventAction;

	private String driverName;

	/**
	 * Volume and money are strings, not numbers. Callers must parse them before any arithmetic and
	 * handle text that does not parse.
	 */
	private String volume;

	private String money;

	/**
	 * Integer flag, not a boolean, and this class does not restrict its values.
	 */
	private int isException;

	private String exceptionReason;

	private String remark;

	private String pics;

	private List<VoiceInfo> voiceList;

	private String address;

	public String getEventTime() {
		return eventTime;
	}

	public int getEventAction() {
		return eventAction;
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

	public String getPics() {
		return pics;
	}

	public List<VoiceInfo> getVoiceList() {
		return voiceList;
	}

	public String getAddress() {
		return address;
	}
}
