/*
 * Result of a recorded-video query for one device channel, holding the car and video ids plus a
 * list of matched files. Each entry is a FileListBean that describes a single recording: its
 * index, name, size, time range, type codes and alarm flags. No method computes or filters
 * anything, so the data stays as it was filled in.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.util.List;

public class VideoRecordInfoVO {

    private String carBrand;
    private int channelId;
    private String videoId;
    /**
     * fileList stays null until setFileList is called, so callers that iterate it must guard
     * against null. The getter returns the stored list itself, so changes made through it show up
     * in this object.
     */
    private List<FileListBean> fileList;

    public String getCarBrand() {
        return carBrand;
    }

    public int getChannelId() {
        return channelId;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * The nested class is static, so entries can be created without an outer VideoRecordInfoVO
     * instance. Reflection-based deserializers need this to build list elements.
     */
    public static class FileListBean {
        private int alarmFlag1;
        private int alarmFlag2;
        /**
         * startTime and endTime are Strings in this class, whereas VideoRecordInfoDTO uses longs
         * for its query range.
         */
        private String endTime;
        private int fileIndex;
        private String fileName;
        /**
         * fileSize is kept as text with no unit attached here. Sorting or summing sizes needs
         * parsing first.
         */
        private String fileSize;
        private int mainType;
        private int memType;
        private String startTime;
        private int streamType;
        private int subType;
        /**
         * timeDiffH and timeDiffM are two separate int parts. No combined value is computed in
         * this class.
         */
        private int timeDiffH;
        private int timeDiffM;
        private int videoType;

        public int getAlarmFlag1() {
            return alarmFlag1;
        }

        public int getAlarmFlag2() {
            return alarmFlag2;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFileIndex() {
            return fileIndex;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public int getMainType() {
            return mainType;
        }

        public int getMemType() {
            return memType;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStreamType() {
            return streamType;
        }

        public int getSubType() {
            return subType;
        }

        public int getTimeDiffH() {
            return timeDiffH;
        }

        public int getTimeDiffM() {
            return timeDiffM;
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

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFileIndex(int fileIndex) {
            this.fileIndex = fileIndex;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public void setMemType(int memType) {
            this.memType = memType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStreamType(int streamType) {
            this.streamType = streamType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTimeDiffH(int timeDiffH) {
            this.timeDiffH = timeDiffH;
        }

        public void setTimeDiffM(int timeDiffM) {
            this.timeDiffM = timeDiffM;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }
    }
}
