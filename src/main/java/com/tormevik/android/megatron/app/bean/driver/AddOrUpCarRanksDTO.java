/*
 * Mutable holder for one car rank's captain, name, type, guid and parent guid; each setter stores
 * its argument unchecked and each getter returns the stored value, which is null for any string
 * that was never set.
 */
package com.tormevik.android.megatron.app.bean.driver;

public class AddOrUpCarRanksDTO {

    /**
     * 车队负责人
     */
    private String carCaptain;
    /**
     * 车队名称
     */
    private String carRanksName;
    /**
     * 车队类型
     */
    private int carRanksType;
    /**
     * 车队id
     */
    private String guid;
    /**
     * 父级车队id
     */
    private String parentId;

    public String getCarCaptain() {
        return carCaptain;
    }

    public String getCarRanksName() {
        return carRanksName;
    }

    /**
     * The field is a primitive int, so a type that was never set reads as 0 rather than null.
     */
    public int getCarRanksType() {
        return carRanksType;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * The value is null until setParentId is called, and nothing here checks it against guid.
     */
    public String getParentId() {
        return parentId;
    }

    public void setCarCaptain(String carCaptain) {
        this.carCaptain = carCaptain;
    }

    public void setCarRanksName(String carRanksName) {
        this.carRanksName = carRanksName;
    }

    public void setCarRanksType(int carRanksType) {
        this.carRanksType = carRanksType;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
