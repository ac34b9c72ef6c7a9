/*
 * Pairs an identifier string with display text for one selectable item. Both are plain fields with
 * getters and setters.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 列表选择项
 */
public class ArraySelectItem {

    private String guid;

    private String text;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
