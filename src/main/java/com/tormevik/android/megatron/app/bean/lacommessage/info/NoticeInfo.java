/*
 * Serializable record of one notice: key, subtype, related interaction id, send time, title,
 * content, read flag and grade. The fixed serialVersionUID lets instances written earlier be read
 * back as long as the fields stay compatible.
 */
package com.tormevik.android.megatron.app.bean.lacommessage.info;

import java.io.Serializable;

/**
 * 公告的信息
 * 
 *
 */

public class NoticeInfo implements Serializable{
	
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 6749542849912077159L;
	private String GUID;			//主键
	private int NoticeSmallType; 	// 子类型
	private String RelationGUID;	// 互动消息
	/**
	 * The send time is kept as a string and never parsed, so ordering notices by it compares text.
	 */
	private String SendTime;		//发送时间
	private String Title;			//标题
	private String Content;			//内容
	/**
	 * A new instance starts at false, so it counts as unread until setIsRead(true) is called.
	 */
	private boolean IsRead;			//false表示该通知还未读（红色背景），true表示该通知已读（白色背景）
	/**
	 * Grade has no documented range and reads 0 when unset.
	 */
	private int NoticeGrade;
	
	public String getContent() {
		return Content;
	}
	public String getGUID() {
		return GUID;
	}
	public int getNoticeGrade() {
		return NoticeGrade;
	}
	public int getNoticeSmallType() {
		return NoticeSmallType;
	}
	public String getRelationGUID() {
		return RelationGUID;
	}
	public String getSendTime() {
		return SendTime;
	}
	public String getTitle() {
		return Title;
	}
	/**
	 * The getter name follows the boolean field IsRead, which is why it reads isIsRead.
	 */
	public boolean isIsRead() {
		return IsRead;
	}
	public void setContent(String content) {
		Content = content;
	}
	public void setGUID(String guid) {
		GUID = guid;
	}
	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	public void setNoticeGrade(int noticeGrade) {
		NoticeGrade = noticeGrade;
	}
	public void setNoticeSmallType(int noticeSmallType) {
		NoticeSmallType = noticeSmallType;
	}
	public void setRelationGUID(String relationGuid) {
		RelationGUID = relationGuid;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public void setTitle(String title) {
		Title = title;
	}
	

	
	/**
	 * Content is included in full, so a long notice body makes a long string.
	 */
	@Override
	public String toString() {
		return "NoticeInfo [GUID=" + GUID + ", NoticeSmallType="
				+ NoticeSmallType + ", RelationGUID=" + RelationGUID
				+ ", SendTime=" + SendTime + ", Title=" + Title
				+ ", Content=" + Content + ", IsRead=" + IsRead
				+ ", NoticeGrade=" + NoticeGrade + "]";
	}


}
