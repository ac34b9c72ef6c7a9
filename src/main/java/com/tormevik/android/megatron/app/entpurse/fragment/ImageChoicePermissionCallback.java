/*
 * Permission callback for one photo slot: once the requested permissions are granted it opens the
 * single-image chooser from the fragment's activity and passes itself to ImageChoiceCallback,
 * which can reach the fragment and licence type through these package-visible fields.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

class ImageChoicePermissionCallback extends PermissionCallback {
    final QualificationVerifyFragment fragment;
    final String licenseType;

    ImageChoicePermissionCallback(QualificationVerifyFragment qualificationVerifyFragment, String str) {
        fragment = qualificationVerifyFragment;
        licenseType = str;
    }

    @Override // com.tormevik.android.permission.PermissionCallback
    public void onPermissionGranted() {
        AppRouterTool.goToSingleImageChoice(fragment.activity, new ImageChoiceCallback(this));
    }
}
