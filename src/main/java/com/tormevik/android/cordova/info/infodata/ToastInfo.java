/*
 * Describes a toast message: its text and a long-duration flag, both settable, with a toString for
 * logging.
 */
package com.tormevik.android.cordova.info.infodata;

public class ToastInfo {

    /**
     * Null until setText is called.
     */
    private String text;
    /**
     * False by default.
     */
    private boolean longTime;

    public boolean getLongTime(){return longTime;}
    public String getText(){return text;}

    public void setLongTime(boolean longTime) {
        this.longTime = longTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "ToastInfo{" +
                "text='" + text + '\'' +
                ", longTime=" + longTime +
                '}';
    }
}
