/*
 * Parameter pair used to open one vehicle's detail view. Both fields are plain strings with no
 * checks and stay null until set.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

/**
 * 查省安进入车辆详情参数信息
 */
public class DnGoToSingleCarSafetyIndexDTO {

    private String entCoopCarId; //车辆的entCoopCarId, 省安返回
    private String plateNumber; //车辆车牌号, 省安返回

    public String getEntCoopCarId() {
        return entCoopCarId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setEntCoopCarId(String entCoopCarId) {
        this.entCoopCarId = entCoopCarId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
