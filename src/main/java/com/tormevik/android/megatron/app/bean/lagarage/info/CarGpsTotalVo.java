/*
 * Holds the summary figures for a vehicle's GPS track over some period: distance, average fuel
 * use, stop and driving time, and top speed. All fields are primitives that default to 0, so an
 * object that was never filled reads as an idle vehicle rather than as missing data.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class CarGpsTotalVo {
    /**
     * 总公里数(公里)
     */
    private double totalDis;
    /**
     * 平均油耗（升/百公）
     */
    private double totalOilConsumption;
    /**
     * 停车时间（秒）
     */
    private long totalStopTime;
    /**
     * 驾驶时间（秒）
     */
    private long totalDriverTime;
    /**
     * 最高车速（公里/小时）
     */
    private long highSpeed;

    /**
     * Top speed is a whole number of km/h, unlike the double distance and fuel figures.
     */
    public long getHighSpeed() {
        return highSpeed;
    }

    public double getTotalDis() {
        return totalDis;
    }

    public long getTotalDriverTime() {
        return totalDriverTime;
    }

    public double getTotalOilConsumption() {
        return totalOilConsumption;
    }

    public long getTotalStopTime() {
        return totalStopTime;
    }

    /**
     * Only whole values are accepted, so a caller holding 87.6 km/h must convert it first; a plain
     * (long) cast gives 87.
     */
    public void setHighSpeed(long highSpeed) {
        this.highSpeed = highSpeed;
    }

    public void setTotalDis(double totalDis) {
        this.totalDis = totalDis;
    }

    public void setTotalDriverTime(long totalDriverTime) {
        this.totalDriverTime = totalDriverTime;
    }

    public void setTotalOilConsumption(double totalOilConsumption) {
        this.totalOilConsumption = totalOilConsumption;
    }

    public void setTotalStopTime(long totalStopTime) {
        this.totalStopTime = totalStopTime;
    }

    /**
     * Prints all five totals in their stored units, with no rounding or formatting of the doubles.
     */
    @Override
    public String toString() {
        return "CarGpsTotalVo{" +
                "totalDis=" + totalDis +
                ", totalOilConsumption=" + totalOilConsumption +
                ", totalStopTime=" + totalStopTime +
                ", totalDriverTime=" + totalDriverTime +
                ", highSpeed=" + highSpeed +
                '}';
    }
}
