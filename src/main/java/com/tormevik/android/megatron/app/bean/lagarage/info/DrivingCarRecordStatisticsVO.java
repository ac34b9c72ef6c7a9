/*
 * Serializable summary of vehicle driving records. It pairs a deadline string and a vehicle total
 * with a list of per-vehicle DrivingRecordCarVO entries.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

/**
 * 查询车辆行车记录统计
 */
public class DrivingCarRecordStatisticsVO implements Serializable {
    private String deadlineTime; //到期时间

    /**
     * Stored apart from recordList, so it need not equal that list's size.
     */
    private int totalCar; //车辆总数量

    private List<DrivingRecordCarVO> recordList;

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public List<DrivingRecordCarVO> getRecordList() {
        return recordList;
    }

    public int getTotalCar() {
        return totalCar;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setRecordList(List<DrivingRecordCarVO> recordList) {
        this.recordList = recordList;
    }

    public void setTotalCar(int totalCar) {
        this.totalCar = totalCar;
    }

}
