/*
 * Mutable, Serializable record of one saved address: ids for the address and the enterprise, a
 * display name and a detailed address, a centre point with a radius, and an optional polygon.
 * Every accessor reads or writes one field directly, with no validation or conversion, so a later
 * read returns exactly what was set.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

public class AddOrUpdateAddressLibraryDTO implements Serializable {

    /**
     * 主键
     */
    private String addressId;

    /**
     * 企业编码
     */
    private String code;

    /**
     * 企业id
     */
    private String entId;

    /**
     * 地址名称
     */
    private String name;

    /**
     * 详细地址
     */
    private String addressDetail;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;

    /**
     * 半径
     */
    private Integer radius;

    /**
     * 多边形(区域);各个点,经纬度之间用逗号隔开。格式:点1经度,点1纬度,点2经度,点2纬度
     */
    private String cityRegions;

    /**
     * 多边形类型(1-区域边界,2-多边形顶点经纬度)
     */
    private Integer polygonType;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressId() {
        return addressId;
    }

    /**
     * cityRegions is stored unparsed. In the documented longitude,latitude order,
     * "116.1,39.9,116.2,39.9,116.3,40.0" is six numbers and so three points; an odd count cannot
     * pair up.
     */
    public String getCityRegions() {
        return cityRegions;
    }

    public String getCode() {
        return code;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * lat and lng are primitives, so an instance that was never given coordinates reads 0.0 rather
     * than null, and that looks the same as a real zero.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public Integer getPolygonType() {
        return polygonType;
    }

    /**
     * radius and polygonType are boxed, so they can be null, and unboxing null into an int throws
     * NullPointerException.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCityRegions(String cityRegions) {
        this.cityRegions = cityRegions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolygonType(Integer polygonType) {
        this.polygonType = polygonType;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }
}
