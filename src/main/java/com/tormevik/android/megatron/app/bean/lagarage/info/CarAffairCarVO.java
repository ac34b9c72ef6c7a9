/*
 * Serializable, mutable record of one alarm event for a car, holding an alarm guid, name and time
 * string, the car id and brand, an address and a latitude/longitude pair. Accessors only store and
 * return fields.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarAffairCarVO implements Serializable {
    private String address;
    private String alarmGUID;
    private String alarmName;
    /**
     * alarmTime is stored as a plain string with no parsing.
     */
    private String alarmTime;
    private String carBrand;
    private String entCooperaterCarId;
    /**
     * latitude and longitude are Double wrappers and may be null when no position was set.
     * Assigning a getter result to a primitive double then throws NullPointerException, so check
     * for null first.
     */
    private Double latitude;
    private Double longitude;

    public String getAddress() {
        return this.address;
    }

    public String getAlarmGUID() {
        return this.alarmGUID;
    }

    public String getAlarmName() {
        return this.alarmName;
    }

    public String getAlarmTime() {
        return this.alarmTime;
    }

    public String getCarBrand() {
        return this.carBrand;
    }

    public String getEntCooperaterCarId() {
        return this.entCooperaterCarId;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmGUID(String alarmGUID) {
        this.alarmGUID = alarmGUID;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setEntCooperaterCarId(String entCooperaterCarId) {
        this.entCooperaterCarId = entCooperaterCarId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
