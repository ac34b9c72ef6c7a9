/*
 * Serializable query for a paged warehouse list, filtered by company id, name, use type and
 * visibility.
 */
package com.tormevik.android.megatron.app.bean.laset.info;

import java.io.Serializable;

/**
 * 车队仓库列表传输信息
 */
public class WarehouseListDTO implements Serializable {

    /**
     * pageIndex and pageSize are primitives, so an unset page reads as index 0 and size 0.
     */
    private int pageIndex;

    private int pageSize;

    /** 企业id */
    private String entId;

    /** 仓库名称 */
    private String warehouseName;

    /** 使用类型 (0-仓库，1-车场，2-上次货位置) */
    private Integer useType;

    /** 可见状态( 0-内部仓库、1-外部仓库) */
    private Integer externallyVisible;

    public String getEntId() {
        return entId;
    }

    /**
     * Unboxes the Integer field, so call it only after a value is set; while the field is null,
     * this throws NullPointerException.
     */
    public int getExternallyVisible() {
        return externallyVisible;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns null when no use type has been set.
     */
    public Integer getUseType() {
        return useType;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Takes an int, so this setter cannot put the visibility filter back to null.
     */
    public void setExternallyVisible(int externallyVisible) {
        this.externallyVisible = externallyVisible;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
