/*
 * Pairs one vehicle status code, gpsStats, with sumNumer, the number of vehicles counted under
 * that code. Both fields are int and read 0 until set.
 */
package com.tormevik.android.megatron.app.bean.car;

/**
 * 车辆状态分类概要
 */
public class CarGpsStatsNumVO {

    private int sumNumer;//总数量
    private int gpsStats;//车状态标识，分别有 行驶、停止、未定位、 GPS下线、 休眠、异常和其它
    public int getSumNumer() {
        return sumNumer;
    }

    public void setSumNumer(int sumNumer) {
        this.sumNumer = sumNumer;
    }

    public int getGpsStats() {
        return gpsStats;
    }

    public void setGpsStats(int gpsStats) {
        this.gpsStats = gpsStats;
    }
}
