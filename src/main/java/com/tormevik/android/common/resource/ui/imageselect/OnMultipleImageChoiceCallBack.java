/*
 * Callback for picking several images: onMultipleImageSelect receives the chosen paths, and
 * onCancel is an empty default.
 */
package com.tormevik.android.common.resource.ui.imageselect;

import java.util.List;

/**
 * 多选图片回调</br>
 * onMultipleImageSelect 是回调的结果</br>
 * onCancel 是取消操作默认为空实现
 */
public abstract class OnMultipleImageChoiceCallBack {

    public abstract void onMultipleImageSelect(List<String> pathList);

    public void onCancel() {

    }
}
