/*
 * Serializable value object carrying one flag for whether an enterprise verification update
 * succeeded; the constructor sets it and the setter can change it later.
 */
package com.tormevik.android.megatron.app.bean.cordova;

import java.io.Serializable;

public class EntVerifyHintVO implements Serializable {

    /**
     * 是否更新认证成功
     */
    private boolean isVerifySuccess;

    public EntVerifyHintVO(boolean isVerifySuccess) {
        this.isVerifySuccess = isVerifySuccess;
    }

    public boolean isVerifySuccess() {
        return isVerifySuccess;
    }

    public void setVerifySuccess(boolean verifySuccess) {
        isVerifySuccess = verifySuccess;
    }
}
