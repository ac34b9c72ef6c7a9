/*
 * Handles the server's reply on whether the logout code limit is reached. A true result shows a
 * too-frequent message. False or null opens slide verification with a SlideAuthResultCallback,
 * which later reads this object's outer and voice fields. onFinish dismisses the load dialog the
 * activity showed before the request.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Context;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;

/**
 * 验证码发送次数校验，未超限时进入滑块验证
 */
class LogoutExceedNumberCallback extends MegatronCallback<Boolean> {

    /**
     * Read by SlideAuthResultCallback to call back into the activity after verification.
     */
    final CodeInputAccountLogoutActivity outer;
    boolean voice;

    LogoutExceedNumberCallback(CodeInputAccountLogoutActivity outer, Context context, boolean voice) {
        super(context);
        this.outer = outer;
        this.voice = voice;
    }

    @Override
    public void onSuccess(TormevikBase<Boolean> response) {
        Boolean isExceed = response.getData();
        // Null data counts as not exceeded, so verification still proceeds.
        if(isExceed != null && isExceed){
            outer.showMessage("操作太频繁，请稍后重试！");
        }
        else{
            AppRouterTool.goToAliyunSlideAuthActivity(outer.activity, new SlideAuthResultCallback(this));
        }
    }

    @Override
    public void onFailure(TormevikBase<Boolean> loBase) {
        outer.showMessage(loBase.getMessage());
    }

    @Override
    public void onFinish() {
        outer.getLoadDialog().dismiss();
    }
}
