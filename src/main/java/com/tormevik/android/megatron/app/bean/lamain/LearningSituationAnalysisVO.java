/*
 * Holds a snapshot of learning, member and vehicle counts as a plain bean, with every value set
 * and read through its own getter/setter pair and no checks or derived values. The int counts
 * start at 0 and the two comparison strings start as null. It implements Serializable without a
 * serialVersionUID, so Java derives the stream identifier from the class layout, and adding or
 * removing a field makes copies serialized before the change unreadable.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class LearningSituationAnalysisVO implements Serializable {
    /**
     * Primitive int fields default to 0, so a count that was never set reads the same as a real
     * zero.
     */
    private int carCaptainNum;
    /*** 今日学习（人数）*/
    private int dailyLearningNum;
    /*** 今日未学习（人数）*/
    private int dailyUnLearningNum;
    /*** 司机总数 */
    private int driverNum;
    /**车企车辆数**/
    private int entCarNum;
    /**
     * groupMembersNum, individualMembersNum and membersNum are stored separately, and the class
     * does not compute one from the others.
     */
    private int groupMembersNum;
    private int individualCarNum;
    private int individualMembersNum;
    /**
     * Comparison text is stored as given, and nothing here parses it or checks its format.
     */
    private String learningCardCompareYesterday;

    /**
     * Returns null until setLearningCardCompareYesterday has been called.
     */
    public String getLearningCardCompareYesterday() {
        return learningCardCompareYesterday;
    }

    public void setLearningCardCompareYesterday(String learningCardCompareYesterday) {
        this.learningCardCompareYesterday = learningCardCompareYesterday;
    }

    /**
     * These accessors use a field declared further down, and Java resolves fields anywhere in the
     * class body, so the split order has no effect.
     */
    public String getDailyLearningCompareYesterday() {
        return dailyLearningCompareYesterday;
    }

    public void setDailyLearningCompareYesterday(String dailyLearningCompareYesterday) {
        this.dailyLearningCompareYesterday = dailyLearningCompareYesterday;
    }

    private String dailyLearningCompareYesterday;
    /** 从业人员 */
    private int practitionerNum;
    /**
     * Like every int here, any value, including a negative one, is accepted without validation.
     */
    private int learningCardExpireNum;
    private int membersNum;
    /**
     * redCodeNum and the other counts are independent, and no setter updates or checks a related
     * field.
     */
    private int redCodeNum;
    private int registeredCarNum;
    /*** 今日安全车辆（辆） */
    private int todayAlarmCarNum;
    /*** 今日安全驾驶（人）*/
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

    public int getPractitionerNum() {
        return practitionerNum;
    }

    public void setPractitionerNum(int practitionerNum) {
        this.practitionerNum = practitionerNum;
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
