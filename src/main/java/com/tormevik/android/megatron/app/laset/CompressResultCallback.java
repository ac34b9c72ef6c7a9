/*
 * Receives compression results for an identity-card photo and stores the first compressed image on
 * the feedback activity, which it reaches through the choice callback and then the permission
 * callback. The image type fixed when permission was requested decides the slot: 0 sets the front
 * image and 1 sets the back image, and the matching preview is shown. The submit button's look is
 * then recomputed.
 */
package com.tormevik.android.megatron.app.laset;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.OSSPictureCompress;

import java.util.List;

class CompressResultCallback implements OSSPictureCompress.CompressCallback {
    final SingleImageChoiceCallback imageChoiceCallback;

    CompressResultCallback(SingleImageChoiceCallback singleImageChoiceCallback) {
        imageChoiceCallback = singleImageChoiceCallback;
    }

    @Override
    public void onSucceed(List<UploadImageInfo> list) {
        // A null or empty list is ignored, leaving the activity's images and button unchanged;
        // when there are several entries only the first is used. With any other image type the
        // image is dropped, but the button is still refreshed.
        if (list != null && list.size() != 0) {
            // 0：身份证人像面，1：身份证国徽面
            if (imageChoiceCallback.permissionCallback.imageType == 0) {
                imageChoiceCallback.permissionCallback.feedBackActivity.frontImageInfo = list.get(0);
                imageChoiceCallback.permissionCallback.feedBackActivity.showFrontImage();
            } else if (imageChoiceCallback.permissionCallback.imageType == 1) {
                imageChoiceCallback.permissionCallback.feedBackActivity.backImageInfo = list.get(0);
                imageChoiceCallback.permissionCallback.feedBackActivity.showBackImage();
            }
            imageChoiceCallback.permissionCallback.feedBackActivity.updateSubmitButton();
        }
    }
}
