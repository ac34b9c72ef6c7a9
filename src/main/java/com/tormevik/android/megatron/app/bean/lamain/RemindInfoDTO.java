/*
 * Carries two string identifiers that are set and read directly, and both start as null and are
 * stored without any format or emptiness check.
 */
package com.tormevik.android.megatron.app.bean.lamain;

public class RemindInfoDTO {
    /** 车队长id */
    private String carRanksId;

    private String entId;

    public String getCarRanksId() {
        return carRanksId;
    }

    public String getEntId() {
        return entId;
    }

    public void setCarRanksId(String carRanksId) {
        this.carRanksId = carRanksId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

}
