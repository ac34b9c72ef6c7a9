/*
 * Interface constants holding three action strings. Being compile-time constants, they are inlined
 * into code that uses them, so changing a value here requires recompiling that code as well.
 */
package com.tormevik.android.megatron.app.bean.uniapp;

public interface UniappReceiverAction {

    /**
     * uniapp端通知刷新token
     */
    String ACTION_REFRESH_TOKEN_RECEIVER = "action.com.tormevik.android.megatron.app.RefreshTokenReceiver";

    /**
     * uniapp端刷新token完成回调
     */
    String ACTION_REFRESH_TOKEN_COMPLETE_RECEIVER = "action.com.tormevik.android.megatron.app.RefreshTokenCompleteReceiver";

    /**
     * 网络异常弹出的弹框
     */
    String ACTION_NETWORK_ERROR_DIALOG_RECEIVER = "action.com.tormevik.android.megatron.app.NetworkErrorDialogReceiver";
}
