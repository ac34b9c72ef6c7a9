/*
 * Passes the path of the image the user picked to the fragment's compressAndStoreImage, under the
 * licence type held by the permission callback.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;

class LicenceImageChoiceCallback extends OnSingleImageChoiceCallBack {

    final LicencePermissionCallback permissionCallback;

    LicenceImageChoiceCallback(LicencePermissionCallback permissionCallback) {

        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onSingleImageChoice(String imagePath) {
        // The fragment and the licence type come from the permission callback, so nothing is
        // copied into this class.
        permissionCallback.fragment.compressAndStoreImage(permissionCallback.licenceType, imagePath);
    }

}
