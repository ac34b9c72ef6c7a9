/*
 * Holds two int counts for today together with two comparison strings, each read and written
 * through a plain getter/setter pair. The ints start at 0 and the strings start at null, and no
 * value is computed from another.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class QuerySafetyDataVO implements Serializable {
    /**与昨日对比*/
    private String carCompareWithYesterday;
    /**
     * Kept as text exactly as set, and nothing here parses or formats it.
     */
    private String codeCompareWithYesterday;

    /**今日安全车辆（辆）*/
    private int todayAlarmCarNum;
    /**今日安全驾驶(人) */
    private int todayRedCodeDriverNum;

    public String getCarCompareWithYesterday() {
        return carCompareWithYesterday;
    }

    public void setCarCompareWithYesterday(String carCompareWithYesterday) {
        this.carCompareWithYesterday = carCompareWithYesterday;
    }

    public String getCodeCompareWithYesterday() {
        return codeCompareWithYesterday;
    }

    public void setCodeCompareWithYesterday(String codeCompareWithYesterday) {
        this.codeCompareWithYesterday = codeCompareWithYesterday;
    }

    /**
     * Returns 0 before any set.
     */
    public int getTodayAlarmCarNum() {
        return todayAlarmCarNum;
    }

    public void setTodayAlarmCarNum(int todayAlarmCarNum) {
        this.todayAlarmCarNum = todayAlarmCarNum;
    }

    public int getTodayRedCodeDriverNum() {
        return todayRedCodeDriverNum;
    }

    public void setTodayRedCodeDriverNum(int todayRedCodeDriverNum) {
        this.todayRedCodeDriverNum = todayRedCodeDriverNum;
    }
}
