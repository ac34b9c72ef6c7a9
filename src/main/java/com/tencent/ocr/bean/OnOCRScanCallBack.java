package com.tencent.ocr.bean;

/**
 * Only onSuccess and onError must be implemented. onCancel and onFinish do nothing by default.
 */
public abstract class OnOCRScanCallBack<T> {

    /**
     * 扫描成功回调
     *
     * @param t
     */
    public abstract void onSuccess(T t);

    /**
     * 中断回调
     */
    public void onCancel() {

    }

    /**
     * 失败回调
     *
     * @param msg
     */
    public abstract void onError(String msg);

    /**
     * 结束回调
     */
    public void onFinish() {

    }

}
