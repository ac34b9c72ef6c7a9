/*
 * Mutable result bean holding alarm counts split into active safety, bad driving habits, speed
 * dependent and other buckets, plus a total, an alarmed-driver count, a total driver count and a
 * deadline string. Each accessor stores or returns one field, and nothing is computed here.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class BehaviorAlarmVO {
    /**
     * All counts are primitive ints that default to 0. No setter keeps totalNum equal to the sum
     * of the four bucket counts or keeps alarmDriverNum within totalDriverNum, so code reading
     * them cannot assume they agree.
     */
    private int activeSafetyNum;
    private int alarmDriverNum;
    private int badDrivingHabitsNum;
    /**
     * deadline is kept as an unparsed string and reads null until set.
     */
    private String deadline;
    private int otherNum;
    private int speedDependentNum;
    private int totalDriverNum;
    private int totalNum;

    public int getActiveSafetyNum() {
        return this.activeSafetyNum;
    }

    public int getAlarmDriverNum() {
        return this.alarmDriverNum;
    }

    public int getBadDrivingHabitsNum() {
        return this.badDrivingHabitsNum;
    }

    public String getDeadline() {
        return this.deadline;
    }

    public int getOtherNum() {
        return this.otherNum;
    }

    public int getSpeedDependentNum() {
        return this.speedDependentNum;
    }

    public int getTotalDriverNum() {
        return this.totalDriverNum;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public void setActiveSafetyNum(int activeSafetyNum) {
        this.activeSafetyNum = activeSafetyNum;
    }

    public void setAlarmDriverNum(int alarmDriverNum) {
        this.alarmDriverNum = alarmDriverNum;
    }

    public void setBadDrivingHabitsNum(int badDrivingHabitsNum) {
        this.badDrivingHabitsNum = badDrivingHabitsNum;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setOtherNum(int otherNum) {
        this.otherNum = otherNum;
    }

    public void setSpeedDependentNum(int speedDependentNum) {
        this.speedDependentNum = speedDependentNum;
    }

    public void setTotalDriverNum(int totalDriverNum) {
        this.totalDriverNum = totalDriverNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
