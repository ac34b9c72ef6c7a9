/*
 * Holder pairing a driver id with an enterprise id. Both are Strings that stay null until set,
 * with no validation, and the class is not Serializable.
 */
package com.tormevik.android.megatron.app.bean.driver;

public class GetDriverInfoDTO {

    /**
     * 司机ID
     */
    private String driverId;
    /**
     * 企业ID
     */
    private String entId;

    public String getDriverId() {
        return driverId;
    }

    public String getEntId() {
        return entId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
