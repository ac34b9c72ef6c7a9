/*
 * Receives the mixed picker's result for the upload screen. A cancel closes the owning activity. A
 * selection of pictures and videos goes to that activity's uploadMedia, along with the OSS module
 * held by the permission callback.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleAllChoiceCallBack;

import java.util.List;

class MultipleAllChoiceListener extends OnMultipleAllChoiceCallBack {
    final MultipleChoicePermissionCallback permissionCallback;

    MultipleAllChoiceListener(MultipleChoicePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onCancel() {
        permissionCallback.owner.finish();
    }

    @Override
    public void onMultipleAllChoice(List<OnMultipleAllChoiceVO> onMultipleAllChoiceVOList) {
        permissionCallback.owner.uploadMedia(onMultipleAllChoiceVOList, permissionCallback.ossModule);
    }
}
