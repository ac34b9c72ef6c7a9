/*
 * Compresses a list of local picture paths from the launching intent for the uni-app OSS module,
 * tagged with the user's mobile number, then passes the compressed set to UploadImageService. When
 * the service posts an UploadImagesFinishedEvent, the remote URLs go back to the caller as
 * "imageUrlList" with RESULT_OK. A size mismatch, a failed compression or any image left
 * un-uploaded finishes the activity without calling setResult. pictureList is set in initViews and
 * read again in the event handler, so its size is the count that both the compressed list and the
 * uploaded list must match. The loading dialog is shown before compression and dismissed in
 * onDestroy, which also stops the service.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用OSS图片上传组件
 *
 */
public class UploadOSSPicturePlugActivity extends CommonActivity {

    /**
     * Set once in initViews; its size is the count that the compressed list and the uploaded list
     * must both match.
     */
    private List<String> pictureList; //图片地址列表

    /**
     * 初始化控件
     */
    private void initViews() {
        pictureList = getIntent().getStringArrayListExtra("pictureList");

        // No list extra means there is nothing to upload, so the activity finishes before any
        // dialog or compression starts.
        if (pictureList == null) {
            finish();
            return;
        }

        getLoadDialog().show();
        OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity, OSSModule.UNI_APP.getValue(), PreferUtils.getPersonMobile());
        // The compressor's own dialog is turned off because the activity's loading dialog was
        // already shown just above.
        ossPictureCompress.setShowLoadingDialog(false);
        ossPictureCompress.startCompress(pictureList, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> list) {
                // A shorter or null result means some picture was not compressed; the whole batch
                // is then dropped rather than partly uploaded.
                if (list != null && list.size() == pictureList.size()) {
                    Intent intent = new Intent(activity, UploadImageService.class);
                    intent.putExtra("OBJECT", (ArrayList<UploadImageInfo>) list);
                    startService(intent);
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                showMessage(errorMsg);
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
    protected void onDestroy() {
        // Dismissing here covers every finish path in this class, since none of them dismiss the
        // dialog themselves.
        getLoadDialog().dismiss();
        // Stops the upload service whether it finished or is still running when the activity goes
        // away.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so setResult and finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(final UploadImageService.UploadImagesFinishedEvent finishedEvent) {
        List<UploadImageInfo> list = finishedEvent.uploadImageInfoList;
        if (list != null && list.size() == pictureList.size()) {
            ArrayList<String> urlList = new ArrayList<>();
            for (UploadImageInfo uploadImageInfo : list) {
                // A single image not uploaded ends the activity with no result and no message, so
                // a partial URL list is never returned.
                if (uploadImageInfo.isUploaded()) {
                    urlList.add(uploadImageInfo.getRemoteUrl());
                } else {
                    finish();
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("imageUrlList", urlList);
            setResult(RESULT_OK, intent);
        } else {
            // Reached when the event list is null or its count differs from pictureList.
            showMessage("图片上传失败");
        }
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }
}
