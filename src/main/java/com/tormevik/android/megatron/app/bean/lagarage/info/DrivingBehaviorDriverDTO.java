/*
 * Serializable query bean for driver alarm behaviour within one enterprise. It holds a period
 * type, the date strings for that period, a query scope and paging values. It only stores data;
 * which date fields are read for a given type is not decided here.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 查询司机行为报警测试
 */
public class DrivingBehaviorDriverDTO implements Serializable {

    private String entId;// 企业ID

    /**
     * A plain int, so nothing here checks that it names a valid period; it is 0 when unset.
     */
    private int type; // 日 周 月

    private String dailyTime;// 日期

    private String monthlyTime;// 月份

    /**
     * Together with weeklyFromTime this bounds the weekly range; both are plain strings and no
     * format is enforced here.
     */
    private String weekToTime;// 星期几到星期几

    private String weeklyFromTime;// 星期几到星期几

    /**
     * Defaults to 0, the whole-range scope, when never set.
     */
    private int queryScope;// 查询范围（0 全部范围，1一级司机范围内数据）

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

    public int getQueryScope() {
        return queryScope;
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

    public void setQueryScope(int queryScope) {
        this.queryScope = queryScope;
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
