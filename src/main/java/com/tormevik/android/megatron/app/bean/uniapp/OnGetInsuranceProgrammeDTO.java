/*
 * Pairs a customer id with a vehicle id as parameters for fetching an insurance programme. Both
 * are unchecked strings that stay null until set.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public class OnGetInsuranceProgrammeDTO {

    private String customerId; //客户ID
    private String carGuid; //车辆ID

    public String getCarGuid() {
        return carGuid;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCarGuid(String carGuid) {
        this.carGuid = carGuid;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
