/*
 * Handles the server's rate-limit answer before a code is sent. A failed call or an over-limit
 * answer shows a message and closes the owner's load dialog. Otherwise it opens slide auth with a
 * SlideAuthCallback, which reads owner and isVoice back from this object.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.content.Context;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;

/**
 * 超过次数限制回调
 */
class ExceedNumberCallback extends MegatronCallback<Boolean> {

    /**
     * Package-private so SlideAuthCallback can call the owner's request methods.
     */
    final CodeInputUpdatePhoneActivity owner;

    /**
     * 是否是语音验证码
     */
    final boolean isVoice;

    ExceedNumberCallback(CodeInputUpdatePhoneActivity owner, Context context, boolean isVoice) {
        super(context);
        this.owner = owner;
        this.isVoice = isVoice;
    }

    @Override
    public void onFailure(TormevikBase<Boolean> response) {
        owner.showMessage(response.getMessage());
        owner.getLoadDialog().dismiss();
    }

    @Override
    public void onSuccess(TormevikBase<Boolean> response) {
        Boolean isExceed = response.getData();
        // A null result counts as not exceeded and goes on to slide auth; the load dialog is left
        // open for the later code request to close.
        if (isExceed != null && isExceed) {
            owner.showMessage("操作太频繁，请稍后重试！");
            owner.getLoadDialog().dismiss();
        } else {
            AppRouterTool.goToAliyunSlideAuthActivity(owner.activity,
                    new SlideAuthCallback(ExceedNumberCallback.this));
        }
    }
}
