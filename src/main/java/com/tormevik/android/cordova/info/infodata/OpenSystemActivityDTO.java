/*
 * Holds one action string for opening a system screen, with a getter and setter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 打开系统界面参数
 */
public class OpenSystemActivityDTO {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
