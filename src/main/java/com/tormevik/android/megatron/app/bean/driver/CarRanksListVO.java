/*
 * Serializable pair of a car rank's name and guid with no logic beyond the getters and setters;
 * both values are null until set.
 */
package com.tormevik.android.megatron.app.bean.driver;

import java.io.Serializable;

public class CarRanksListVO implements Serializable {

    private String carRanksName;
    private String guid;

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
