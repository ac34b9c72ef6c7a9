/*
 * Parameter set for a recorded-video query on one device channel, covering the time range, stream
 * and storage types, alarm flags and result limits. Unlike several neighbouring beans it does not
 * implement Serializable, so it cannot travel through Java serialization.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class VideoRecordInfoDTO {

    /**
     * alarmFlag1 and alarmFlag2 are two separate raw int flag words, stored and returned unchanged
     * with no bit decoding here.
     */
    private int alarmFlag1;
    private int alarmFlag2;
    private String carBrand;
    private int channelId;
    /**
     * startTime and endTime are longs here, while the matching file entries in VideoRecordInfoVO
     * carry their times as Strings. Callers must convert between the two forms.
     */
    private long endTime;
    /**
     * maxFileNum and startIndex have no bounds check, so zero or negative values are stored
     * unchanged.
     */
    private int maxFileNum;
    private int memType;
    private int startIndex;
    private long startTime;
    private int streamType;
    /**
     * timeType, memType, streamType and videoType are opaque int codes that the caller sets to
     * values the receiver understands.
     */
    private int timeType;
    private String url;
    private String videoId;
    private int videoType;

    public int getAlarmFlag1() {
        return alarmFlag1;
    }

    public int getAlarmFlag2() {
        return alarmFlag2;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMaxFileNum() {
        return maxFileNum;
    }

    public int getMemType() {
        return memType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setAlarmFlag1(int alarmFlag1) {
        this.alarmFlag1 = alarmFlag1;
    }

    public void setAlarmFlag2(int alarmFlag2) {
        this.alarmFlag2 = alarmFlag2;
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

    public void setMaxFileNum(int maxFileNum) {
        this.maxFileNum = maxFileNum;
    }

    public void setMemType(int memType) {
        this.memType = memType;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
