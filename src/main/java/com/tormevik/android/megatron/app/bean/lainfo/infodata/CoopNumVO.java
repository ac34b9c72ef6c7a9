/*
 * Holds two int counts, coopNum and currentTaskNum, behind plain getters and setters; nothing is
 * checked, so a negative value is kept as given and an unset count reads 0.
 */
package com.tormevik.android.megatron.app.bean.lainfo.infodata;

/**
 * 合作企业数量实体
 */
public class CoopNumVO {

    /**
     * 合作企业总数
     */
    private int coopNum;

    /**
     * 正在进行的任务单数量
     */
    private int currentTaskNum;

    public int getCoopNum() {
        return coopNum;
    }

    public int getCurrentTaskNum() {
        return currentTaskNum;
    }

    public void setCoopNum(int coopNum) {
        this.coopNum = coopNum;
    }

    public void setCurrentTaskNum(int currentTaskNum) {
        this.currentTaskNum = currentTaskNum;
    }
}
