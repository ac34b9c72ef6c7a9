/*
 * Holds one point of a line chart: a date string plus a full set of counts, each read and written
 * through a direct getter/setter pair. No value is derived from another, so every count has to be
 * set on its own, and unset ints read as 0 while the date reads as null. It is Serializable
 * without a serialVersionUID, so its stream identifier is derived from the class layout and
 * changes when fields are added or removed.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class RedCodeLineChartVO implements Serializable {
    /**
     * Every count is a primitive int, so a missing value cannot be told apart from a real zero.
     */
    private int carCaptainNum;
    private int dailyLearningNum;
    private int dailyUnLearningNum;
    /**
     * The date is plain text, and the class neither parses it nor compares points by it, so the
     * order of points is whatever order the instances are kept in.
     */
    private String date;
    private int driverNum;
    private int entCarNum;
    private int groupMembersNum;
    /** 个人车辆数 */
    private int individualCarNum;
    private int individualMembersNum;
    private int learningCardExpireNum;
    private int membersNum;
    private int practitionerNum;
    /**
     * Setters assign without range checks, so negatives are stored as given.
     */
    private int redCodeNum;
    /** 注册车辆数 */
    private int registeredCarNum;

    /**
     * todayAlarmCarNum and todayRedCodeDriverNum are independent of the totals above, and no
     * setter keeps them in step.
     */
    private int todayAlarmCarNum;
    private int todayRedCodeDriverNum;


    public int getCarCaptainNum() {
        return carCaptainNum;
    }

    public void setCarCaptainNum(int carCaptainNum) {
        this.carCaptainNum = carCaptainNum;
    }

    public int getDailyLearningNum() {
        return dailyLearningNum;
    }

    public void setDailyLearningNum(int dailyLearningNum) {
        this.dailyLearningNum = dailyLearningNum;
    }

    public int getDailyUnLearningNum() {
        return dailyUnLearningNum;
    }

    public void setDailyUnLearningNum(int dailyUnLearningNum) {
        this.dailyUnLearningNum = dailyUnLearningNum;
    }

    /**
     * Returns null until setDate is called.
     */
    public String getDate() {
        return date;
    }

    /**
     * Accepts null, which leaves the point without a date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public int getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(int driverNum) {
        this.driverNum = driverNum;
    }

    public int getEntCarNum() {
        return entCarNum;
    }

    public void setEntCarNum(int entCarNum) {
        this.entCarNum = entCarNum;
    }

    public int getGroupMembersNum() {
        return groupMembersNum;
    }

    public void setGroupMembersNum(int groupMembersNum) {
        this.groupMembersNum = groupMembersNum;
    }

    public int getIndividualCarNum() {
        return individualCarNum;
    }

    public void setIndividualCarNum(int individualCarNum) {
        this.individualCarNum = individualCarNum;
    }

    public int getIndividualMembersNum() {
        return individualMembersNum;
    }

    public void setIndividualMembersNum(int individualMembersNum) {
        this.individualMembersNum = individualMembersNum;
    }

    public int getLearningCardExpireNum() {
        return learningCardExpireNum;
    }

    public void setLearningCardExpireNum(int learningCardExpireNum) {
        this.learningCardExpireNum = learningCardExpireNum;
    }

    public int getMembersNum() {
        return membersNum;
    }

    public void setMembersNum(int membersNum) {
        this.membersNum = membersNum;
    }

    public int getPractitionerNum() {
        return practitionerNum;
    }

    public void setPractitionerNum(int practitionerNum) {
        this.practitionerNum = practitionerNum;
    }

    public int getRedCodeNum() {
        return redCodeNum;
    }

    public void setRedCodeNum(int redCodeNum) {
        this.redCodeNum = redCodeNum;
    }

    public int getRegisteredCarNum() {
        return registeredCarNum;
    }

    public void setRegisteredCarNum(int registeredCarNum) {
        this.registeredCarNum = registeredCarNum;
    }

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
