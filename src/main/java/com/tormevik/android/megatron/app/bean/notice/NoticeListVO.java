/*
 * Read-only row for a notice list, carrying title, content, type, enterprise, creator, cover image
 * URL, send time and ID. Every field has only a getter, so values stay at Java defaults unless
 * they are filled outside these methods.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class NoticeListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeTitle;

	private String noticeContent;

	private int noticeType;

	private String entName;

	private String createBy;

	private String coverUrl;

	private String sendTime;

	private String noticeId;

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public String getEntName() {
		return entName;
	}

	public String getCreateBy() {
		return createBy;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getNoticeId() {
		return noticeId;
	}
}
