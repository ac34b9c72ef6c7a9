/*
 * Read-only view of one notice's full detail: identity, title, send time and type, sender, read
 * counts, category, content and attachments. Every field has only a getter, so none of them is
 * assigned in this class.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class NoticeDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeId;

	private String sendTime;

	private String noticeTitle;

	private int sendType;

	private String createBy;

	private int sendAbout;

	/**
	 * The read and unread counts are Strings, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String readNum;

	private String unReadNum;

	private int noticeType;

	private String entName;

	private String classifyName;

	private String noticeContent;

	/**
	 * Attachments arrive as one String rather than a list; splitting it into file entries is done
	 * outside this class.
	 */
	private String files;

	public String getNoticeId() {
		return noticeId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public int getSendType() {
		return sendType;
	}

	public String getCreateBy() {
		return createBy;
	}

	public int getSendAbout() {
		return sendAbout;
	}

	public String getReadNum() {
		return readNum;
	}

	public String getUnReadNum() {
		return unReadNum;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public String getEntName() {
		return entName;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public String getFiles() {
		return files;
	}
}
