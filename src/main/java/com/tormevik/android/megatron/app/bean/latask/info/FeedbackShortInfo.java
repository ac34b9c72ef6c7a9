/*
 * Serializable summary of one feedback event: an int action code, its time as a string, a photo
 * string and a text description. Each field has a plain getter and setter, and toString prints all
 * four.
 */
package com.tormevik.android.megatron.app.bean.latask.info;

import java.io.Serializable;

public class FeedbackShortInfo implements Serializable
{
	
	private int EventAction; //事件动作
	private String EventTime; //事件时间
	/**
	 * Photos are held in one String; this class does not split or parse it.
	 */
	private String Pics; //照片
	private String TextContent; //事件的文字内容描述
	
	public int getEventAction()
	{
		return EventAction;
	}

	public String getEventTime()
	{
		return EventTime;
	}

	public String getPics()
	{
		return Pics;
	}

	public String getTextContent()
	{
		return TextContent;
	}

	public void setEventAction(int eventAction)
	{
		EventAction = eventAction;
	}

	public void setEventTime(String eventTime)
	{
		EventTime = eventTime;
	}

	public void setPics(String pics)
	{
		Pics = pics;
	}

	public void setTextContent(String textContent)
	{
		TextContent = textContent;
	}

	@Override
	public String toString()
	{
		return "FeedbackShortInfo [EventAction=" + EventAction + ", EventTime=" + EventTime + ", Pics=" + Pics + ", TextContent=" + TextContent + "]";
	}
	

}
