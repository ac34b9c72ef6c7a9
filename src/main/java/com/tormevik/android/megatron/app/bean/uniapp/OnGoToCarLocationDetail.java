/*
 * Serializable parameters for opening a vehicle's location detail: enterprise name and id, vehicle
 * id, plate code, vehicle type name and model, all as strings. A plate-color field is still stored
 * and exposed, but the field itself is marked deprecated.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

public class OnGoToCarLocationDetail implements Serializable {

    private String entName;            // 企业名称
    private String entId;              // 企业ID
    private String entCarId;           // 车辆ID
    private String plateCode;          // 车牌号
    /**
     * carType is the type's display name and vehicle is the model, both free text, so nothing here
     * checks them against a fixed list.
     */
    private String carType;            // 车辆类型名称
    private String vehicle;            // 车型
    /**
     * 车牌号的颜色，弃用（勿删除）
     */
    @Deprecated
    private String plateColor;

    public String getCarType() {
        return carType;
    }

    public String getEntCarId() {
        return entCarId;
    }

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getPlateCode() {
        return plateCode;
    }

    /**
     * The plateColor accessors are not marked deprecated themselves, so code that calls them
     * compiles without a deprecation warning even though the field is deprecated.
     */
    public String getPlateColor() {
        return plateColor;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setEntCarId(String entCarId) {
        this.entCarId = entCarId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }
}
