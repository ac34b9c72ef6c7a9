/*
 * Serializable, mutable paging query bean that filters by enterprise id, cooperating car id, car
 * brand and a start/end time pair held as strings, with every accessor plainly storing or
 * returning its field.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarAffairCarDTO implements Serializable {
    private String carBrand;
    private String endTime;
    private String entCooperaterCarId;
    private String entId;
    /**
     * pageIndex and pageSize are primitives, so unlike the Integer paging fields of
     * BehaviorAlarmDTO they cannot be null and read 0 until set, which leaves a page size of 0 if
     * the caller forgets them.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * startTime and endTime are unchecked strings, and nothing here requires startTime to come
     * before endTime.
     */
    private String startTime;

    public String getCarBrand() {
        return this.carBrand;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getEntCooperaterCarId() {
        return this.entCooperaterCarId;
    }

    public String getEntId() {
        return this.entId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEntCooperaterCarId(String entCooperaterCarId) {
        this.entCooperaterCarId = entCooperaterCarId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
