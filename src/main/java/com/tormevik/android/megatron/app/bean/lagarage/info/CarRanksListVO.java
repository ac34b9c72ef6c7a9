/*
 * Serializable result row from a vehicle-team list query, pairing a team's name with its guid; its
 * getters and setters only touch these two fields.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

/**
 * 查询车队列表
 */
public class CarRanksListVO implements Serializable {

    private String carRanksName;//车队名称

    private String guid;//车队guid

    public String getCarRanksName() {
        return carRanksName;
    }

    public String getGuid() {
        return guid;
    }

    public void setCarRanksName(String carRanksName) {
        this.carRanksName = carRanksName;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

}
