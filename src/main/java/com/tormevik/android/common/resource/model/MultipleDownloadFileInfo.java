/*
 * Mutable, serializable state for one file in a multi-file download. It is the item type held in
 * MultipleDownloadFileEvent's list and carried alone by MultipleDownloadPauseEvent.
 */
package com.tormevik.android.common.resource.model;

import java.io.Serializable;

/**
 * 多文件下载中的一个文件：地址、本地保存路径、进度（0-100）与状态（1 未下载，2 等待下载，3 下载中，4 已暂停，5 已下载）
 */
public class MultipleDownloadFileInfo implements Serializable {
    private String url;
    private String localFilePath;
    /**
     * The setters accept any int. A new instance starts at progress 0 and status 0, and status 0
     * lies outside the listed codes until a status is set.
     */
    private int downloadProgress;
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
