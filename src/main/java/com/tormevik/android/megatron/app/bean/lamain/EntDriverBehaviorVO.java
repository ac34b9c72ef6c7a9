/*
 * Serializable snapshot of an enterprise's safe-driving behaviour count for today, plus its change
 * against yesterday held as text.
 */
package com.tormevik.android.megatron.app.bean.lamain;

import java.io.Serializable;

public class EntDriverBehaviorVO implements Serializable {

    /**
     * 与昨日相比安全行为
     */
    private String behaviorCompareWithYesterday;
    /**
     * 今日安全行为数量
     */
    private int todayDriverBehavior;

    public String getBehaviorCompareWithYesterday() {
        return behaviorCompareWithYesterday;
    }

    /**
     * An int, so an unset count reads 0; the comparison string is kept apart and not derived from
     * this number.
     */
    public int getTodayDriverBehavior() {
        return todayDriverBehavior;
    }

    public void setBehaviorCompareWithYesterday(String behaviorCompareWithYesterday) {
        this.behaviorCompareWithYesterday = behaviorCompareWithYesterday;
    }

    public void setTodayDriverBehavior(int todayDriverBehavior) {
        this.todayDriverBehavior = todayDriverBehavior;
    }
}
