/*
 * Carries an int eventType that is compared against the three constants below. A value of 0, the
 * default when unset, matches none of them.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnSendEventDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 添加车辆成功 */
	public static final int EVENT_ADD_CAR_SUCCESS = 1;
	/** 添加司机成功 */
	public static final int EVENT_ADD_DRIVER_SUCCESS = 2;
	/** 安全待办处理成功 */
	public static final int EVENT_SECURITY_UPCOMING_SUCCESS = 3;

	private int eventType;

	public int getEventType() {
		return eventType;
	}
}
