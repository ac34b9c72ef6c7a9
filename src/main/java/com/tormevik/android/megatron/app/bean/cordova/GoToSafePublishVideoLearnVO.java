/*
 * Holds one pass/fail flag, read through getIsSuccess and written through setIsSuccess, and false
 * until set.
 */
package com.tormevik.android.megatron.app.bean.cordova;

public class GoToSafePublishVideoLearnVO {

    // 是否安全视频学习通过
    private boolean isSuccess;

    public boolean getIsSuccess(){
        return isSuccess;
    }

    public void setIsSuccess(boolean isVerify){
        this.isSuccess = isVerify;
    }
}
