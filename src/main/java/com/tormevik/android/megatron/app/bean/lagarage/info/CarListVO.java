/*
 * Gathers what is known about one listed car into one Serializable object: an id string, nested
 * objects for base info, GPS, driver info, buttons and messages, and extended data, plus a quoted
 * price, two CarDriver slots and a working driver. Setters store the references they are given and
 * getters return them as they are, so callers that share a nested object see each other's changes.
 * Object fields stay null until set.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarListVO implements Serializable {

    private String guid;
    private CarBaseInfoVo carBaseInfoVo;
    private CarGpsInfo carGpsInfo;
    private DriverInfo driverInfo;
    private CarButtonAndMsgVo carButtonAndMsgVo;
    private CarExtendVO carExtendVo;
    /**
     * A double that reads 0.0 until setQuotedPrice is called.
     */
    private double quotedPrice;
    /**
     * The first and second drivers are separate slots of the same CarDriver type; either may be
     * null while the other is set.
     */
    private CarDriver firstDriver;
    private CarDriver secondDriver;
    /**
     * The working driver is a WorkDriverVO kept apart from the two CarDriver slots, so it is set
     * and read on its own.
     */
    private WorkDriverVO workDriver;

    public CarBaseInfoVo getCarBaseInfoVo() {
        return carBaseInfoVo;
    }

    public CarButtonAndMsgVo getCarButtonAndMsgVo() {
        return carButtonAndMsgVo;
    }

    public CarExtendVO getCarExtendVo() {
        return carExtendVo;
    }

    public CarGpsInfo getCarGpsInfo() {
        return carGpsInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public CarDriver getFirstDriver() {
        return firstDriver;
    }

    public String getGuid() {
        return guid;
    }

    public double getQuotedPrice() {
        return quotedPrice;
    }

    public CarDriver getSecondDriver() {
        return secondDriver;
    }

    public WorkDriverVO getWorkDriver() {
        return workDriver;
    }

    public void setCarBaseInfoVo(CarBaseInfoVo carBaseInfoVo) {
        this.carBaseInfoVo = carBaseInfoVo;
    }

    public void setCarButtonAndMsgVo(CarButtonAndMsgVo carButtonAndMsgVo) {
        this.carButtonAndMsgVo = carButtonAndMsgVo;
    }

    public void setCarExtendVo(CarExtendVO carExtendVo) {
        this.carExtendVo = carExtendVo;
    }

    public void setCarGpsInfo(CarGpsInfo carGpsInfo) {
        this.carGpsInfo = carGpsInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setFirstDriver(CarDriver firstDriver) {
        this.firstDriver = firstDriver;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setQuotedPrice(double quotedPrice) {
        this.quotedPrice = quotedPrice;
    }

    public void setSecondDriver(CarDriver secondDriver) {
        this.secondDriver = secondDriver;
    }

    public void setWorkDriver(WorkDriverVO workDriver) {
        this.workDriver = workDriver;
    }
}
