/*
 * Carries a single MultipleDownloadFileInfo by reference in a final field. The record it points to
 * stays mutable.
 */
package com.tormevik.android.common.resource.model;

/**
 * EventBus 事件：暂停该文件的下载
 */
public class MultipleDownloadPauseEvent {

    private final MultipleDownloadFileInfo fileInfo;

    public MultipleDownloadPauseEvent(MultipleDownloadFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public MultipleDownloadFileInfo getFileInfo() {
        return fileInfo;
    }
}
