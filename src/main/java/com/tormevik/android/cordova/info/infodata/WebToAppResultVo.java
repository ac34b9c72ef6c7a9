/*
 * Wraps one result string the page hands back; it reads null until setData runs.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * H5回传给原生的结果
 */
public class WebToAppResultVo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
