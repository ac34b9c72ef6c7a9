/*
 * Holds a short summary of one event (an action code, a time, picture data and text), each stored
 * and returned as given.
 */
package com.tormevik.android.megatron.app.bean.lacontact.info;

import java.io.Serializable;

public class DynamicShortInfo implements Serializable {

    /**
     * A negative value is as valid as a positive one; Java only checks that the writing class and
     * the reading class hold the same value.
     */
    private static final long serialVersionUID = -50570771324973811L;

    private int EventAction;

    /**
     * The time is kept as a String, so no parsing or time-zone handling happens here.
     */
    private String EventTime;

    private String Pics;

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
        return "DynamicShortInfo [EventAction=" + EventAction + ", EventTime="
                + EventTime + ", Pics=" + Pics + ", TextContent=" + TextContent
                + "]";
    }

}
