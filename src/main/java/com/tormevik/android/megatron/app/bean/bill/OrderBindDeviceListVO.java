/*
 * Device entry with a device number and share type that are read-only, and an orgName and state
 * that can be overwritten after loading.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class OrderBindDeviceListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deviceNumber;

	private int shareType;

	private String orgName;

	/**
	 * Bare int whose values this class does not define; it stays 0 until set.
	 */
	private int state;

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public int getShareType() {
		return shareType;
	}

	public String getOrgName() {
		return orgName;
	}

	public int getState() {
		return state;
	}


	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setState(int state) {
		this.state = state;
	}
}
