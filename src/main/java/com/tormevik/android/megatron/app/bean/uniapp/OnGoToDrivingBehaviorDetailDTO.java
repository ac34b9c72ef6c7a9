/*
 * Serializable parameters for opening a driving-behaviour detail: a day string, the person's id
 * and name, and an int type.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToDrivingBehaviorDetailDTO implements Serializable {

    /**
     * dailyTime is kept as text and never parsed here, so its format is whatever the sender
     * supplies.
     */
    private String dailyTime;
    private String personId;
    private String personName;
    /**
     * type has no codes defined in this class and reads as 0 when unset.
     */
    private int type;

    public String getDailyTime() {
        return dailyTime;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }
}
