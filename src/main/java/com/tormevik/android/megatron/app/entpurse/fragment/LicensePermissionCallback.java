/*
 * Carries the fragment and license type through the permission request; once permission is granted
 * it opens the single-image picker, whose callback hands the chosen path to compressAndStore for
 * that type.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

class LicensePermissionCallback extends PermissionCallback {
    final String licenseType;
    final EntVerifyFragment verifyFragment;

    LicensePermissionCallback(EntVerifyFragment fragment, String type) {
        this.verifyFragment = fragment;
        this.licenseType = type;
    }

    @Override
    public void onPermissionGranted() {
        AppRouterTool.goToSingleImageChoice(verifyFragment.activity, new ImageChoiceCallback(this));
    }
}
