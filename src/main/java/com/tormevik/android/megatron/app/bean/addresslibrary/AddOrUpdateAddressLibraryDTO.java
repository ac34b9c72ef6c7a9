/*
 * A serializable bean that carries one address-library entry for an add or update request:
 * enterprise and address ids, code, name, coordinates, region text, detail, radius and a polygon
 * type. The getters and setters only store and return values, with no checks. lat and lng are
 * primitives and default to 0.0 when unset, while radius and polygonType are Integer and stay null
 * until set.
 */
package com.tormevik.android.megatron.app.bean.addresslibrary;

import java.io.Serializable;

public class AddOrUpdateAddressLibraryDTO implements Serializable {

    /**
     * 企业ID
     */
    private String entId;

    /**
     * 地址ID
     */
    private String addressId;

    /**
     * 地址编码
     */
    private String code;

    /**
     * 地址名称
     */
    private String name;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;

    /**
     * Held as a single String. No structure is parsed or checked here.
     */
    private String cityRegions;

    /**
     * 地址详情
     */
    private String addressDetail;

    /**
     * 地址半径
     */
    private Integer radius;

    /**
     * Boxed, so null means the value was never set, not 0.
     */
    private Integer polygonType;


    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0.0 if never set, which cannot be told apart from a real zero coordinate.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * May return null, so unboxing it straight into an int throws NullPointerException.
     */
    public Integer getRadius() {
        return radius;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public Integer getPolygonType() {
        return polygonType;
    }

    public void setPolygonType(Integer polygonType) {
        this.polygonType = polygonType;
    }

    public String getCityRegions() {
        return cityRegions;
    }

    public void setCityRegions(String cityRegions) {
        this.cityRegions = cityRegions;
    }
}
