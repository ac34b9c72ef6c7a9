/*
 * Carries one event record as a serializable bean: text fields, a map position as two doubles, two
 * int counters, a read flag and a list of EventRelationInfo entries. Each setter stores its
 * argument as given, with no checks, and each getter returns the stored value or reference.
 * Serializing the object also writes the relation list, and that works only while every element in
 * the list is itself serializable.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

import java.io.Serializable;
import java.util.ArrayList;

public class EventDetail implements Serializable {

	/**
	 * The fixed ID keeps earlier serialized EventDetail objects loadable after fields change;
	 * changing the value makes those objects fail to load.
	 */
	private static final long serialVersionUID = -5986523582176177635L;
	private String Address;
    private int EventAction;
    private String EventGUID;
    private String EventTime;
    private boolean IsRead;
    private String Medias;
    private String Pics;
    private String TextContent;
    private String NoticeGUID;
    /**
     * Lat and Lng default to 0.0 when unset, so an unset position reads the same as a real
     * position at 0, 0.
     */
    private double Lat;
    private double Lng;
    private int Likes;
    private int Messages;
    private ArrayList<EventRelationInfo> Relattions;

    public String getAddress() {
        return Address;
    }

    public int getEventAction() {
        return EventAction;
    }

    public String getEventGUID() {
        return EventGUID;
    }

    public String getEventTime() {
        return EventTime;
    }

    public double getLat() {
        return Lat;
    }

    public int getLikes() {
        return Likes;
    }

    public double getLng() {
        return Lng;
    }

    public String getMedias() {
        return Medias;
    }

    public int getMessages() {
        return Messages;
    }

    public String getNoticeGUID() {
        return NoticeGUID;
    }

    public String getPics() {
        return Pics;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this event;
     * it is null until setRelattions is called.
     */
    public ArrayList<EventRelationInfo> getRelattions() {
        return Relattions;
    }

    public String getTextContent() {
        return TextContent;
    }

    /**
     * Boolean accessor for IsRead, which is false until set.
     */
    public boolean isIsRead() {
        return IsRead;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setEventAction(int eventAction) {
        EventAction = eventAction;
    }

    public void setEventGUID(String eventGUID) {
        EventGUID = eventGUID;
    }

    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLikes(int likes) {
        Likes = likes;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public void setMedias(String medias) {
        Medias = medias;
    }

    public void setMessages(int messages) {
        Messages = messages;
    }

    public void setNoticeGUID(String noticeGUID) {
        NoticeGUID = noticeGUID;
    }

    public void setPics(String pics) {
        Pics = pics;
    }

    public void setRelattions(ArrayList<EventRelationInfo> relattions) {
        Relattions = relattions;
    }

    public void setTextContent(String textContent) {
        TextContent = textContent;
    }

	@Override
	public String toString() {
		// Prints every field, with EventAction first, and prints the relation list through each
		// element's EventRelationInfo.toString.
		return "EventDetail [EventAction=" + EventAction + ", Address="
				+ Address + ", EventGUID=" + EventGUID + ", EventTime="
				+ EventTime + ", IsRead=" + IsRead + ", Medias=" + Medias
				+ ", Pics=" + Pics + ", TextContent=" + TextContent
				+ ", NoticeGUID=" + NoticeGUID + ", Lat=" + Lat + ", Lng="
				+ Lng + ", Likes=" + Likes + ", Messages=" + Messages
				+ ", Relattions=" + Relattions + "]";
	}

}
