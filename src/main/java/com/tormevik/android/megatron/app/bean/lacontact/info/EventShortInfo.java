/*
 * Serializable holder for a short summary of an event: an int action plus time, picture link and
 * text strings, with plain accessors and a toString that lists all four fields.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

/**
 * 事件的简略信息
 */
public class EventShortInfo implements Serializable{
	/** 事件动作 */
    private int EventAction;
    /** 事件时间 */
    private String EventTime;
    /** 图片连接 */
    private String Pics;
    /** 文本内容 */
    private String TextContent;
    
    public int getEventAction() {
        return EventAction;
    }
    public String getEventTime() {
        return EventTime;
    }
    public String getPics() {
        return Pics;
    }
    public String getTextContent() {
        return TextContent;
    }
    /**
     * The field names start upper case, so the lower case parameters don't shadow them and these
     * bare assignments write the fields.
     */
    public void setEventAction(int eventAction) {
        EventAction = eventAction;
    }
    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }
    public void setPics(String pics) {
        Pics = pics;
    }
    public void setTextContent(String textContent) {
        TextContent = textContent;
    }
    
    @Override
    public String toString() {
        // Null string fields print as "null", and an action that was never set prints as 0.
        return "EventShortInfo [EventAction=" + EventAction + ", EventTime=" + EventTime + ", Pics=" + Pics
                + ", TextContent=" + TextContent + "]";
    }
    
}
