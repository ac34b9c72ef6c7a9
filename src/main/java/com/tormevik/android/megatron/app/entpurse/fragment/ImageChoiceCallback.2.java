package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

/**
 * Passes the chosen image path back to the fragment together with the type stored by the
 * permission callback.
 */
class ImageChoiceCallback extends OnSingleImageChoiceCallBack {
    final ImageChoicePermissionCallback permissionCallback;

    ImageChoiceCallback(ImageChoicePermissionCallback imageChoicePermissionCallback) {
        permissionCallback = imageChoicePermissionCallback;
    }

    @Override // com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack
    public void onSingleImageChoice(String str) {
        ImageChoicePermissionCallback imageChoicePermissionCallback = permissionCallback;
        // Compression result is stored under this type in the fragment's image map.
        imageChoicePermissionCallback.fragment.compressLicense(imageChoicePermissionCallback.licenseType, str);
    }
}
