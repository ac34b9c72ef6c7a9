/*
 * Adds one string property, the user's image source, to the SDK's face verification result, with a
 * plain getter and setter.
 */
package com.tencent.ocr.bean;

import com.webank.facelight.contants.WbFaceVerifyResult;

/**
 * 在 {@link WbFaceVerifyResult} 基础上添加了用户底片
 */
public class TormevikFaceVerifyResult extends WbFaceVerifyResult {

    private String userImageSrc;

    public String getUserImageSrc() {
        return userImageSrc;
    }

    public void setUserImageSrc(String userImageSrc) {
        this.userImageSrc = userImageSrc;
    }
}
