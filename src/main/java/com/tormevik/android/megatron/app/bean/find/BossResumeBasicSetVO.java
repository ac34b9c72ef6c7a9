/*
 * Plain holder for two int settings, a free download limit and a paid validity period, with
 * getters and setters. Both read 0 until set, and the code fixes no units for either.
 */
package com.tormevik.android.megatron.app.bean.find;

/**
 * 老板找员工设置
 */
public class BossResumeBasicSetVO {

    /**
     * 无偿下载人员次数限制
     */
    private int freeResumeMaxNum;

    /**
     * 人员有效时限
     */
    private int paidResumeEffectiveTime;

    public int getFreeResumeMaxNum() {
        return freeResumeMaxNum;
    }

    public int getPaidResumeEffectiveTime() {
        return paidResumeEffectiveTime;
    }

    public void setFreeResumeMaxNum(int freeResumeMaxNum) {
        this.freeResumeMaxNum = freeResumeMaxNum;
    }

    public void setPaidResumeEffectiveTime(int paidResumeEffectiveTime) {
        this.paidResumeEffectiveTime = paidResumeEffectiveTime;
    }
}
