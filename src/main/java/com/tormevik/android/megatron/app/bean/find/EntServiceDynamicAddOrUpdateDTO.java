/*
 * Request body for adding or changing a dynamic of a service, holding its ids, text, type,
 * picture-text and video payloads, video duration and cover URL. Every field is set and read
 * through plain accessors with no checks or derived values.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 新增或修改动态对象
 */
public class EntServiceDynamicAddOrUpdateDTO {

    /**
     * Stays null unless setDynamicId is called; this class does not itself tell an add from an
     * update.
     */
    private String dynamicId; // 主键
    private String serviceId; // 服务guid
    private String title; // 标题
    private String content; // 内容
    /**
     * Kept as a raw int code; nothing here checks it against the FIndListViewType constants or any
     * other set.
     */
    private int dynamicType; // 动态类型
    /**
     * Picture-text and video payloads are opaque strings here; this class neither parses nor
     * validates them.
     */
    private String pictextInfo; // 图文信息
    private String videoInfo; // 视频信息
    /**
     * A long that defaults to 0 when no duration is set; the unit is not fixed by this class.
     */
    private long duration; // 视频时长
    private String picUrl; // 封面url

    public String getContent() {
        return content;
    }

    public long getDuration() {
        return duration;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPictextInfo() {
        return pictextInfo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPictextInfo(String pictextInfo) {
        this.pictextInfo = pictextInfo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }
}
