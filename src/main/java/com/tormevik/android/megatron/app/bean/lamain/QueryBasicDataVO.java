/*
 * Carries a set of int counts plus a list of position entries, where each entry is a nested bean
 * with a count, a code and a name. Every field is reached through a direct getter/setter pair with
 * no checks, so the int counts start at 0 and the list and the entry strings start as null. Both
 * the outer class and the nested bean implement Serializable, so Java serialization can write an
 * instance together with its list, provided the List implementation in use is serializable too.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;
import java.util.List;

public class QueryBasicDataVO implements Serializable {

    /**车队长人数*/
    private int carCaptainNum;
    private int dailyLearningNum;
    private int dailyUnLearningNum;
    /**
     * 司机总数
     */
    private int driverNum;
    private int entCarNum;
    private int groupMembersNum;
    private int individualCarNum;
    private int individualMembersNum;
    /**
     * 学习卡到期提醒
     */
    private int learningCardExpireNum;
    private int membersNum;
    /**
     * Starts as null rather than an empty list, so code that iterates it needs a null check until
     * setPositionList is called.
     */
    private List<PositionListBean> positionList;
    /**
     * 从业人员
     */
    private int practitionerNum;

    /**
     * redCodeNum is held apart from the other counts, and no setter updates it.
     */
    private int redCodeNum;
    private int registeredCarNum;

    /**
     * 今日安全车辆（辆）
     */
    private int todayAlarmCarNum;
    /**
     * 今日安全驾驶(人)
     */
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list are
     * visible in this object.
     */
    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here, and null is accepted.
     */
    public void setPositionList(List<PositionListBean> positionList) {
        this.positionList = positionList;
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

    /**
     * Static nested, so an entry can be created without an outer instance, and Serializable in its
     * own right because the list elements are serialized along with the outer object.
     */
    public static class PositionListBean implements Serializable {
        /**
         * Defaults to 0 when unset, and no link to any count in the outer class is kept.
         */
        private int num;
        /**
         * Code and name are stored independently, and nothing checks that a code matches its name.
         */
        private String positionCode;
        private String positionName;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPositionCode() {
            return positionCode;
        }

        public void setPositionCode(String positionCode) {
            this.positionCode = positionCode;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }
    }
}
