/*
 * Holds the parameters for one share action as mutable fields, each with a getter and a setter.
 * Until a setter runs, the strings read as null and mediaType reads as 0.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 分享参数
 */
public class ShareDTO {

    private String title;

    private String content;

    private String url;

    /**
     * An int code for the media kind. Any value is stored as given because nothing here checks its
     * range.
     */
    private int mediaType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
