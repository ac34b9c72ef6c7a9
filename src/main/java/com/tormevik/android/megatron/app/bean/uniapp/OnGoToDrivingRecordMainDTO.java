/*
 * Serializable parameters for opening one person's main driving-record view for one day: the day,
 * the person id and the display name.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToDrivingRecordMainDTO implements Serializable {

    /**
     * The day is held as text and never parsed here, so a value in another format is passed on
     * unchanged.
     */
    private String dailyTime; //时间，格式：2023-08-30
    private String personId; //人员personId
    private String personName; //人员名称

    public String getDailyTime() {
        return dailyTime;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
