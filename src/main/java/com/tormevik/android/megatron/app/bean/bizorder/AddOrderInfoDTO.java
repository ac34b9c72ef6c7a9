/*
 * Holds the vehicle, timing, distance, delivery and consignment-fee details nested inside an order
 * creation request. Times are plain strings, and counts and flags are primitive ints defaulting to
 * 0. Only consignmentFee is boxed, so it is the only field here that can be null.
 */
package com.tormevik.android.megatron.app.bean.bizorder;

import java.io.Serializable;

public class AddOrderInfoDTO implements Serializable {

    /**
     * 发车时间
     */
    private String carDepartTime;
    /**
     * 车型
     */
    private String carTypeName;
    /**
     * 车长
     */
    private String carLength;
    /**
     * 到货时间
     */
    private String carArriveTime;
    /**
     * 有效时间
     */
    private int effectiveTimeMin;
    /**
     * 公里数
     */
    private int mileage;
    /**
     * 配送要求
     * 1.无需 2.市内 3.到达
     */
    private int delivery;
    /**
     * 上门提货
     * 0 无 1 有
     */
    private int pickUpMode;
    /**
     * 送货时间
     */
    private String deliveryTime;
    /**
     * 是否收取托运费
     */
    private int isConsignmentFee;
    /**
     * 托运费
     */
    private Double consignmentFee;


    public String getCarDepartTime() {
        return carDepartTime;
    }

    public void setCarDepartTime(String carDepartTime) {
        this.carDepartTime = carDepartTime;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarArriveTime() {
        return carArriveTime;
    }

    public void setCarArriveTime(String carArriveTime) {
        this.carArriveTime = carArriveTime;
    }

    /**
     * Primitive int that reads 0 when unset; no unit conversion or range check happens here.
     */
    public int getEffectiveTimeMin() {
        return effectiveTimeMin;
    }

    public void setEffectiveTimeMin(int effectiveTimeMin) {
        this.effectiveTimeMin = effectiveTimeMin;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    /**
     * Reads 0 until set, which is outside the documented values 1 to 3.
     */
    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    /**
     * An unset value reads 0, the same as the documented "none", so unset and none look the same.
     */
    public int getPickUpMode() {
        return pickUpMode;
    }

    public void setPickUpMode(int pickUpMode) {
        this.pickUpMode = pickUpMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    /**
     * The flag and the amount are independent fields. Setting the flag to 0 doesn't clear
     * consignmentFee, so the caller must decide what that field holds.
     */
    public int getIsConsignmentFee() {
        return isConsignmentFee;
    }

    public void setIsConsignmentFee(int isConsignmentFee) {
        this.isConsignmentFee = isConsignmentFee;
    }

    /**
     * Returns null if never set, and unboxing that into a double throws NullPointerException.
     */
    public Double getConsignmentFee() {
        return consignmentFee;
    }

    public void setConsignmentFee(Double consignmentFee) {
        this.consignmentFee = consignmentFee;
    }


}
