/*
 * Holds a duration in minutes together with its hour and minute split and a Chinese display text,
 * all computed once in the constructor; each setter changes only its own field and recomputes
 * nothing.
 */
package com.tormevik.android.megatron.app.latask.widget;

import java.io.Serializable;

public class EnRouteTimeInfo implements Serializable {

    private int allMins;
    private int hour;
    private int min;
    private String timeDetils;

    /**
     * For example 135 gives hour 2, min 15 and "2小时15分钟"; zero parts are skipped, so 60 gives
     * "1小时" and 0 gives an empty string.
     */
    public EnRouteTimeInfo(int allMins) {
        this.allMins = allMins;
        this.hour = allMins / 60;
        this.min = allMins % 60;
        timeDetils = "";
        if (this.hour != 0) {
            timeDetils += this.hour + "小时";
        }
        if (this.min != 0) {
            timeDetils += this.min + "分钟";
        }
    }

    public int getAllMins() {
        return allMins;
    }

    public void setAllMins(int allMins) {
        this.allMins = allMins;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getTimeDetils() {
        return timeDetils;
    }

    public void setTimeDetils(String timeDetils) {
        this.timeDetils = timeDetils;
    }
}
