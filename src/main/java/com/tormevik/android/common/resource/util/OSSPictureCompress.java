/*
 * Compresses one or more images and returns, through a callback, an upload descriptor for each
 * compressed file. All overloads end in the four-argument startCompress. That method checks its
 * arguments, optionally shows a loading dialog, and hands the list to the shared compressor. When
 * compression succeeds, each output path is paired by position with an optional caller-supplied
 * object key. A blank or missing key gets the default naming from OSSFileUploadPrepareUtil;
 * otherwise the key is used as given. The module and phone set on the instance feed into the
 * generated keys, so they must be set before compression finishes.
 */
package com.tormevik.android.common.resource.util;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.tormevik.android.common.compresslib.CompressUtil;
import com.tormevik.android.common.compresslib.OnPicCompressListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片压缩并返回OSS所需的信息
 */
public class OSSPictureCompress {

    /**
     * The activity is the context for the loading dialog and for reading the app meta-data used
     * when keys are generated.
     */
    private Activity activity;
    private String module;
    private String phone;
    private CompressCallback callback;
    /**
     * The dialog is shown by default. Turn it off with setShowLoadingDialog(false) before calling
     * startCompress.
     */
    private boolean showLoadingDialog = true;
    private LoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and then reused by every later compression on this
     * instance.
     */
    private LoadingDialog getLoadingDialog(){
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    public OSSPictureCompress(Activity activity) {
        this.activity = activity;
    }

    public OSSPictureCompress(Activity activity, String module, String phone) {
        this.activity = activity;
        this.module = module;
        this.phone = phone;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    /**
     * 图片压缩，并生成OSS上传所需的信息
     *
     * @param imagePathList 图片列表
     * @param callback      回调函数
     */
    public void startCompress(List<String> imagePathList, CompressCallback callback) {
        startCompress(imagePathList, null, false, callback);
    }

    /**
     * 单个图片压缩，并生成OSS上传所需的信息
     *
     * @param imagePath 图片地址
     * @param callback 回调函数
     */
    public void startCompress(String imagePath, CompressCallback callback) {
        // A null or blank path returns without calling the callback at all, not even onFailure.
        if (StringUtils.isTrimEmpty(imagePath)) {
            return;
        }
        startCompress(imagePath, null, callback);
    }

    /**
     * 单个图片压缩，并生成OSS上传所需的信息
     *
     * @param imagePath 图片地址
     * @param ossObjectKey OSS文件名，如果为null则自动生成，如果不为null，则使用传入的名称
     * @param callback 回调函数
     */
    public void startCompress(String imagePath, String ossObjectKey, CompressCallback callback) {
        if (StringUtils.isTrimEmpty(imagePath)) {
            return;
        }
        startCompress(new ArrayList<String>() {
            {
                add(imagePath);
            }
        }, new ArrayList<String>() {
            {
                add(ossObjectKey);
            }
        }, false, callback);
    }

    /**
     * 图片压缩，并生成OSS上传所需的信息
     *
     * @param imagePathList 图片列表
     * @param extraInfo     是否附加更多的信息，比如图片尺寸等
     * @param callback      回调函数
     */
    public void startCompress(List<String> imagePathList, boolean extraInfo, CompressCallback callback) {
        startCompress(imagePathList, null, extraInfo, callback);
    }

    /**
     * 图片压缩，并生成OSS上传所需的信息
     *
     * @param imagePathList 图片列表
     * @param ossObjectKeyList 图片上传后OSS中路径
     * @param extraInfo     是否附加更多的信息，比如图片尺寸等
     * @param callback      回调函数
     */
    public void startCompress(List<String> imagePathList, List<String> ossObjectKeyList, boolean extraInfo, CompressCallback callback) {
        // Missing or empty input fails at once. Passing more keys than paths also fails, for
        // example 2 paths with 3 keys. Fewer keys than paths is accepted, and the paths without a
        // key get generated names.
        if (imagePathList == null ||
                imagePathList.size() == 0 ||
                (ossObjectKeyList != null && imagePathList.size() < ossObjectKeyList.size())) {
            if (callback != null) {
                callback.onFailure("参数错误");
            }
            return;
        }
        // The dialog is shown before compression starts and is dismissed in onFinish.
        if(showLoadingDialog) {
            getLoadingDialog().show();
        }
        this.callback = callback;
        CompressUtil.getInstance().compress(imagePathList, new OnPicCompressListener() {
            @Override
            public void onFinish() {
                if(showLoadingDialog) {
                    getLoadingDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(List<String> list) {
                List<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
                // Iterates the compressed output paths, not the inputs. Key i is paired with
                // output i.
                for (int i = 0; i < list.size(); i++) {
                    String imagePath = list.get(i);
                    String ossObjectKey = null;
                    if(ossObjectKeyList != null && i < ossObjectKeyList.size()){
                        ossObjectKey = ossObjectKeyList.get(i);
                    }
                    UploadImageInfo uploadImageInfo;
                    // A null, empty or whitespace-only key falls back to the default naming built
                    // from module and phone.
                    if(StringUtils.isTrimEmpty(ossObjectKey)){
                        uploadImageInfo = OSSFileUploadPrepareUtil.createDefaultImageUploadFileInfo(activity, module, phone, imagePath, extraInfo);
                    } else {
                        // With an explicit key, the same fields are filled as on the default path,
                        // but the key is used exactly as given, with no module, phone or date
                        // folder added.
                        uploadImageInfo = new UploadImageInfo();
                        uploadImageInfo.setCreateTime(new Date());
                        uploadImageInfo.setLocalFilePath(imagePath);
                        uploadImageInfo.setOssObjectKey(ossObjectKey);
                        uploadImageInfo.setBucketName(OSSFileUploadPrepareUtil.getBucketName());
                        // Must come after the bucket and key are set, because the URL is read from
                        // them.
                        uploadImageInfo.setRemoteUrl(OSSFileUploadPrepareUtil.getRemoteUrl(uploadImageInfo));
                        if(extraInfo){
                            int[] size = OSSFileUploadPrepareUtil.getImageSize(imagePath);
                            uploadImageInfo.setWidth(size[0]);
                            uploadImageInfo.setHeight(size[1]);
                        }
                    }

                    uploadImageInfoList.add(uploadImageInfo);
                }
                if (callback != null) {
                    callback.onSucceed(uploadImageInfoList);
                }
            }

            @Override
            public void onError(String s) {
                if (callback != null) {
                    callback.onFailure(s);
                }
            }
        });
    }

    /**
     * onSucceed receives one descriptor per compressed image, in output order.
     */
    public interface CompressCallback {

        /**
         * @param uploadImageInfoList 上传信息列表
         */
        void onSucceed(List<UploadImageInfo> uploadImageInfoList);

        /**
         * 压缩失败；不处理失败的回调可不实现，默认只记录日志
         *
         * @param message 失败消息
         */
        default void onFailure(String message) {
            // The default implementation passes this callback and the message to
            // OssCompressUtil.compressPicture.
            OssCompressUtil.compressPicture(this, message);
        }
    }
}
