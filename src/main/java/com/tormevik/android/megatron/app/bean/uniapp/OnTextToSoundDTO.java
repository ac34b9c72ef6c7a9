/*
 * Serializable request pairing a text string with a play count.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 文字转语音播放dto
 */
public class OnTextToSoundDTO implements Serializable {

    /**
     * 播放内容文本
     */
    private String text;

    /**
     * 播放次数，默认值为1
     */
    private int playCount = 1;

    /**
     * playCount starts at 1 through its field initializer, so an object whose count is never set
     * reports 1. setPlayCount accepts any int, including 0 or negative values.
     */
    public int getPlayCount() {
        return playCount;
    }

    public String getText() {
        return text;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setText(String text) {
        this.text = text;
    }
}
