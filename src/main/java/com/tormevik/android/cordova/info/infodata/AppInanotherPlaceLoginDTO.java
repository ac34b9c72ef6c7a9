/*
 * Holds a single error-code string with a plain getter and setter and no checks.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 账号在别处登录的参数
 */
public class AppInanotherPlaceLoginDTO {

    private String errCode;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
