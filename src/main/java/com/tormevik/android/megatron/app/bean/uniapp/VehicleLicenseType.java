/*
 * Interface of three int constants, 1, 2 and 3, that tell vehicle license image kinds apart. None
 * of them is 0, so an unset int field never matches any of them.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public interface VehicleLicenseType {

    /**
     * 行驶证正面
     */
    int VehicleLicenseFrontSide = 1;

    /**
     * 行驶证背面
     */
    int VehicleLicenseBackSide = 2;

    /**
     * 普通行驶证正面（带有号牌号码的）
     */
    int VehicleLicenseNormal = 3;
}
