/*
 * A test screen for PictureLoaderView. The add action asks for camera permission, then captures a
 * photo into a new file and adds that file's path to the view. The check action opens the
 * large-image viewer on the tapped picture. A debounced back button closes the screen.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.CameraCompatUtil;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.List;

/**
 * 图片加载View测试类
 */
public class LAPictureLoaderActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private Button rightButton;
    private PictureLoaderView pictureLoaderView;

    private List<UploadImageInfo> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_loader);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            // Lazily created and held by this one listener, so it keeps its repeat-click state
            // between presses of the back button.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAPictureLoaderActivity$2",
                        "onClick", new Object[]{v});
                // A true result marks a repeated click, and the screen is not finished a second
                // time.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tevtitle);
        rightButton = findViewById(R.id.titlerightbtn);
        pictureLoaderView = findViewById(R.id.pView);
    }

    /**
     * Names the capture file after the current time in milliseconds, so each shot gets a new .jpg
     * in the default pictures directory.
     */
    private void openCamera(){
        final File path = FileStoragePathUtils.getDefaultPicturesFile(activity);
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        // The URI is built before the camera starts, because the result callback reads the path
        // from it and not from the returned Intent. The camera writes the image to the file it was
        // given.
        final Uri outputFileUri = Uri.fromFile(file);
        CameraCompatUtil.startCameraFile(LAPictureLoaderActivity.this, file, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if (outputFileUri != null) {
                    UploadImageInfo uploadImageInfo = new UploadImageInfo();
                    uploadImageInfo.setLocalFilePath(outputFileUri.getPath());
                    // Adds a picture that has only a local file path set.
                    pictureLoaderView.addPicture(uploadImageInfo);
                }
            }
        });
    }

    private void requestCameraPermission(){
        // The camera opens only from onPermissionGranted, so a denied CAMERA permission leaves the
        // loader view unchanged.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // 跳转到照相界面
                openCamera();
            }
        }, Manifest.permission.CAMERA);
    }

    private void initViews() {
        titleView.setText("图片加载测试类");

        // Removing a picture triggers nothing here.
        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                requestCameraPermission();
            }

            @Override
            public void onRemovePicture(UploadImageInfo uploadImageInfo) {

            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> pictures, int selectedPosition) {
                // The list and index come straight from the view's callback, so the viewer opens
                // on the tapped picture.
                AppRouterTool.goToShowBigImage(activity, pictures, selectedPosition);
            }
        });
    }

}
