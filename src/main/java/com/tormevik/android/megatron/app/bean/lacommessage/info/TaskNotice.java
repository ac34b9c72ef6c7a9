/*
 * Read-only pair of a notice time, kept as a string rather than a date type, and the notice text.
 */
package com.tormevik.android.megatron.app.bean.lacommessage.info;

import java.io.Serializable;

public class TaskNotice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeTime;
	private String noticeContent;	//提醒内容

	public String getNoticeTime() {
		return noticeTime;
	}

	public String getNoticeContent() {
		return noticeContent;
	}
}
