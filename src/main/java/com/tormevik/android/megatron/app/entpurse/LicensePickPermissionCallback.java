package com.tormevik.android.megatron.app.entpurse;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

/**
 * 文件描述： Permission callback that opens the single image picker for a specific license type.
 */
class LicensePickPermissionCallback extends PermissionCallback {
    final PerfectEntVerifyActivity owner;
    final String licenseType;

    LicensePickPermissionCallback(PerfectEntVerifyActivity owner, String licenseType) {
        this.owner = owner;
        this.licenseType = licenseType;
    }

    @Override
    public void onPermissionGranted() {
        // Opens the picker once permission is granted. SingleImageChoiceCallback reads owner and
        // licenseType back from this object.
        AppRouterTool.goToSingleImageChoice(owner.activity, new SingleImageChoiceCallback(this));
    }
}
