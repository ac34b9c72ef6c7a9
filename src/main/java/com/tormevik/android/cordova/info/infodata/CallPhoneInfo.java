/*
 * Carries one phone number as a plain string, with no format check.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 拨打电话参数
 */
public class CallPhoneInfo {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
