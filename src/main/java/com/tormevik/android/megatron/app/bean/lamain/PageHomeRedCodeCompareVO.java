/*
 * Bundles a set of int counts with one comparison string as a bean, with every field read and
 * written directly through its getter/setter pair and no validation or derived values. The int
 * counts start at 0 and the comparison string starts as null. Being Serializable without a
 * serialVersionUID, the class gets a stream identifier derived from its layout, so field changes
 * break reading of instances serialized earlier.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class PageHomeRedCodeCompareVO implements Serializable {
    /**
     * All counts are primitive ints, so unset values read as 0 and no value beyond
     * Integer.MAX_VALUE can be held.
     */
    private int carCaptainNum;
    private int dailyLearningNum;
    private int dailyUnLearningNum;

    /**
     * driverNum and practitionerNum are separate fields, and neither is computed from the other.
     */
    private int driverNum;
    /**
     * entCarNum, individualCarNum and registeredCarNum are independent, so setting one leaves the
     * others unchanged.
     */
    private int entCarNum;
    private int groupMembersNum;
    private int individualCarNum;
    private int individualMembersNum;
    /** 学习卡到期提醒 */
    private int learningCardExpireNum;
    /**
     * Setters accept any int, including a negative one, without checks.
     */
    private int membersNum;
    private int practitionerNum;
    private int registeredCarNum;

    /**今日安全车辆（辆） */
    private int todayAlarmCarNum;
    /** 今日安全驾驶(人) */
    private int todayRedCodeDriverNum;

    public int getCarCaptainNum() {
        return carCaptainNum;
    }

    public void setCarCaptainNum(int carCaptainNum) {
        this.carCaptainNum = carCaptainNum;
    }

    /**
     * These accessors reach a field declared below them, and placement inside the class body does
     * not matter to Java.
     */
    public String getCodeCompareWithYesterday() {
        return codeCompareWithYesterday;
    }

    public void setCodeCompareWithYesterday(String codeCompareWithYesterday) {
        this.codeCompareWithYesterday = codeCompareWithYesterday;
    }

    /**
     * Starts as null and holds whatever text it is given, and no comparison is calculated here.
     */
    private String codeCompareWithYesterday;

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
