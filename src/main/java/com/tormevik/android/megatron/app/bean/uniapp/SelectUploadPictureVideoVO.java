/*
 * Serializable result for one picked item. type tells whether url or the video cover fields apply,
 * and every field is a plain value with a getter and setter.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 选择上传图片和视频回调
 */
public class SelectUploadPictureVideoVO implements Serializable {

    /**
     * type defaults to 0, which the trailing comment maps to a picture, so a video result must set
     * type to 1 explicitly.
     */
    private int type;//0-图片；1-视频
    private String url;//图片
    private String videoPicUrl;//视频 -封面图地址
    /**
     * The cover width and height are ints defaulting to 0, so a picture result normally leaves
     * them at 0.
     */
    private int videoPicWidth;//视频 -封面图宽
    private int videoPicHeight;//视频 -封面图高
    /**
     * videoDuration is a long, unlike the int cover sizes, and this class fixes no unit for it.
     */
    private long videoDuration;//视频 -时长

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public int getVideoPicHeight() {
        return videoPicHeight;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public int getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoPicHeight(int videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public void setVideoPicWidth(int videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }
}
