/*
 * Serializable read-only pair of a notice id string and an unread count that defaults to 0.
 */
package com.tormevik.android.megatron.app.bean.lanotice.info;

import java.io.Serializable;

public class NoticeListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeId;

	private int unreadCount;

	public String getNoticeId() {
		return noticeId;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
