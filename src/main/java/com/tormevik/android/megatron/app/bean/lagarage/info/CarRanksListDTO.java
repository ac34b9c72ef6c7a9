/*
 * Serializable request bean for a paged vehicle-team search by name, carrying page index, page
 * size and an environment flag; it only stores values.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 查询车队
 */
public class CarRanksListDTO implements Serializable {

    private String carRanksName; //车队名称

    /**
     * The int paging fields default to 0 when not set.
     */
    private int pageIndex;

    private int pageSize;

    /**
     * Stored as a String rather than an int, so callers set text such as "0" or "1".
     */
    private String useType; //环境，0生产环境，1体验环境

    public String getCarRanksName() {
        return carRanksName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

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
