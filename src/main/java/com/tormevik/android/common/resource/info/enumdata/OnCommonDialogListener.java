package com.tormevik.android.common.resource.info.enumdata;

/**
 * 通用提示对话框的按钮与关闭回调
 */
public abstract class OnCommonDialogListener {

    /**
     * 点击确定
     */
    public abstract void onClickOK();

    /**
     * 点击取消
     */
    public void onClickCancel() {
    }

    /**
     * 对话框关闭（无论以何种方式）
     */
    public void onDialogDismiss() {
    }
}
