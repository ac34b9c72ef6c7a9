/*
 * Carries the parameters for requesting live video: device id, channel, stream type, brand, the
 * type fields and a service address, without the time span of PlayBackUrlDTO.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class PlayViewUrlDTO {

    /**
     * 车辆ID
     */
    private String videoId;

    /**
     * 视频通道号
     */
    private int channelId;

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

    /**
     * Only 1 and 2 are listed as codes, but any int is accepted and kept unchanged.
     */
    public int getStreamType() {
        return streamType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Set together with videoType; nothing here copies one into the other.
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
