package com.tormevik.android.megatron.app.laset.helper;

import android.app.Activity;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.laset.util.OSSPictureCompress;

import java.util.List;

/**
 * Prepares pictures for the verification forms: compresses them under the OSS module given and
 * hands back their upload records (local file, OSS object key). UploadImageService sends them
 * when the form is submitted.
 */
public class ImageUploader {

    public interface UploadCallback {
        void onUploaded(List<UploadImageInfo> resultImageInfos);
    }

    private final OSSPictureCompress compressor;

    public ImageUploader(Activity activity) {
        compressor = new OSSPictureCompress(activity);
    }

    public void setOssModule(String ossModule) {
        compressor.setModule(ossModule);
    }

    public void upload(List<String> imagePaths, final UploadCallback callback) {
        compressor.startCompress(imagePaths, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                callback.onUploaded(uploadImageInfoList);
            }
        });
    }

    /**
     * As upload; isCompressSync is handed to the compressor.
     */
    public void uploadImages(List<String> imagePaths, final UploadCallback callback, boolean isCompressSync) {
        compressor.startCompress(imagePaths, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                callback.onUploaded(uploadImageInfoList);
            }
        }, isCompressSync);
    }
}
