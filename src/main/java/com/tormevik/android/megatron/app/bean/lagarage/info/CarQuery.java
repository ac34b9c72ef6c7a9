/*
 * Collects the paging and filter settings for a car search: page index and size, an all-cars
 * switch, a star rating, car state, type and length dictionary ids, a keyword, cooperation codes,
 * a task code, filter display text, an organisation id, a home city, car type codes, a nested
 * CarLengthQuery, an exception type and an optional audit status. Callers fill it through setters
 * and read it back through getters. Nothing here checks that the values agree with one another,
 * for instance that carLengthDictGUID and carLengthQuery describe the same length.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 车辆查询参数
 *
 */
public class CarQuery implements Serializable {

    /**
     * 请求页
     */
    private int pageIndex;
    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 是否全部车辆
     */
    private boolean IsAll;
    /**
     * 评分
     */
    private int Star;
    /**
     * 车辆状态
     */
    private int carState;
    /**
     * 车辆类型编码guid
     */
    private String coachTypeDictGUID;
    /**
     * 车长编码guid
     */
    private String carLengthDictGUID;
    /**
     * 车辆过滤关键字
     */
    private String Keyword;
    /**
     * 合作性质
     */
    private int CoopType = 50;
    /**
     * 合作性质
     */
    private int isCooperation;
    /**
     * 车辆管理类型
     */
    private int isTask;
    /**
     * 筛选条件文本
     */
    private String filterText;
    /**
     * 责任机构ID
     */
    private String orgGuid;
    /**
     * 车辆主城市对象
     */
    private CityModel homeCity;
    /**
     * 车型编码
     */
    private String carTypeCodes;

    /**
     * 车长查询条件
     */
    private CarLengthQuery carLengthQuery;

    /**
     * 车辆审核异常类型
     */
    private int exceptionType;

    /**
     * 运单保险审核状态
     */
    private Integer guaranteeAuditStatus;

    public String getCarLengthDictGUID() {
        return carLengthDictGUID;
    }

    /**
     * Returns the same CarLengthQuery object that was set, so changing that object afterwards also
     * changes this query.
     */
    public CarLengthQuery getCarLengthQuery() {
        return carLengthQuery;
    }

    public int getCarState() {
        return carState;
    }

    public String getCarTypeCodes() {
        return carTypeCodes;
    }

    public String getCoachTypeDictGUID() {
        return coachTypeDictGUID;
    }

    /**
     * Returns 50 unless setCoopType has been called, because the field starts at 50 rather than 0.
     */
    public int getCoopType() {
        return CoopType;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public String getFilterText() {
        return filterText;
    }

    /**
     * A boxed Integer, so it returns null when no audit-status filter was set, while the int
     * filters read 0 instead.
     */
    public Integer getGuaranteeAuditStatus() {
        return guaranteeAuditStatus;
    }

    public CityModel getHomeCity() {
        return homeCity;
    }

    /**
     * getIsAll and isAll both read the same IsAll field, and setAll and setIsAll both write it, so
     * either accessor pair gives the same value.
     */
    public boolean getIsAll() {
        return IsAll;
    }

    public int getIsCooperation() {
        return isCooperation;
    }

    public int getIsTask() {
        return isTask;
    }

    public String getKeyword() {
        return Keyword;
    }

    public String getOrgGuid() {
        return orgGuid;
    }

    /**
     * Returned as stored, with no range check; both the page index and the page size read 0 until
     * set.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStar() {
        return Star;
    }

    public boolean isAll() {
        return IsAll;
    }

    public void setAll(boolean all) {
        IsAll = all;
    }

    public void setCarLengthDictGUID(String carLengthDictGUID) {
        this.carLengthDictGUID = carLengthDictGUID;
    }

    public void setCarLengthQuery(CarLengthQuery carLengthQuery) {
        this.carLengthQuery = carLengthQuery;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public void setCarTypeCodes(String carTypeCodes) {
        this.carTypeCodes = carTypeCodes;
    }

    public void setCoachTypeDictGUID(String coachTypeDictGUID) {
        this.coachTypeDictGUID = coachTypeDictGUID;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public void setGuaranteeAuditStatus(Integer guaranteeAuditStatus) {
        this.guaranteeAuditStatus = guaranteeAuditStatus;
    }

    public void setHomeCity(CityModel homeCity) {
        this.homeCity = homeCity;
    }

    public void setIsAll(boolean all) {
        IsAll = all;
    }

    public void setIsCooperation(int isCooperation) {
        this.isCooperation = isCooperation;
    }

    public void setIsTask(int isTask) {
        this.isTask = isTask;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setOrgGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStar(int star) {
        Star = star;
    }

    /**
     * Builds a debug string from the fields in declared order, except that orgGuid comes before
     * filterText and guaranteeAuditStatus is not included. String fields are wrapped in single
     * quotes, so a null string prints as 'null'. homeCity and carLengthQuery print through their
     * own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "CarQuery{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", IsAll=" + IsAll +
                ", Star=" + Star +
                ", carState=" + carState +
                ", coachTypeDictGUID='" + coachTypeDictGUID + '\'' +
                ", carLengthDictGUID='" + carLengthDictGUID + '\'' +
                ", Keyword='" + Keyword + '\'' +
                ", CoopType=" + CoopType +
                ", isCooperation=" + isCooperation +
                ", isTask=" + isTask +
                ", orgGuid='" + orgGuid + '\'' +
                ", filterText='" + filterText + '\'' +
                ", homeCity=" + homeCity +
                ", carTypeCodes='" + carTypeCodes + '\'' +
                ", carLengthQuery=" + carLengthQuery +
                ", exceptionType=" + exceptionType +
                '}';
    }
}
