/*
 * Side codes for a driver's license image: 1 front, 2 back, 3 general.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public interface DriverLicenseType {

    /**
     * 正面
     */
    int DriverLicenseFrontSide = 1;

    /**
     * 反面
     */
    int DriverLicenseBackSide = 2;

    /**
     * 通用
     */
    int DriverLicenseNormal = 3;
}
