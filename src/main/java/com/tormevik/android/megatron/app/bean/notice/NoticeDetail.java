/*
 * Carries one notice as a Serializable bean: text fields, a single coordinate pair, an optional
 * image list, sender details, read and unread counts, a read flag and a selection flag. Fields are
 * set and read only through plain accessors with no validation, and toString renders every field
 * on one line.
 */
package com.tormevik.android.megatron.app.bean.notice;

import java.io.Serializable;
import java.util.List;

public class NoticeDetail implements Serializable {
    private String title; //标题
    private String content;//内容
    private int type; //类型
    /**
     * Unlike type, status is a string; the code attaches no fixed set of values to either.
     */
    private String status;
    private String address;//地址
    /**
     * Primitive doubles, so unset coordinates read as 0.0 rather than null.
     */
    private double lng;//经度
    private double lat;//纬度
    private String sentType;
    private String voiceType;
    private List<String> imageList;//图片
    private String id;//id
    private String sendPerson;//发送人
    private String sendPersonName;//发送人姓名
    private String addTime; //发送时间
    /**
     * Stored independently of unreadCount; nothing here keeps the two consistent with each other
     * or with any total.
     */
    private int readCount;//已读人数
    private int unreadCount; //未读人数
    /**
     * An int, not a boolean; this class gives its values no meaning and it defaults to 0.
     */
    private int isRead; // 是否已读
    /**
     * The field is isShow, but the accessor pair isShow()/setShow(boolean) makes the JavaBeans
     * property name show.
     */
    private boolean isShow; // 是否选中

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object; it is null until setImageList runs.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public int getIsRead() {
        return isRead;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public String getSendPersonName() {
        return sendPersonName;
    }

    public String getSentType() {
        return sentType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here and in
     * toString.
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    public void setSentType(String sentType) {
        this.sentType = sentType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order; type is an int but is wrapped in quotes
        // like the strings, so type 2 prints as type='2', a null string prints as 'null', and a
        // null imageList prints as null.
        return "NoticeDetail{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", address='" + address + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", sentType='" + sentType + '\'' +
                ", voiceType='" + voiceType + '\'' +
                ", imageList=" + imageList +
                ", id='" + id + '\'' +
                ", sendPerson='" + sendPerson + '\'' +
                ", sendPersonName='" + sendPersonName + '\'' +
                ", addTime='" + addTime + '\'' +
                ", readCount=" + readCount +
                ", unreadCount=" + unreadCount +
                ", isRead=" + isRead +
                ", isShow=" + isShow +
                '}';
    }
}
