package com.tencent.ocr.bean;

/**
 * Subclasses must handle success and error. onFinish and onCancel are optional and do nothing by
 * default.
 */
public abstract class OCRScanCallBack<T> {

    /**
     * 成功回调
     * @param result 识别结果
     */
    public abstract void onSuccess(T result);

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
