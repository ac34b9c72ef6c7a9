/*
 * Serializable paged query for a driving-behaviour ranking within one enterprise. It holds a
 * period type, date strings for a day, a month or a week range, and paging values. It has the same
 * fields as DrivingBehaviorDriverDTO except queryScope, and only stores values.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 驾驶行为排行_分页查询
 */
public class DrivingBehaviorRankingDTO implements Serializable {

    private String entId; // 企业ID

    /**
     * A plain int rather than the DrivingBehaviorDateType enum, so no range check happens here; it
     * is 0 when unset.
     */
    private int type; // 日 周 月

    private String dailyTime;// 日期

    private String monthlyTime;// 月份

    private String weekToTime;// 星期几到星期几

    private String weeklyFromTime;// 星期几到星期几

    /**
     * The paging fields are primitives and default to 0, so an unset page size reads as 0 rather
     * than null.
     */
    private int pageIndex;// 页码

    private int pageSize;// 页宽

    public String getDailyTime() {
        return dailyTime;
    }

    public String getEntId() {
        return entId;
    }

    public String getMonthlyTime() {
        return monthlyTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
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

    public void setDailyTime(String dailyTime) {
        this.dailyTime = dailyTime;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setMonthlyTime(String monthlyTime) {
        this.monthlyTime = monthlyTime;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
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
