/*
 * Serializable description of one video device channel: its address, its ids and its int type
 * codes, plus a selection flag for list UIs. All values pass through the accessors unchanged.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

//视频设备信息
public class VideoDeviceVO implements Serializable {

    private String carBrand;//车辆品牌
    private int channelId;//视频通道id
    /**
     * The accessors are isChecked and setChecked, so bean-style mappers see this property as
     * "checked", not "isChecked".
     */
    private boolean isChecked;//是否选中
    private String deviceName;//设备名称
    /**
     * streamType, urlType and videoType are opaque int codes. Nothing in this class maps or checks
     * them.
     */
    private int streamType;//码流类型
    private String url;//视频地址
    private int urlType;//视频地址类型
    private String videoId;//视频id
    private int videoType;//视频类型

    public String getCarBrand() {
        return carBrand;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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
