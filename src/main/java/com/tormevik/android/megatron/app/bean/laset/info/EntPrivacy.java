/*
 * Holds an enterprise's privacy and workflow switches. Nine of the ten settings are Strings rather
 * than booleans, so their encoding is whatever the data source supplies, and getAdressType is the
 * single int. Each field is read and written only through its own getter and setter, with no
 * checks or conversions.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * Describe:企业隐私模式
 */
public class EntPrivacy implements Serializable {
    private String isAutoSendCar;
    private String isAutoArrival;
    /**
     * This field and the next two begin with a capital letter. Because the setter parameter names
     * differ in case, those setters assign without a this. prefix.
     */
    private String IsSearch;
    private String IsCheckCoopEnt;
    private String IsCheckCoopDriver;

    private String isShip;
    private String isRepeat;
    private String isInputNumber;

    /**
     * Reads getAdressType, which is declared further down. Java allows a method to use a field
     * declared after it, and the field defaults to 0.
     */
    public int getGetAdressType() {
        return getAdressType;
    }

    public void setGetAdressType(int getAdressType) {
        this.getAdressType = getAdressType;
    }

    //网点地址获取方式
    private int getAdressType;

    public String getIsInputNumber() {
        return isInputNumber;
    }

    public void setIsInputNumber(String isInputNumber) {
        this.isInputNumber = isInputNumber;
    }

    public String getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(String isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getIsShip() {
        return isShip;
    }

    public void setIsShip(String isShip) {
        this.isShip = isShip;
    }

    /**
     * 签收是否录入单号
     */
    private String isConsign;

    public String getIsConsign() {
        return isConsign;
    }

    public void setIsConsign(String isConsign) {
        this.isConsign = isConsign;
    }

    public String getIsAutoArrival() {
        return isAutoArrival;
    }

    public void setIsAutoArrival(String isAutoArrival) {
        this.isAutoArrival = isAutoArrival;
    }

    public String getIsAutoSendCar() {
        return isAutoSendCar;
    }

    public void setIsAutoSendCar(String isAutoSendCar) {
        this.isAutoSendCar = isAutoSendCar;
    }

    public String getIsCheckCoopDriver() {
        return IsCheckCoopDriver;
    }

    public void setIsCheckCoopDriver(String isCheckCoopDriver) {
        IsCheckCoopDriver = isCheckCoopDriver;
    }

    public String getIsCheckCoopEnt() {
        return IsCheckCoopEnt;
    }

    public void setIsCheckCoopEnt(String isCheckCoopEnt) {
        IsCheckCoopEnt = isCheckCoopEnt;
    }

    public String getIsSearch() {
        return IsSearch;
    }

    public void setIsSearch(String isSearch) {
        IsSearch = isSearch;
    }

    /**
     * Includes only the first five flags and leaves out isShip, isRepeat, isInputNumber, isConsign
     * and getAdressType. Strings print unquoted, so an unset value shows as null.
     */
    @Override
    public String toString() {
        return "EntPrivacy{" +
                "isAutoSendCar=" + isAutoSendCar +
                ", isAutoArrival=" + isAutoArrival +
                ", IsSearch=" + IsSearch +
                ", IsCheckCoopEnt=" + IsCheckCoopEnt +
                ", IsCheckCoopDriver=" + IsCheckCoopDriver +
                '}';
    }
}
