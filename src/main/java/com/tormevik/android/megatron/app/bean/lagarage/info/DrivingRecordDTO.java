/*
 * Serializable query for a vehicle's driving records. It is keyed by vehicle guid and an optional
 * driver id, and carries a day, week or month period plus paging. It only stores values.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 查询车辆行车记录
 */
public class DrivingRecordDTO implements Serializable {
    private String carGuid;


    /**
     * Boxed Integer, unlike the int paging in the ranking queries, so these stay null when unset,
     * and unboxing a null one into an int throws NullPointerException.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String dailyTime;// 日期
    private String monthlyTime;// 月份
    /**
     * A primitive, so it reads 0 when never set even though the paging fields beside it can be
     * null.
     */
    private int type; // 日 周 月
    private String weekToTime;// 星期几到星期几
    private String weeklyFromTime;// 星期几到星期几
    /**
     * Null unless set.
     */
    private String driverId;

    public String getCarGuid() {
        return carGuid;
    }

    public String getDailyTime() {
        return dailyTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getMonthlyTime() {
        return monthlyTime;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public int getType() {
        return type;
    }

    public String getWeekToTime() {
        return weekToTime;
    }

    public String getWeeklyFromTime() {
        return weeklyFromTime;
    }

    public void setCarGuid(String carGuid) {
        this.carGuid = carGuid;
    }

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setMonthlyTime(String monthlyTime) {
        this.monthlyTime = monthlyTime;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekToTime(String weekToTime) {
        this.weekToTime = weekToTime;
    }

    public void setWeeklyFromTime(String weeklyFromTime) {
        this.weeklyFromTime = weeklyFromTime;
    }
}
