package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

/**
 * Hands the picked image path back to the fragment with the license type it was requested for.
 */
class ImageChoiceCallback extends OnSingleImageChoiceCallBack {
    final LicensePermissionCallback outer;

    ImageChoiceCallback(LicensePermissionCallback licensePermissionCallback) {
        this.outer = licensePermissionCallback;
    }

    @Override
    public void onSingleImageChoice(String localPath) {
        // 压缩并记录所选证照图片
        outer.verifyFragment.compressAndStore(outer.licenseType, localPath);
    }
}
