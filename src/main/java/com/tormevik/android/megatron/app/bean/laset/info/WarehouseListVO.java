/*
 * Serializable description of one warehouse in a list: identifiers, region and addresses,
 * coordinates, contact people and numbers, service type, visibility, and the name of the warehouse
 * it belongs to. It has accessors only, so values are stored as given and nothing is checked or
 * derived.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * 仓库列表信息
 */
public class WarehouseListVO implements Serializable {

    /** 地区 */
    private String cityRegions;

    /**
     * Kept apart from warehouseCode; neither value is derived from the other here.
     */
    private String code;

    /** 仓库对外可见状态,0-内部仓库，1-外部仓库 */
    private int externallyVisible;

    /**
     * Has no comment of its own; UpdateWarehouseDTO documents a field with the same name as the
     * warehouse's unique identifier.
     */
    private String guid;

    /** 热线 */
    private String hotline;

    /** 纬度 */
    private double lat;

    /** 经度 */
    private double lng;

    /** 联系电话 */
    private String phone;

    /** 负责人 */
    private String principal;

    /** 备注 */
    private String remark;

    /** 参与服務 */
    private String serveType;

    /** 仓库地址 */
    private String warehouseAddress;

    /** 详细地址 */
    private String warehouseAddressDetail;

    /** 仓库编号 */
    private String warehouseCode;

    /** 仓库名称 */
    private String warehouseName;

    /** 所属仓库名称 */
    private String belongWarehouseName;


    /**
     * Holds the parent warehouse's name as a string only, not its object or id.
     */
    public String getBelongWarehouseName() {
        return belongWarehouseName;
    }

    public String getCityRegions() {
        return cityRegions;
    }

    public String getCode() {
        return code;
    }

    /**
     * A primitive int, so a warehouse with no value reads as 0, the internal state, rather than as
     * unknown.
     */
    public int getExternallyVisible() {
        return externallyVisible;
    }

    public String getGuid() {
        return guid;
    }

    public String getHotline() {
        return hotline;
    }

    /**
     * Latitude and longitude are primitive doubles, so missing coordinates read as 0.0 rather than
     * null, and 0.0 cannot be told apart from an unset position.
     */
    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Kept as one string; nothing here splits or validates it.
     */
    public String getServeType() {
        return serveType;
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    /**
     * warehouseAddress and warehouseAddressDetail are independent strings; neither is built from
     * the other or from cityRegions.
     */
    public String getWarehouseAddressDetail() {
        return warehouseAddressDetail;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setBelongWarehouseName(String belongWarehouseName) {
        this.belongWarehouseName = belongWarehouseName;
    }

    public void setCityRegions(String cityRegions) {
        this.cityRegions = cityRegions;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExternallyVisible(int externallyVisible) {
        this.externallyVisible = externallyVisible;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public void setWarehouseAddressDetail(String warehouseAddressDetail) {
        this.warehouseAddressDetail = warehouseAddressDetail;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
