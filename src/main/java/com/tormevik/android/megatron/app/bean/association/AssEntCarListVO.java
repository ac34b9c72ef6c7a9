/*
 * A serializable row for one association vehicle: ids, plate, plate colour and its value, type
 * code and name, owner name, join type and GPS state. It also holds an isRequestingGps flag that
 * is not described by any server field and that starts true on a newly constructed object. All
 * accessors only store and return values.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

public class AssEntCarListVO implements Serializable {

    //车辆ID
    private String entCarId;
    //业主ID
    private String entId;
    //车牌号
    private String carBrand;
    //车牌颜色
    private String carColor;
    //车牌颜色值
    private String carColoValue;
    //车辆类型code
    private String carTypeCode;
    //车辆类型值
    private String carType;
    //业主名称
    private String entName;
    //协会加盟类型
    private int coopType;
    //实时定位车辆状态
    private int carGpsState;

    //是否正在请求GPS
    private boolean isRequestingGps = true;

    /**
     * May be null.
     */
    public String getEntCarId() {
        return entCarId;
    }

    public String getEntId() {
        return entId;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getCarType() {
        return carType;
    }

    public String getEntName() {
        return entName;
    }

    /**
     * Primitive int, so an unset join type reads as 0.
     */
    public int getCoopType() {
        return coopType;
    }

    /**
     * Starts true for a new instance and stays true until setRequestingGps(false) is called.
     */
    public boolean isRequestingGps() {
        return isRequestingGps;
    }

    /**
     * The accessor keeps the field's spelling, so the bean property is carColoValue.
     */
    public String getCarColoValue() {
        return carColoValue;
    }

    public String getCarColor() {
        return carColor;
    }

    /**
     * Primitive int, so an unset state reads as 0 and cannot be told apart from an explicit 0.
     */
    public int getCarGpsState() {
        return carGpsState;
    }


    public void setEntCarId(String entCarId) {
        this.entCarId = entCarId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    /**
     * Bean naming here gives the property name requestingGps, not isRequestingGps.
     */
    public void setRequestingGps(boolean requestingGps) {
        isRequestingGps = requestingGps;
    }

    public void setCarColoValue(String carColoValue) {
        this.carColoValue = carColoValue;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarGpsState(int carGpsState) {
        this.carGpsState = carGpsState;
    }

}
