/*
 * Carries one vehicle's selection state for a join flow. It holds a need flag that is false by
 * default, an int existence marker, and id, plate, plate colour and type strings. All of them are
 * plain mutable fields stored without validation.
 */
package com.tormevik.android.megatron.app.bean.association;

import java.io.Serializable;

/**
 * 加入协会时选择车辆类
 */
public class JoinAssociationSelectCarVO implements Serializable {

    /**
     * 是否需要引入，默认不需要
     */
    private boolean isNeed;

    /**
     * 车辆的基础信息是否存在
     */
    private int checkExist;

    /**
     * 车辆id
     */
    private String carId;

    /**
     * 车牌号
     */
    private String carBrand;

    /**
     * 车牌颜色
     */
    private String plateColor;

    /**
     * 车型
     */
    private String carType;

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * This is an int rather than a boolean and defaults to 0; this class gives no meaning to its
     * values and stores them as given.
     */
    public int getCheckExist() {
        return checkExist;
    }

    public String getPlateColor() {
        return plateColor;
    }

    /**
     * The field is isNeed, but the bean-style accessors isNeed/setNeed name the property need.
     */
    public boolean isNeed() {
        return isNeed;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCheckExist(int checkExist) {
        this.checkExist = checkExist;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }
}
