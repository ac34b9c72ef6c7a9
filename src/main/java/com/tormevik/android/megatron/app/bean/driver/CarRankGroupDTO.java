/*
 * Serializable holder for a car rank guid, an enterprise id and an int type, with one plain getter
 * and setter per field and no validation.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;

public class CarRankGroupDTO implements Serializable {

    private String carRanksGuid;
    private String entId;
    private int type;

    public String getCarRanksGuid() {
        return carRanksGuid;
    }

    public String getEntId() {
        return entId;
    }

    /**
     * A type that was never set reads as 0, the primitive default.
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
