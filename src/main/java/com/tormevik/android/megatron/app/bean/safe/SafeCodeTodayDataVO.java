/*
 * Holds today's green, red and total head counts, with nothing derived or checked among them.
 * Implements Serializable; all fields are ints, so instances serialize without extra work.
 */
package com.tormevik.android.megatron.app.bean.safe;

import java.io.Serializable;

/**
 * 查询今日数据Vo
 */
public class SafeCodeTodayDataVO implements Serializable {
    private int greenCodePersonNum;
    private int redCodePersonNum;
    /**
     * Independent of the two color counts, so total minus green minus red need not equal any
     * stored value.
     */
    private int totalPersonNum;

    /**
     * @return 绿码人员数
     */
    public int getGreenCodePersonNum() {
        return greenCodePersonNum;
    }

    /**
     * @return 红码人员数
     */
    public int getRedCodePersonNum() {
        return redCodePersonNum;
    }

    /**
     * @return 总人员数
     */
    public int getTotalPersonNum() {
        return totalPersonNum;
    }

    public void setGreenCodePersonNum(int greenCodePersonNum) {
        this.greenCodePersonNum = greenCodePersonNum;
    }

    public void setRedCodePersonNum(int redCodePersonNum) {
        this.redCodePersonNum = redCodePersonNum;
    }

    public void setTotalPersonNum(int totalPersonNum) {
        this.totalPersonNum = totalPersonNum;
    }
}
