/*
 * Callback for picking one image: onSingleImageChoice receives its path, and onCancel does nothing
 * by default.
 */
package com.tormevik.android.common.resource.ui.imageselect;

/**
 * 单选图片回调</br>
 * onSingleImageChoice 是回调的结果</br>
 * onCancel 是取消操作默认为空实现
 */
public abstract class OnSingleImageChoiceCallBack {

    public abstract void onSingleImageChoice(String path);

    public void onCancel() {

    }
}
