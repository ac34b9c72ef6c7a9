/*
 * Carries the parameters for requesting recorded video playback: device and channel, the time span
 * in milliseconds, the stream type, brand, the type fields and a service address. It differs from
 * PlayViewUrlDTO only by the start and end times, and has no logic or validation.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class PlayBackUrlDTO {

    /**
     * 车辆ID
     */
    private String videoId;

    /**
     * 视频通道号
     */
    private int channelId;

    /**
     * 录像开始时间,ms
     */
    private long startTime;

    /**
     * 录像结束时间，ms
     */
    private long endTime;

    /**
     * 码流类型:1.主码流,2.子码流
     */
    private int streamType;

    /**
     * 车辆品牌
     */
    private String carBrand;
    /**
     * 等于下面videoType
     */
    private int urlType;
    /**
     * 视频类型
     */
    private int videoType;
    /**
     * 服务地址
     */
    private String url;

    public String getCarBrand() {
        return carBrand;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Nothing checks that startTime is before endTime; for a ten-minute clip endTime minus
     * startTime is 600000.
     */
    public long getStartTime() {
        return startTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Callers must set this and videoType to the same value, since nothing here copies one into
     * the other.
     */
    public int getUrlType() {
        return urlType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
