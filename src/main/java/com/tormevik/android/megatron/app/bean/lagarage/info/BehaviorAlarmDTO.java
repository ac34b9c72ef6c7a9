/*
 * Serializable, mutable query bean carrying an enterprise id, an alarm code and name, a driver id
 * and person name, a classification, an int type, paging values and several time strings (daily,
 * monthly, and a weekly from/to pair). Every accessor only stores or returns its field, and none
 * of the strings is parsed or checked for format here.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or renaming a field makes instances serialized before the change fail to
 * deserialize with InvalidClassException.
 */
public class BehaviorAlarmDTO implements Serializable {
    private String alarmCode;
    private String alarmName;
    /**
     * behavioralClassification, pageIndex and pageSize are wrappers that stay null when unset, so
     * "not set" can be represented; type is a primitive and reads 0 instead.
     */
    private Integer behavioralClassification;
    private String dailyTime;
    private String entId;
    private String monthlyTime;
    /**
     * Unboxing getPageIndex() or getPageSize() into an int while the field is still null throws
     * NullPointerException.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String personName;
    private int type;
    private String weekToTime;
    /**
     * weeklyFromTime and weekToTime are independent strings, and nothing here requires both to be
     * set or the from value to come first.
     */
    private String weeklyFromTime;
    private String ymDriverId;

    public String getAlarmCode() {
        return this.alarmCode;
    }

    public String getAlarmName() {
        return this.alarmName;
    }

    public Integer getBehavioralClassification() {
        return this.behavioralClassification;
    }

    public String getDailyTime() {
        return this.dailyTime;
    }

    public String getEntId() {
        return this.entId;
    }

    public String getMonthlyTime() {
        return this.monthlyTime;
    }

    public Integer getPageIndex() {
        return this.pageIndex;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public String getPersonName() {
        return this.personName;
    }

    public int getType() {
        return this.type;
    }

    public String getWeekToTime() {
        return this.weekToTime;
    }

    public String getWeeklyFromTime() {
        return this.weeklyFromTime;
    }

    public String getYmDriverId() {
        return this.ymDriverId;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setBehavioralClassification(Integer behavioralClassification) {
        this.behavioralClassification = behavioralClassification;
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

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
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

    public void setYmDriverId(String ymDriverId) {
        this.ymDriverId = ymDriverId;
    }
}
