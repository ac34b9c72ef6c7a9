package com.tencent.ocr.bean;

/**
 * 获取临时授权的回调
 */
public interface RequestFederationTokenCallBack {

    /**
     * 获取成功
     * @param secretId 临时 secretId
     * @param secretKey 临时 secretKey
     * @param token 临时 token
     */
    void onSuccess(String secretId, String secretKey, String token);

    /**
     * 获取失败
     */
    void onError();

}
