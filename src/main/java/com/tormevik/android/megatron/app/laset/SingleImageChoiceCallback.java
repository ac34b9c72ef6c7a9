/*
 * Bridges the image picker to compression: the chosen file path goes to the feedback activity's
 * compressor, and CompressResultCallback later reads the image type back through this object's
 * permissionCallback.
 */
package com.tormevik.android.megatron.app.laset;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

class SingleImageChoiceCallback extends OnSingleImageChoiceCallBack {
    final ImageChoicePermissionCallback permissionCallback;

    SingleImageChoiceCallback(ImageChoicePermissionCallback imageChoicePermissionCallback) {
        permissionCallback = imageChoicePermissionCallback;
    }

    @Override
    public void onSingleImageChoice(String filePath) {
        permissionCallback.feedBackActivity.compressor.startCompress(filePath, new CompressResultCallback(this));
    }
}
