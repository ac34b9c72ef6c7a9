package com.tencent.ocr.bean;

import com.tencent.ocr.sdk.entity.VehicleLicenseCardResult;

/**
 * Same contract as OCRScanCallBack, but with the result type fixed to VehicleLicenseCardResult.
 * onFinish and onCancel default to doing nothing.
 */
public abstract class VehicleLicenseScanCallBack {

    /**
     * 成功回调
     * @param result 识别结果
     */
    public abstract void onSuccess(VehicleLicenseCardResult result);

    /**
     * 失败回调
     * @param errorCode 错误码
     */
    public abstract void onError(String errorCode);

    /**
     * 不管扫描成功还是失败都会调用
     */
    public void onFinish(){}

    /**
     * 取消回调
     */
    public void onCancel(){}
}
