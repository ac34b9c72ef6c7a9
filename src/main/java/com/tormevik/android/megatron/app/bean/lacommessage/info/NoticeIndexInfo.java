/*
 * Summary of one notice category: its type, the unread count, and the latest unread notice text
 * and time. These are stored as plain fields with getters and setters and no checks.
 */
package com.tormevik.android.megatron.app.bean.lacommessage.info;

/**
 * 最新一条公告的信息
 * 
 *
 */


public class NoticeIndexInfo {
	private int NoticeType;				//公告类别
	private int UnReadTotal;			//未读数量
	private String LastNotice;			//未读的最新一条消息
	private String LastNoticeTime;		//最新未读消息的时间
	
	public String getLastNotice() {
		return LastNotice;
	}
	public String getLastNoticeTime() {
		return LastNoticeTime;
	}
	public int getNoticeType() {
		return NoticeType;
	}
	/**
	 * Reads 0 when never set, which is the same value as a category with nothing unread.
	 */
	public int getUnReadTotal() {
		return UnReadTotal;
	}
	/**
	 * The field names start with a capital letter and differ from the parameters only in case, so
	 * the setters assign without this.
	 */
	public void setLastNotice(String lastNotice) {
		LastNotice = lastNotice;
	}
	public void setLastNoticeTime(String lastNoticeTime) {
		LastNoticeTime = lastNoticeTime;
	}
	public void setNoticeType(int noticeType) {
		NoticeType = noticeType;
	}
	public void setUnReadTotal(int unReadTotal) {
		UnReadTotal = unReadTotal;
	}
	/**
	 * Nulls in the two string fields print as null, without quotes.
	 */
	@Override
	public String toString() {
		return "NoticeIndexInfo [NoticeType=" + NoticeType + ", UnReadTotal="
				+ UnReadTotal + ", LastNotice=" + LastNotice
				+ ", LastNoticeTime=" + LastNoticeTime + "]";
	}
	

}
