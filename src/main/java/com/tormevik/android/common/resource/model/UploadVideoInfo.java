/*
 * Mutable, serializable record for one video plus its cover picture, each with its own upload
 * state. The video side has a local path, OSS key, remote url, upload time and uploaded flag. The
 * cover side repeats those under the videoPic prefix and adds its pixel size. There is one
 * bucketName and no separate bucket field for the cover. Unlike UploadImageInfo, the class has no
 * helper methods, so callers read the fields directly. All flags start false and all numbers start
 * at 0.
 */
package com.tormevik.android.common.resource.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 待上传/已上传到 OSS 的视频及其封面图
 */
public class UploadVideoInfo implements Serializable {
    private String localFilePath;
    private String remoteUrl;
    private String bucketName;
    private String ossObjectKey;
    private Date createTime;
    private Date uploadTime;
    /**
     * Covers the video file only. The cover has its own flag, uploadedVideoPic, so a record can
     * have one part uploaded and the other not.
     */
    private boolean uploaded;
    private String extras;
    private long videoDuration;
    /**
     * From here on, the fields describe the cover picture rather than the video itself.
     */
    private String videoPicLocalFilePath;
    private String videoPicRemoteUrl;
    private String videoPicOssObjectKey;
    private Date videoPicUploadTime;
    private boolean uploadedVideoPic;
    /**
     * Cover width and height read 0 until set. The video itself has no size fields in this class.
     */
    private int videoPicWidth;
    private int videoPicHeight;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getOssObjectKey() {
        return ossObjectKey;
    }

    public void setOssObjectKey(String ossObjectKey) {
        this.ossObjectKey = ossObjectKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoPicLocalFilePath() {
        return videoPicLocalFilePath;
    }

    public void setVideoPicLocalFilePath(String videoPicLocalFilePath) {
        this.videoPicLocalFilePath = videoPicLocalFilePath;
    }

    public String getVideoPicRemoteUrl() {
        return videoPicRemoteUrl;
    }

    public void setVideoPicRemoteUrl(String videoPicRemoteUrl) {
        this.videoPicRemoteUrl = videoPicRemoteUrl;
    }

    public String getVideoPicOssObjectKey() {
        return videoPicOssObjectKey;
    }

    public void setVideoPicOssObjectKey(String videoPicOssObjectKey) {
        this.videoPicOssObjectKey = videoPicOssObjectKey;
    }

    public Date getVideoPicUploadTime() {
        return videoPicUploadTime;
    }

    public void setVideoPicUploadTime(Date videoPicUploadTime) {
        this.videoPicUploadTime = videoPicUploadTime;
    }

    public boolean isUploadedVideoPic() {
        return uploadedVideoPic;
    }

    public void setUploadedVideoPic(boolean uploadedVideoPic) {
        this.uploadedVideoPic = uploadedVideoPic;
    }

    public int getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(int videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }

    public int getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(int videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }
}
