/*
 * Event that stores the list reference exactly as passed, without copying it. The field is final,
 * but the list and its items stay shared and mutable.
 */
package com.tormevik.android.common.resource.model;

import java.util.List;

/**
 * EventBus 事件：多文件下载列表（状态、进度）发生了变化
 */
public class MultipleDownloadFileEvent {

    private final List<MultipleDownloadFileInfo> fileList;

    public MultipleDownloadFileEvent(List<MultipleDownloadFileInfo> fileList) {
        this.fileList = fileList;
    }

    public List<MultipleDownloadFileInfo> getFileList() {
        return fileList;
    }
}
