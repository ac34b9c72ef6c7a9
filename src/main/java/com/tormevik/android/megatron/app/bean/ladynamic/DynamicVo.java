/*
 * Serializable record of one activity entry for a vehicle and driver, with position, amounts,
 * exception data, pictures and voice clips. Only upfileState and messagesNum have setters, so they
 * are the only fields callers can change after the object is filled.
 */
package com.tormevik.android.megatron.app.bean.ladynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int upfileState;

	private String dynamicId;

	private String carId;

	private String cooperatecarId;

	/**
	 * setMessagesNum overwrites the count rather than adding to it, so raising it by one needs
	 * setMessagesNum(getMessagesNum() + 1).
	 */
	private int messagesNum;

	private String dateTime;

	/**
	 * Primitive doubles, so a missing position reads as 0.0, 0.0 rather than null, and it cannot
	 * be told apart from a real point at those coordinates.
	 */
	private double lat;

	private double lng;

	private String address;

	private String driverId;

	private String driverLogo;

	private String driverName;

	private String plateNumber;

	private boolean auditStatus;

	private int eventAction;

	private String volume;

	private String money;

	private int isException;

	private String exceptionReason;

	private String remark;

	/**
	 * Both lists are returned as the stored references and are null when absent, so callers check
	 * for null before iterating.
	 */
	private List<String> pics;

	private List<VoiceInfo> voiceList;

	private int dynamicType;

	public int getUpfileState() {
		return upfileState;
	}

	public void setUpfileState(int upfileState) {
		this.upfileState = upfileState;
	}

	public String getDynamicId() {
		return dynamicId;
	}

	public String getCarId() {
		return carId;
	}

	public String getCooperatecarId() {
		return cooperatecarId;
	}

	public int getMessagesNum() {
		return messagesNum;
	}

	public void setMessagesNum(int messagesNum) {
		this.messagesNum = messagesNum;
	}

	public String getDateTime() {
		return dateTime;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getAddress() {
		return address;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getDriverLogo() {
		return driverLogo;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public boolean isAuditStatus() {
		return auditStatus;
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

	public int getDynamicType() {
		return dynamicType;
	}
}
