/*
 * Serializable data point for one day, pairing the date with the number of cars that raised alarms
 * and the enterprise's total car count.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class AlarmCarLineChartVO implements Serializable {

    /**
     * 报警车辆数
     */
    private int alarmCarNum;
    /**
     * 日期(yyyy-MM-dd)
     */
    private String date;
    /**
     * 企业车辆数
     */
    private int entCarNum;

    /**
     * An int field cannot be null, so this returns 0 when the count was never set, and a missing
     * count looks the same as a real zero.
     */
    public int getAlarmCarNum() {
        return alarmCarNum;
    }

    public String getDate() {
        return date;
    }

    public int getEntCarNum() {
        return entCarNum;
    }

    public void setAlarmCarNum(int alarmCarNum) {
        this.alarmCarNum = alarmCarNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntCarNum(int entCarNum) {
        this.entCarNum = entCarNum;
    }
}
