/*
 * Mutable, serializable record for one item picked from the album, filled field by field through
 * setters. index and type are plain ints with no validation in this class, so any range checks
 * belong to the caller. The four video fields are only plain defaults here. For an image item they
 * read 0 or null unless someone sets them, and a reader should branch on type before trusting
 * them.
 */
package com.tormevik.android.common.resource.info.enumdata;

import java.io.Serializable;

/**
 * 相册多选（图片与视频）的一项：序号、类型（1 图片，2 视频）、本地路径及视频信息
 */
public class OnMultipleAllChoiceVO implements Serializable {
    /**
     * Position of the item in the pick order. Any int is accepted, including duplicates across
     * items.
     */
    private int index;
    private int type;
    private String url;
    private long videoDuration;
    private String videoPicUrl;
    private int videoPicWidth;
    private int videoPicHeight;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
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
