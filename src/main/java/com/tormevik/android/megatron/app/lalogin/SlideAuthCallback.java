/*
 * Takes the slide-auth result and sends the code request. It reads the AliyunSlideAuthVO from the
 * "vo" extra. Following the isVoice flag of the ExceedNumberCallback that created it, it calls the
 * owner's voice or text code request.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Intent;

import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;

/**
 * 阿里云滑动认证回调
 */
class SlideAuthCallback extends ActivityResultCallback {

    final ExceedNumberCallback exceedCallback;

    SlideAuthCallback(ExceedNumberCallback callback) {
        this.exceedCallback = callback;
    }

    @Override
    public void onResultOk(Intent data) {
        // If the extra is absent, vo is null and the request goes out without session, sig or
        // token.
        AliyunSlideAuthVO vo = (AliyunSlideAuthVO) data
                .getSerializableExtra("vo");
        if (exceedCallback.isVoice) {
            exceedCallback.owner.requestVoiceCode(vo);
        } else {
            exceedCallback.owner.requestPhoneCode(vo);
        }
    }
}
