/*
 * Write-only request body for creating a notice. Setters fill in the title, content, sender
 * enterprise and person, type flags, recipient fields, cover, category and send time, and no
 * getter reads any of them back. Int flags default to 0 and Strings to null when their setter is
 * never called.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;

public class AddNoticeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noticeTitle;

	private String noticeContent;

	private String entId;

	private String entName;

	private String personName;

	private int noticeType;

	private int sendAbout;

	private int examineAbout;

	private int examineNew;

	/**
	 * Recipient enterprise IDs and user IDs are each held as one String rather than a list, so any
	 * joining of several IDs is up to the caller.
	 */
	private String toEntIds;

	private String userIds;

	private String recipient;

	/**
	 * The send time is stored exactly as given, with no format or range check.
	 */
	private String sendTime;

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setSendAbout(int sendAbout) {
		this.sendAbout = sendAbout;
	}

	public void setExamineAbout(int examineAbout) {
		this.examineAbout = examineAbout;
	}

	public void setExamineNew(int examineNew) {
		this.examineNew = examineNew;
	}

	public void setToEntIds(String toEntIds) {
		this.toEntIds = toEntIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	private String coverUrl;

	private String classifyId;

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	private String personId;

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * sendType is a raw int. NoticeSendType.getValue() yields 0 or 1, which fits this field, but
	 * nothing here limits the value.
	 */
	private int sendType;

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}
}
