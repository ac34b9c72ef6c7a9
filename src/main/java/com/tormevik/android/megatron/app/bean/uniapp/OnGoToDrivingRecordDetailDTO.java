/*
 * Serializable parameters for one day's driving record, naming a vehicle and a person.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToDrivingRecordDetailDTO implements Serializable {

    private String carId;
    private String personId;
    /**
     * The day is kept as a String in year-month-day form and never parsed here, so a malformed
     * value passes through unchanged.
     */
    private String dailyTime;//2022-08-25格式

    public String getCarId() {
        return carId;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public String getPersonId() {
        return personId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
