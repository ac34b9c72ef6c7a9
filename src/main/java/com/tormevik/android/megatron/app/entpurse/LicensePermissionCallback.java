/*
 * Runs once the requested permissions are granted: it opens the single-image picker and chains an
 * ImageChoiceCallback, which reads this object's activity and license type back when an image is
 * chosen.
 */
package com.tormevik.android.megatron.app.entpurse;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

/**
 * 选择委托书图片前的权限回调
 */
class LicensePermissionCallback extends PermissionCallback {

    /**
     * Both fields are package-visible so ImageChoiceCallback can reach them, and both are fixed at
     * construction.
     */
    final PerfectEntrustActivity entrustActivity;
    final String licenseType;

    LicensePermissionCallback(PerfectEntrustActivity activity, String licenseType) {
        this.entrustActivity = activity;
        this.licenseType = licenseType;
    }

    @Override
    public void onPermissionGranted() {
        AppRouterTool.goToSingleImageChoice(entrustActivity.activity, new ImageChoiceCallback(this));
    }
}
