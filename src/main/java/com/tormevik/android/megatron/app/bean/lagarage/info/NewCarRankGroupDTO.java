/*
 * Collects the filter parameters for a vehicle-list query: enterprise, vehicle kind, type codes,
 * state, a length range, cooperation, home city and the exception and cooperation-type selectors.
 * It is a Serializable bean with no logic; multi-valued filters are packed into comma-separated
 * Strings and the length range is kept as two decimal Strings.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 新版车辆列表参数类
 */
public class NewCarRankGroupDTO implements Serializable {

    private String entId;
    /**
     * 车型(车辆列表显示类型 0:全部;
     * 1:挂车;2:普运牵引车;3:危化牵引车)
     */
    private int type;

    /**
     * 车型代码，逗号隔开
     */
    private String carTypeCodes;

    /**
     * 车辆状态，逗号隔开 0车库正常车和离职车；1车辆列表正常车；2车辆列表-离职车列表
     */
    private String carState;

    /**
     * 车长（按范围搜索） 起始车长：8.6
     */
    private String startLength;

    /**
     * 车长（按范围搜索） 结束车长：12.6
     */
    private String endLength;

    /**
     * 是否合作
     */
    private String isCooperation;

    /**
     * 车辆归属城市
     */
    private String homeCity;

    /**
     * 类型 0 多车牌，1车rankNo
     */
    private int exceptionType;

    private String carRanksGuid;

    /**
     * 车辆查询类型 0:常规判断 1：认证车 2：临时车
     */
    private Integer coopType;

    /**
     * Boxed Integer, so it stays null when unset, unlike the int fields that default to 0;
     * unboxing a null throws.
     */
    public Integer getCoopType() {
        return coopType;
    }

    public void setCoopType(Integer coopType) {
        this.coopType = coopType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * The int default is 0, the code for all kinds, so an object whose type was never set selects
     * every kind.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCarTypeCodes() {
        return carTypeCodes;
    }

    public void setCarTypeCodes(String carTypeCodes) {
        this.carTypeCodes = carTypeCodes;
    }

    /**
     * Several states share one String, for example "1,2" holds codes 1 and 2.
     */
    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    /**
     * Lengths travel as text such as "8.6" and "12.6"; this class never parses them or checks that
     * start is below end.
     */
    public String getStartLength() {
        return startLength;
    }

    public void setStartLength(String startLength) {
        this.startLength = startLength;
    }

    public String getEndLength() {
        return endLength;
    }

    public void setEndLength(String endLength) {
        this.endLength = endLength;
    }

    public String getIsCooperation() {
        return isCooperation;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getCarRanksGuid() {
        return carRanksGuid;
    }

    public void setCarRanksGuid(String carRanksGuid) {
        this.carRanksGuid = carRanksGuid;
    }
}
