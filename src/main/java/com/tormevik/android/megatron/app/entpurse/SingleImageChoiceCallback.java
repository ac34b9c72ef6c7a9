/*
 * Takes the path picked in the single image picker and passes it, with the license type held by
 * the permission callback, to the owning activity's compressAndStore.
 */
package com.tormevik.android.megatron.app.entpurse;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

/**
 * 文件描述： Bridges the single image picker result into PerfectEntVerifyActivity.compressAndStore.
 */
class SingleImageChoiceCallback extends OnSingleImageChoiceCallBack {
    private final LicensePickPermissionCallback callback;

    SingleImageChoiceCallback(LicensePickPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSingleImageChoice(String imagePath) {
        callback.owner.compressAndStore(callback.licenseType, imagePath);
    }
}
