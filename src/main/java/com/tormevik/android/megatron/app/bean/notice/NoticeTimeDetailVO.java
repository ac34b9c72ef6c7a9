/*
 * Read-only pair of an int total count and a send-time String; neither is assigned within this
 * class.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class NoticeTimeDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int allNum;

	private String sendTime;

	public int getAllNum() {
		return allNum;
	}

	public String getSendTime() {
		return sendTime;
	}
}
