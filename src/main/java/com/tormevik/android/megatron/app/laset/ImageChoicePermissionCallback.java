/*
 * Keeps the feedback activity and the image type (0 front, 1 back) so that, once camera and image
 * permissions are granted, the single-image picker opens with a callback chain that carries both
 * values on to compression.
 */
package com.tormevik.android.megatron.app.laset;

import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

/**
 * 获得相机和图片权限后打开单张图片选择
 */
class ImageChoicePermissionCallback extends PermissionCallback {
    final RealNameVerifyFeedBackActivity feedBackActivity;
    final int imageType;

    ImageChoicePermissionCallback(RealNameVerifyFeedBackActivity activity, int type) {
        feedBackActivity = activity;
        imageType = type;
    }

    @Override
    public void onPermissionGranted() {
        AppRouterTool.goToSingleImageChoice(feedBackActivity.activity, new SingleImageChoiceCallback(this));
    }
}
