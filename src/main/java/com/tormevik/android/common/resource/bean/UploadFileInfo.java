/*
 * A Serializable record of one file for OSS upload: its local path, bucket and object key, which
 * OSSRequestHelper reads to build a PutObjectRequest, plus the resulting remote URL, name,
 * creation and upload times, and an uploaded flag. It only stores values; nothing here sets
 * uploaded, remoteUrl or uploadTime.
 */
package com.tormevik.android.common.resource.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 待上传/已上传到 OSS 的文件（语音、轨迹等）
 */
public class UploadFileInfo implements Serializable {
    private String localFilePath;
    private String remoteUrl;
    private String bucketName;
    private String ossObjectKey;
    private String fileName;
    /**
     * The setters store the given Date as-is and the getters return that same object, so changing
     * a returned Date changes this record.
     */
    private Date createTime;
    private Date uploadTime;
    /**
     * False for a new instance until setUploaded(true) is called.
     */
    private boolean uploaded;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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
}
