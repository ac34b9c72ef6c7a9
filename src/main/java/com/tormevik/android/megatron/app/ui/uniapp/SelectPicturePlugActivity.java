/*
 * Activity with no content of its own that lets a Uniapp caller pick images and returns their
 * local paths. On creation it sets the orientation, reads an OnSelectPictureDTO from the intent,
 * and asks for image-read and camera permissions. After a grant, the DTO's type chooses one of
 * three pickers: single, multiple, or single with crop. Each picker returns its selection as an
 * ArrayList under the "imagePathList" extra with RESULT_OK. A cancel, a refused permission or an
 * unknown type just finishes without setting a result.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.megatron.app.bean.uniapp.OnSelectPictureDTO;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Uniapp调用插拔式选择图片Activity
 *
 */
public class SelectPicturePlugActivity extends CommonActivity {

    private void initViews() {
        Intent intent = getIntent();
        // Callers must supply the DTO under "onSelectPictureDTO" because it is dereferenced inside
        // the permission callback. It is final so the anonymous callbacks can capture it.
        final OnSelectPictureDTO dto = (OnSelectPictureDTO) intent.getSerializableExtra("onSelectPictureDTO");

        // Every later step starts from this callback: a grant leads to a picker, and a refusal
        // finishes the screen.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                if (dto.getType() == OnSelectPictureDTO.TYPE_SINGLE){
                    AppRouterTool.goToSingleImageChoice(activity, dto.getIsHaveCamera() == 1, new OnSingleImageChoiceCallBack() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onSingleImageChoice(String imagePath) {
                            // A single pick is wrapped in a one-element list, so the caller reads
                            // the same "imagePathList" ArrayList extra in every mode.
                            ArrayList<String> imagePathList = new ArrayList<>();
                            imagePathList.add(imagePath);

                            Intent intent = new Intent();
                            intent.putExtra("imagePathList", imagePathList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else if (dto.getType() == OnSelectPictureDTO.TYPE_MULTIPLE) {
                    AppRouterTool.goToMultipleImageChoice(activity, dto.getIsHaveCamera() == 1, dto.getMaxCount(), new OnMultipleImageChoiceCallBack() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onMultipleImageSelect(List<String> imagePathList) {
                            Intent intent = new Intent();
                            // The cast makes putExtra use its Serializable overload. It throws
                            // ClassCastException if the picker hands back a List that is not an
                            // ArrayList.
                            intent.putExtra("imagePathList", (ArrayList<String>) imagePathList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else if (dto.getType() == OnSelectPictureDTO.TYPE_SINGLE_CROP) {
                    // Crop mode passes getCutX() and getCutY() to the picker. Its result comes
                    // back through the same single-image callback shape as TYPE_SINGLE.
                    AppRouterTool.goToSingleImageChoiceAndCrop(activity, dto.getIsHaveCamera() == 1, dto.getCutX(),dto.getCutY(),new OnSingleImageChoiceCallBack() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onSingleImageChoice(String imagePath) {
                            ArrayList<String> imagePathList = new ArrayList<>();
                            imagePathList.add(imagePath);

                            Intent intent = new Intent();
                            intent.putExtra("imagePathList", imagePathList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    // Any type other than the three known constants closes the screen with no
                    // result set.
                    finish();
                }
            }

            @Override
            public void onPermissionRefuse() {
                finish();
            }
        }, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only on API 26 is the orientation left unspecified; every other version is locked to
        // portrait. Both cases are set before super.onCreate.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //不设置屏幕方向
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置屏幕方向为竖屏
        }

        super.onCreate(savedInstanceState);

        // The permission request, and so the picker, starts as soon as the activity is created.
        initViews();
    }

}
