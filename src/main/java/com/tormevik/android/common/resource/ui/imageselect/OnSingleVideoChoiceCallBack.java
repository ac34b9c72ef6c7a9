/*
 * Callback for picking one video: onSingleVideoChoice receives its path and duration, and onCancel
 * is an empty default.
 */
package com.tormevik.android.common.resource.ui.imageselect;

/**
 * 单选视频回调</br>
 * onSingleVideoChoice 是回调的结果</br>
 * onCancel 是取消操作默认为空实现
 */
public abstract class OnSingleVideoChoiceCallBack {

    public abstract void onSingleVideoChoice(String path, long duration);

    public void onCancel() {

    }
}
