/*
 * Serializable set of car rank values: rank guid, enterprise id, car state, car type codes,
 * cooperation type, length bounds, home city, a cooperation flag, an exception type and a type.
 * The length bounds are Strings, so nothing here parses them or checks that startLength is at most
 * endLength.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;

public class NewCarRankGroupDTO implements Serializable {

    private String carRanksGuid;
    /**
     * 车辆状态
     */
    private String carState;
    /**
     * 车型编码
     */
    private String carTypeCodes;
    /**
     * 合作类型
     */
    private Integer coopType;
    /**
     * 车长最大值
     */
    private String endLength;
    private String entId;
    private int exceptionType;
    /**
     * 归属城市
     */
    private String homeCity;
    /**
     * 是否挂靠
     */
    private String isCooperation;
    /**
     * 车长最小值
     */
    private String startLength;
    private int type;

    public String getCarRanksGuid() {
        return carRanksGuid;
    }

    public String getCarState() {
        return carState;
    }

    /**
     * carTypeCodes is a single String despite its plural name, and no splitting happens here.
     */
    public String getCarTypeCodes() {
        return carTypeCodes;
    }

    /**
     * coopType is a boxed Integer, so unlike exceptionType and type it stays null until set;
     * unboxing that null into an int throws NullPointerException.
     */
    public Integer getCoopType() {
        return coopType;
    }

    public String getEndLength() {
        return endLength;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * exceptionType and type are primitive ints that read 0 when never set.
     */
    public int getExceptionType() {
        return exceptionType;
    }

    public String getHomeCity() {
        return homeCity;
    }

    /**
     * isCooperation is a String, not a boolean, so any value passes through unchecked.
     */
    public String getIsCooperation() {
        return isCooperation;
    }

    public String getStartLength() {
        return startLength;
    }

    public int getType() {
        return type;
    }

    public void setCarRanksGuid(String carRanksGuid) {
        this.carRanksGuid = carRanksGuid;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public void setCarTypeCodes(String carTypeCodes) {
        this.carTypeCodes = carTypeCodes;
    }

    public void setCoopType(Integer coopType) {
        this.coopType = coopType;
    }

    public void setEndLength(String endLength) {
        this.endLength = endLength;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public void setStartLength(String startLength) {
        this.startLength = startLength;
    }

    public void setType(int type) {
        this.type = type;
    }
}
