/*
 * Carries an announcement's background image, title and content, plus its buttons as a raw JSON
 * string in buttonDetail. That string is turned into AnnouncementButtonVO objects only when
 * getButtonList is called.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 公告详情实体类
 */
public class AnnouncementDetailsVO implements Serializable 
{

	private String backGroundImage;
	private String title;
	private String noticeContent;
	/**
	 * Raw JSON array text; getButtonList parses it again on each call, so a value from
	 * setButtonDetail takes effect on the next call.
	 */
	private String buttonDetail;

	public String getBackGroundImage() {
		return backGroundImage;
	}

	public String getButtonDetail() {
		return buttonDetail;
	}

	/**
	 * Returns null for malformed JSON, where the error is only printed, and, per Gson, also for a
	 * null or empty string; each call builds a new list.
	 */
	public List<AnnouncementButtonVO> getButtonList(){
		List<AnnouncementButtonVO> buttonList = null;
		try {
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// AnnouncementButtonVO items rather than generic maps.
			buttonList = new Gson().fromJson(buttonDetail,
					new TypeToken<List<AnnouncementButtonVO>>() {
					}.getType());
		}catch (JsonSyntaxException e){
			e.printStackTrace();
		}
		return buttonList;
	}
	public String getNoticeContent() {
		return noticeContent;
	}

	public String getTitle() {
		return title;
	}

	public void setBackGroundImage(String backGroundImage) {
		this.backGroundImage = backGroundImage;
	}

	public void setButtonDetail(String buttonDetail) {
		this.buttonDetail = buttonDetail;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
