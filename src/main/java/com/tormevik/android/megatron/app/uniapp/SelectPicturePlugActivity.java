/*
 * Lets the caller pick one or several images and returns their local paths. After image-read and
 * camera permissions are requested, the DTO type chooses between the single-image and
 * multiple-image choosers. The chosen paths go back under "imagePathList" with RESULT_OK.
 * Cancelling a chooser or refusing permission finishes without a result, and no upload takes place
 * here.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * uniapp的照片选择插件
 */
public class SelectPicturePlugActivity extends CommonActivity {

    private void initViews() {
        // Read once here and used only inside the permission callback, which is why it is final.
        final OnSelectPictureDTO dto = (OnSelectPictureDTO) getIntent().getSerializableExtra("onSelectPictureDTO");

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Type 0 opens the single chooser and any other value opens the multiple chooser.
                // The camera option is enabled only when isHaveCamera equals 1.
                if (dto.getType() == 0) {
                    AppRouterTool.goToSingleImageChoice(activity, dto.getIsHaveCamera() == 1, new OnSingleImageChoiceCallBack() {
                        @Override
                        public void onSingleImageChoice(String imagePath) {
                            // The single path is wrapped in a list so the caller always gets the
                            // same extra shape in both modes.
                            ArrayList<String> imagePathList = new ArrayList<>();
                            imagePathList.add(imagePath);
                            Intent data = new Intent();
                            data.putExtra("imagePathList", imagePathList);
                            setResult(RESULT_OK, data);

                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                } else {
                    // maxCount from the DTO limits how many images the multiple chooser allows.
                    AppRouterTool.goToMultipleImageChoice(activity, dto.getIsHaveCamera() == 1, dto.getMaxCount(), new OnMultipleImageChoiceCallBack() {
                        @Override
                        public void onMultipleImageSelect(List<String> imagePathList) {
                            Intent data = new Intent();
                            // The cast requires the chooser to hand over an ArrayList; any other
                            // List type would throw ClassCastException.
                            data.putExtra("imagePathList", (ArrayList<String>) imagePathList);
                            setResult(RESULT_OK, data);

                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }
            }

            // Refusing either permission ends the screen with no result.
            @Override
            public void onPermissionRefuse() {
                finish();
            }
        }, "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Exactly on API 26 the orientation stays unspecified; on all other levels it is forced to
        // portrait before super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}
