/*
 * Serializable pair holding an alarm's type and its time, both as plain strings, so no parsing or
 * time-zone handling happens here.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class DriverAlarmTimeVO implements Serializable {
    private String alarmName;// 报警类型
    private String alarmTime;// 报警时间

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
