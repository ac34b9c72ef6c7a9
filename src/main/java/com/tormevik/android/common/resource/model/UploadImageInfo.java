/*
 * Mutable, serializable record for one image slot. It is passed to and from the picture view
 * through PictureLoaderListener callbacks. Its fields describe two sides of one image: the local
 * file and the OSS object plus remote url. Nothing in the class ties those sides together, so
 * callers must keep localFilePath, remoteUrl, ossObjectKey and uploaded consistent themselves. A
 * slot flagged showTakePhoto is an entry marker, and its image fields are left unset.
 */
package com.tormevik.android.common.resource.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 待上传/已上传到 OSS 的图片：本地路径、OSS 存储位置、上传后的远程地址与尺寸等
 * <p>
 * showTakePhoto 为 true 的一项是图片列表末尾的“拍照/添加”入口，不是图片
 */
public class UploadImageInfo implements Serializable {

    private String localFilePath;
    private String remoteUrl;
    private String bucketName;
    private String ossObjectKey;
    private String fileName;
    /**
     * width, height and size read 0 until set. Nothing here measures the file.
     */
    private int width;
    private int height;
    private long size;
    private Date createTime;
    private Date uploadTime;
    /**
     * uploaded is an independent flag, not derived from remoteUrl, so the two can disagree if only
     * one is updated.
     */
    private boolean uploaded;
    private String extras;
    /**
     * These three display flags all default to false. Only showTakePhoto's meaning is fixed by the
     * class comment.
     */
    private boolean showTakePhoto;
    private boolean showAddText;
    private boolean showCanAddNum;

    /**
     * 是否为远程图片（没有本地文件，只有上传后的地址）
     */
    public boolean isRemoteImage() {
        // Both checks use TextUtils.isEmpty, so null and an empty string count alike. An item
        // holding both a local path and a remote url returns false, as does one holding neither.
        // Only remote url without a local path returns true.
        return TextUtils.isEmpty(localFilePath) && !TextUtils.isEmpty(remoteUrl);
    }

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public boolean isShowTakePhoto() {
        return showTakePhoto;
    }

    public void setShowTakePhoto(boolean showTakePhoto) {
        this.showTakePhoto = showTakePhoto;
    }

    public boolean isShowAddText() {
        return showAddText;
    }

    public void setShowAddText(boolean showAddText) {
        this.showAddText = showAddText;
    }

    public boolean isShowCanAddNum() {
        return showCanAddNum;
    }

    public void setShowCanAddNum(boolean showCanAddNum) {
        this.showCanAddNum = showCanAddNum;
    }
}
