/*
 * Serializable per-vehicle driving-record entry: the vehicle's guid, its plate number, an int
 * times value and a nested list of DrivingRecordCarTimeVO details.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;
import java.util.List;

public class DrivingRecordCarVO implements Serializable {
    private String carGuid;

    private String plateNumber;

    /**
     * Stored independently of infoList, so nothing keeps it in step with that list's length.
     */
    private int times;

    private List<DrivingRecordCarTimeVO> infoList;

    public String getCarGuid() {
        return carGuid;
    }

    public List<DrivingRecordCarTimeVO> getInfoList() {
        return infoList;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getTimes() {
        return times;
    }

    public void setCarGuid(String carGuid) {
        this.carGuid = carGuid;
    }

    public void setInfoList(List<DrivingRecordCarTimeVO> infoList) {
        this.infoList = infoList;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
