/*
 * Relay activity that uploads local pictures to OSS and returns their remote URLs to its caller.
 * It reads paths from the "pictureList" extra and compresses them with OSSPictureCompress for the
 * module in the "ossModule" extra, or OSSModule.DEFAULT when that extra is empty. It then hands
 * the compressed items to UploadImageService. The upload result arrives later as an
 * UploadImagesFinishedEvent on the main thread. That handler converts each item to an
 * OSSPictureInfo with URL, width and height, and returns the list under "imageUrlList" with
 * RESULT_OK. Any count mismatch or failure finishes without setting a result. onDestroy dismisses
 * the loading dialog and stops the service.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.common.OSSPictureInfo;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传图片到OSS的中转页
 */
public class UploadOSSPicturePlugActivity extends CommonActivity {

    /**
     * Paths from the launching intent; their count is what both the compression result and the
     * upload result are checked against.
     */
    private List<String> pictureList;

    private void initViews() {
        pictureList = getIntent().getStringArrayListExtra("pictureList");
        if (pictureList == null) {
            // With no list there is nothing to upload, so the activity closes before any dialog is
            // shown.
            finish();
            return;
        }
        // This activity's own dialog covers both compression and upload, which is why the
        // compressor's dialog is switched off below.
        getLoadDialog().show();
        String ossModuleLogicValue = getIntent().getStringExtra("ossModule");
        if (StringUtils.isEmpty(ossModuleLogicValue)) {
            ossModuleLogicValue = OSSModule.DEFAULT.getValue();
        }
        OSSPictureCompress pictureCompress = new OSSPictureCompress(activity, ossModuleLogicValue, PreferUtils.getPersonMobile());
        pictureCompress.setShowLoadingDialog(false);
        // Success here only starts UploadImageService; the final result is produced by
        // onUploadImagesFinishedEvent, not by this callback.
        pictureCompress.startCompress(pictureList, true, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                // For example, 3 input paths but 2 compressed results ends the activity with no
                // result and no message.
                if (uploadImageInfoList == null || uploadImageInfoList.size() != pictureList.size()) {
                    finish();
                    return;
                }
                Intent intent = new Intent(activity, UploadImageService.class);
                // The cast requires the compressor to deliver an ArrayList, because the list is
                // put into the Intent as a Serializable ArrayList.
                ArrayList<UploadImageInfo> putList = (ArrayList<UploadImageInfo>) uploadImageInfoList;
                intent.putExtra("OBJECT", putList);
                startService(intent);
            }

            @Override
            public void onFailure(String failureMessage) {
                showMessage(failureMessage);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onDestroy() {
        // Runs on every exit path: it dismisses the dialog and stops UploadImageService whether or
        // not an upload is still in progress.
        getLoadDialog().dismiss();
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);
        super.onDestroy();
    }

    /**
     * 图片上传完成事件
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
        // Same count rule as after compression; on mismatch a failure message is shown and the
        // activity finishes without RESULT_OK.
        if (uploadImageInfoList == null || uploadImageInfoList.size() != pictureList.size()) {
            showMessage("图片上传失败");

        } else {
            List<OSSPictureInfo> imageUrlList = new ArrayList<>();
            for (UploadImageInfo item : uploadImageInfoList) {
                // One item that was not uploaded abandons the whole batch, finishing without a
                // result or a message.
                if (!item.isUploaded()) {
                    finish();
                    return;
                }
                OSSPictureInfo info = new OSSPictureInfo();
                info.setUrl(item.getRemoteUrl());
                info.setWidth(item.getWidth());
                info.setHeight(item.getHeight());
                imageUrlList.add(info);
            }
            Intent intent = new Intent();
            // ArrayList is Serializable, so the cast holds; the caller reads the list back from
            // the "imageUrlList" key.
            intent.putExtra("imageUrlList", (Serializable) imageUrlList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
