/*
 * Holds three counts of received shares, for enterprise cars, all cars and personal cars, as plain
 * ints that are 0 until set.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class CarShareNumVO {

    /**
     * 收到的企业车辆分享数量
     */
    private int shareEntNum;
    /**
     * 收到的车辆分享数量
     */
    private int shareNum;
    /**
     * 收到的个人车辆分享数量
     */
    private int sharePerNum;

    public int getShareEntNum() {
        return shareEntNum;
    }

    /**
     * Nothing here ties this total to the other two counts; it is stored and set on its own.
     */
    public int getShareNum() {
        return shareNum;
    }

    public int getSharePerNum() {
        return sharePerNum;
    }

    public void setShareEntNum(int shareEntNum) {
        this.shareEntNum = shareEntNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setSharePerNum(int sharePerNum) {
        this.sharePerNum = sharePerNum;
    }
}
