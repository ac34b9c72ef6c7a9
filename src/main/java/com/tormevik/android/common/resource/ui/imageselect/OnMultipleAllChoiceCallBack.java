/*
 * Callback for picking several images and videos: subclasses must implement onMultipleAllChoice to
 * receive the chosen items, and may override the empty onCancel.
 */
package com.tormevik.android.common.resource.ui.imageselect;

import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;

import java.util.List;

/**
 * 多选图片与视频回调</br>
 * onMultipleAllChoice 是回调的结果</br>
 * onCancel 是取消操作默认为空实现
 */
public abstract class OnMultipleAllChoiceCallBack {

    public abstract void onMultipleAllChoice(List<OnMultipleAllChoiceVO> choiceVOList);

    public void onCancel() {

    }
}
