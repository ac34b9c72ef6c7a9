/*
 * Serializable holder for a rank name, a page index, a page size and a useType string, each with a
 * plain getter and setter.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;

public class CarRanksListDTO implements Serializable {

    /**
     * 车队名称
     */
    private String carRanksName;
    /**
     * 页码
     */
    private int pageIndex;
    /**
     * 每页数量
     */
    private int pageSize;
    private String useType;

    public String getCarRanksName() {
        return carRanksName;
    }

    /**
     * pageIndex and pageSize default to 0, and neither setter rejects zero or negative values.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * useType is null until setUseType is called.
     */
    public String getUseType() {
        return useType;
    }

    public void setCarRanksName(String carRanksName) {
        this.carRanksName = carRanksName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
