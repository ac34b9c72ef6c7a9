/*
 * Shows guidance for taking a hand-held ID card photo and returns the processed image to the
 * caller. Tapping the button requests camera and image-read permissions, opens single image
 * choice, compresses the chosen path with an OSSPictureCompress set up for the VERIFY module and
 * the stored mobile, and finishes. On success, the first UploadImageInfo goes back under the extra
 * key "handImageInfo" with RESULT_OK. The title back button finishes without setting a result.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class HandIDCardPhotoTipActivity extends CommonActivity {

    private TextView titleView;
    private TextView takePhotoButton;

    /**
     * Built in initViews, which onCreate runs before bindListener, so the compressor exists before
     * the take-photo button can be clicked.
     */
    private OSSPictureCompress pictureCompress;

    /**
     * The compressed image that is sent back. It is assigned just before setResult and finish.
     */
    private UploadImageInfo handImageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_idcard_photo_tip);

        findViews();
        initViews();
        bindListener();
    }

    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        takePhotoButton = findViewById(R.id.btnTakePhoto);
    }

    private void initViews() {
        titleView.setText("手持身份证照片拍摄");

        pictureCompress = new OSSPictureCompress(activity, OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());
    }

    private void bindListener() {
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/HandIDCardPhotoTipActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                // Each stage starts the next only from the success callback shown here: permission
                // granted leads to image choice, and a chosen image path leads to compression.
                // Both permissions are requested in one call.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToSingleImageChoice(activity, new OnSingleImageChoiceCallBack() {
                            @Override
                            public void onSingleImageChoice(String imagePath) {
                                pictureCompress.startCompress(imagePath, new OSSPictureCompress.CompressCallback() {

                                    @Override
                                    public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                        // A null or empty list leaves the screen open with no
                                        // result set, so the button can be tapped again.
                                        if (uploadImageInfoList != null && uploadImageInfoList.size() != 0) {
                                            handImageInfo = uploadImageInfoList.get(0);

                                            Intent data = new Intent();
                                            // The caller reads the image under this key. putExtra
                                            // accepts it because UploadImageInfo is passed as a
                                            // Parcelable or Serializable extra.
                                            data.putExtra("handImageInfo", handImageInfo);
                                            setResult(RESULT_OK, data);

                                            finish();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED and
     * no data.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
