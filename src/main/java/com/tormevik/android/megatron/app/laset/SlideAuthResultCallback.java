/*
 * Receives the slide verification result and asks the logout activity for a voice code or an SMS
 * code. The choice depends on the flag stored in the exceed-number callback.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;

import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;

/**
 * 滑块验证通过后，按类型请求短信或语音验证码
 */
class SlideAuthResultCallback extends ActivityResultCallback {

    private final LogoutExceedNumberCallback exceedNumberCallback;

    SlideAuthResultCallback(LogoutExceedNumberCallback exceedNumberCallback) {
        this.exceedNumberCallback = exceedNumberCallback;
    }

    @Override
    public void onResultOk(Intent data) {
        // getSerializableExtra returns null when the extra is missing. Both request methods accept
        // a null vo and then send no session id, sig or token.
        AliyunSlideAuthVO vo = (AliyunSlideAuthVO)data.getSerializableExtra("vo");
        if(exceedNumberCallback.voice){
            exceedNumberCallback.outer.requestVoiceCode(vo);
        }
        else{
            exceedNumberCallback.outer.requestPhoneCode(vo);
        }
    }
}
