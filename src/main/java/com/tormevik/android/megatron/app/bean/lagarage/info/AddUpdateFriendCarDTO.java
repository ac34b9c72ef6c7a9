/*
 * Carries five string ids as a mutable bean with no validation: car, enterprise car, enterprise,
 * driver person and org guid. Each field starts null and changes only through its setter, so
 * callers must fill whichever ids a request needs.
 */
package com.tormevik.android.megatron.app.bean.lagarage.info;

public class AddUpdateFriendCarDTO {

    /**
     * No constructor sets any of these, so a new instance has all five ids null.
     */
    private String carId;

    private String entCarId;

    private String entId;

    private String driverPersonId;

    private String orgGuid;

    public String getCarId() {
        return carId;
    }

    public String getDriverPersonId() {
        return driverPersonId;
    }

    public String getEntCarId() {
        return entCarId;
    }

    public String getEntId() {
        return entId;
    }

    public String getOrgGuid() {
        return orgGuid;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setDriverPersonId(String driverPersonId) {
        this.driverPersonId = driverPersonId;
    }

    public void setEntCarId(String entCarId) {
        this.entCarId = entCarId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setOrgGuid(String orgGuid) {
        this.orgGuid = orgGuid;
    }
}
