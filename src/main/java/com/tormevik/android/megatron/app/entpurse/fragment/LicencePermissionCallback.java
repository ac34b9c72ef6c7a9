/*
 * Once the permissions are granted, opens the single-image chooser for the fragment's activity,
 * keeping the fragment and the licence type so that the chosen image can be stored under that
 * type.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

class LicencePermissionCallback extends PermissionCallback {

    final GoodsOpenAccountFragment fragment;
    final String licenceType;

    LicencePermissionCallback(GoodsOpenAccountFragment fragment, String licenceType) {
        this.fragment = fragment;
        this.licenceType = licenceType;
    }

    @Override
    public void onPermissionGranted() {
        // Only the granted case is handled here; the chooser receives this object, so the licence
        // type reaches compressAndStoreImage.
        AppRouterTool.goToSingleImageChoice(fragment.activity, new LicenceImageChoiceCallback(this));
    }

}
