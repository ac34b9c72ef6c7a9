/*
 * Holds the upload screen, its request DTO and the resolved OSS module while permissions are
 * asked. A grant opens the mixed picture and video picker with a MultipleAllChoiceListener that
 * wraps this object; a refusal closes the screen.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

class MultipleChoicePermissionCallback extends PermissionCallback {

    final SelectUploadPictureVideoActivity owner;
    final SelectUploadPictureVideoDTO dto;
    final String ossModule;

    MultipleChoicePermissionCallback(SelectUploadPictureVideoActivity owner, SelectUploadPictureVideoDTO dto, String ossModule) {
        this.owner = owner;
        this.dto = dto;
        this.ossModule = ossModule;
    }

    @Override
    public void onPermissionGranted() {
        // Camera is offered only when getIsHaveCamera() returns exactly 1; the max count and video
        // length limit pass through unchanged.
        AppRouterTool.goToMultipleAllChoice(owner.activity, dto.getIsHaveCamera() == 1, dto.getMaxCount(), dto.getVideoMaxSecond(), new MultipleAllChoiceListener(this));
    }

    @Override
    public void onPermissionRefuse() {
        owner.finish();
    }
}
