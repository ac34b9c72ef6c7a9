/*
 * Serializable bundle of the state needed to resume video playback in full screen: the channel,
 * the server list, the seek bar bounds and position, and the playback time range. It only stores
 * values and performs no timing calculations.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class VideoPlayBackFullScreenVO implements Serializable {

    /**
     * Times are mixed: seek bar start and end are Strings, while the current position, request
     * time and play range are longs. Any conversion between them happens in the callers.
     */
    private int channelId;
    private long requestPlayBackUrlTime;
    /**
     * VideoServersVO and its nested beans must stay Serializable. Otherwise, serializing this
     * object with a non-null server list throws NotSerializableException.
     */
    private VideoServersVO videoServersVO;
    private long seekBarCurrentTime;
    private String seekBarStartTime;
    private long videoPlayStartTime;
    private long videoPlayEndTime;
    private String seekBarEndTime;

    public int getChannelId() {
        return channelId;
    }

    public long getRequestPlayBackUrlTime() {
        return requestPlayBackUrlTime;
    }

    public long getSeekBarCurrentTime() {
        return seekBarCurrentTime;
    }

    public String getSeekBarEndTime() {
        return seekBarEndTime;
    }

    public String getSeekBarStartTime() {
        return seekBarStartTime;
    }

    public long getVideoPlayEndTime() {
        return videoPlayEndTime;
    }

    public long getVideoPlayStartTime() {
        return videoPlayStartTime;
    }

    public VideoServersVO getVideoServersVO() {
        return videoServersVO;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRequestPlayBackUrlTime(long requestPlayBackUrlTime) {
        this.requestPlayBackUrlTime = requestPlayBackUrlTime;
    }

    public void setSeekBarCurrentTime(long seekBarCurrentTime) {
        this.seekBarCurrentTime = seekBarCurrentTime;
    }

    public void setSeekBarEndTime(String seekBarEndTime) {
        this.seekBarEndTime = seekBarEndTime;
    }

    public void setSeekBarStartTime(String seekBarStartTime) {
        this.seekBarStartTime = seekBarStartTime;
    }

    public void setVideoPlayEndTime(long videoPlayEndTime) {
        this.videoPlayEndTime = videoPlayEndTime;
    }

    public void setVideoPlayStartTime(long videoPlayStartTime) {
        this.videoPlayStartTime = videoPlayStartTime;
    }

    public void setVideoServersVO(VideoServersVO videoServersVO) {
        this.videoServersVO = videoServersVO;
    }

}
