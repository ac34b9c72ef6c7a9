/*
 * Mutable result bean that pairs an alarm code and name with two int counters, driverTimes and
 * number, with accessors that only store and return values.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class BehaviorAlarmDetailsVO {
    private String alarmCode;
    private String alarmName;
    /**
     * Both counters default to 0, and nothing here relates one to the other.
     */
    private int driverTimes;
    private int number;

    public String getAlarmCode() {
        return this.alarmCode;
    }

    public String getAlarmName() {
        return this.alarmName;
    }

    public int getDriverTimes() {
        return this.driverTimes;
    }

    public int getNumber() {
        return this.number;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setDriverTimes(int driverTimes) {
        this.driverTimes = driverTimes;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
