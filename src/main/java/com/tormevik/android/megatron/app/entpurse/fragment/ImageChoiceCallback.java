package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

/**
 * Hands the picked image path back to the fragment with the license type it was requested for.
 * Built by either permission callback; the one given decides which fragment gets the path.
 */
class ImageChoiceCallback extends OnSingleImageChoiceCallBack {
    final LicensePermissionCallback outer;
    final ImageChoicePermissionCallback permissionCallback;

    ImageChoiceCallback(LicensePermissionCallback licensePermissionCallback) {
        this.outer = licensePermissionCallback;
        this.permissionCallback = null;
    }

    ImageChoiceCallback(ImageChoicePermissionCallback imageChoicePermissionCallback) {
        this.outer = null;
        this.permissionCallback = imageChoicePermissionCallback;
    }

    @Override
    public void onSingleImageChoice(String localPath) {
        if (outer != null) {
            // 压缩并记录所选证照图片
            outer.verifyFragment.compressAndStore(outer.licenseType, localPath);
        } else {
            // Compression result is stored under this type in the fragment's image map.
            permissionCallback.fragment.compressLicense(permissionCallback.licenseType, localPath);
        }
    }
}
