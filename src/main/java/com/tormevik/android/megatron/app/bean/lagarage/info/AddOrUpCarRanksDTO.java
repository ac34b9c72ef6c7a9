/*
 * Plain mutable bean for a car ranks record with a name, a captain, an int type, its own guid and
 * a parentId string. Each setter stores its argument and each getter returns it, and no check ties
 * parentId to guid or to any other record.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class AddOrUpCarRanksDTO {
    private String carCaptain;
    private String carRanksName;
    /**
     * carRanksType is a primitive and reads 0 until set, whereas the String fields stay null.
     */
    private int carRanksType;
    private String guid;
    private String parentId;

    public String getCarCaptain() {
        return this.carCaptain;
    }

    public String getCarRanksName() {
        return this.carRanksName;
    }

    public int getCarRanksType() {
        return this.carRanksType;
    }

    public String getGuid() {
        return this.guid;
    }

    public String getParentId() {
        return this.parentId;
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
