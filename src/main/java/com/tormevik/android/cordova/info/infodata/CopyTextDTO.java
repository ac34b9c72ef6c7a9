/*
 * Holds a single text string with a getter and setter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 复制文字参数
 */
public class CopyTextDTO {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
