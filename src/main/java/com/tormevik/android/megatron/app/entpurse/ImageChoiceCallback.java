/*
 * Receives the single image path the user picked and passes it, with the license type held by the
 * permission callback, to the entrust activity for compression and upload.
 */
package com.tormevik.android.megatron.app.entpurse;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

/**
 * 选择委托书图片回调
 */
class ImageChoiceCallback extends OnSingleImageChoiceCallBack {

    private final LicensePermissionCallback permissionCallback;

    ImageChoiceCallback(LicensePermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onSingleImageChoice(String filePath) {
        permissionCallback.entrustActivity.compressAndUpload(permissionCallback.licenseType, filePath);
    }
}
