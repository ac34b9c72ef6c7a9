/*
 * Carries one address-library entry as plain properties: each private field has a matching getter
 * and setter, and no method adds checks or conversions. Implementing Serializable lets instances
 * travel through Java serialization, for example in Android Intent extras or Bundles.
 */
package com.tormevik.android.megatron.app.bean.bill;

import java.io.Serializable;

/**
 * 地址库列表对象
 */
public class AddressLibraryListVO implements Serializable{

    private String addressId;                   // String 地址Id
    private String name;                        // String 地址名称
    private String code;                        // String 地址编码
    private String createrName;                 // String 创建人姓名
    private String operatorName;                // String 最后修改人姓名
    private String addressDetail;               // String 地址详情
    private String contactsName;                // String 联系人姓名
    private String contactsMobilePhone;         // String 联系人电话
    /**
     * Boxed Integer, so an absent radius stays null; callers that unbox it to int will throw on
     * null.
     */
    private Integer radius;                     // Integer 围栏半径，单位 米
    /**
     * Primitive doubles default to 0.0 when never set, so a missing coordinate cannot be told
     * apart from a real 0 longitude or latitude.
     */
    private double lng;                         // double 经度
    private double lat;                         // double 纬度
    /**
     * Kept as one string; nothing here splits or validates the three comma-separated codes, so
     * readers must split it themselves.
     */
    private String cityRegions;                 // String 省行政编码,市行政编码,区行政编码
    private String addressNumber;               // String 详细地址

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getCityRegions() {
        return cityRegions;
    }

    public String getCode() {
        return code;
    }

    public String getContactsMobilePhone() {
        return contactsMobilePhone;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getCreaterName() {
        return createrName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public Integer getRadius() {
        return radius;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public void setCityRegions(String cityRegions) {
        this.cityRegions = cityRegions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContactsMobilePhone(String contactsMobilePhone) {
        this.contactsMobilePhone = contactsMobilePhone;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    /**
     * Neither this nor setLng checks ranges, so latitudes beyond ±90 or longitudes beyond ±180 are
     * stored unchanged.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Accepts null, which clears the radius; there is no range check, so zero or negative values
     * are stored as given.
     */
    public void setRadius(Integer radius) {
        this.radius = radius;
    }
}
