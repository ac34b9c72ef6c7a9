/*
 * Serializable value holding a Date, a preformatted string and an int source type, each filled by
 * its own setter. Nothing here keeps time in step with date, so a caller that changes one must
 * also set the other.
 */
package com.tormevik.android.common.resource.info.enumdata;

import java.io.Serializable;
import java.util.Date;

/**
 * 当前时间：时间、格式化的时间（GMT+8）及时间来源（NowTimeType 的值）
 */
public class NowTime implements Serializable {
    private Date date;
    private String time;
    private int type;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
