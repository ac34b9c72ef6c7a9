package com.tormevik.android.megatron.app.bean.lacommessage.info;

import java.io.Serializable;

public class TaskNotice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeTime;

	public String getNoticeTime() {
		return noticeTime;
	}
}
