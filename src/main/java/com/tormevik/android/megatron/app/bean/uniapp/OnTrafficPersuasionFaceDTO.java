/*
 * Serializable holder for one location record: an id, a place name, an address string, and
 * latitude and longitude as doubles. All of them are accessed through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

import java.io.Serializable;

/**
 * 交通劝导员执勤dto
 */
public class OnTrafficPersuasionFaceDTO implements Serializable {

    /**
     * 劝导ID
     */
    private String adviseId;
    /**
     * 劝导地点名称
     */
    private String placeName;
    /**
     * 地址
     */
    private String address;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lng;

    public String getAdviseId() {
        return adviseId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * lat and lng are primitive doubles, so an unset coordinate reads 0.0 rather than null, and
     * this class alone cannot tell an unset value from a real 0.0.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setAdviseId(String adviseId) {
        this.adviseId = adviseId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
