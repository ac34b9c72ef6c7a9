/*
 * Holds one car ranking group entry: its group id, the enterprise id it belongs to and an int
 * group type, each read and written through plain getters and setters.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

import java.io.Serializable;

public class CarRankGroupDTO implements Serializable {

    /**
     * 车辆排行分组ID
     */
    private String carRanksGuid;
    /**
     * 企业id
     */
    private String entId;
    /**
     * 分组类型
     */
    private int type;

    public String getCarRanksGuid() {
        return carRanksGuid;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * An int code that reads 0 until setType is called; its values are not checked here.
     */
    public int getType() {
        return type;
    }

    public void setCarRanksGuid(String carRanksGuid) {
        this.carRanksGuid = carRanksGuid;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
