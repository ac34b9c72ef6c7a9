/*
 * Serializable value for one tracking-node status. statusKey and statusValue are fixed by the
 * constructor, while the arrive flag starts false and is the only field changed afterward, through
 * setArrive.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class TrackNodeStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private int statusKey;

	private boolean arrive;

	private String statusValue;

	public TrackNodeStatus(int statusKey, String statusValue) {
		this.statusKey = statusKey;
		this.statusValue = statusValue;
	}

	public int getStatusKey() {
		return statusKey;
	}

	public boolean isArrive() {
		return arrive;
	}

	public void setArrive(boolean arrive) {
		this.arrive = arrive;
	}

	public String getStatusValue() {
		return statusValue;
	}
}
