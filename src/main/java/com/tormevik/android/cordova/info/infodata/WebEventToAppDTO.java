/*
 * Carries one event type string from the page to native code; it reads null until set.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * H5发给原生的事件
 */
public class WebEventToAppDTO {

    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
