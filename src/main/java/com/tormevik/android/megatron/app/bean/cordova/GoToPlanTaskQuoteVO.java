/*
 * Holds one boolean, isSuccess, which is false until setIsSuccess is called and is read back
 * through getIsSuccess.
 */
package com.tormevik.android.megatron.app.bean.cordova;

public class GoToPlanTaskQuoteVO {
    //是否成功
    private boolean isSuccess;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean success) {
        isSuccess = success;
    }
}
