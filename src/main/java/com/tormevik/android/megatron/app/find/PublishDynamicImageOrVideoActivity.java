/*
 * Lets the user compose and publish a dynamic for a service, either as pictures plus text (type
 * 200) or as a single video (any other type), and lets them edit an existing one when a dynamic id
 * is passed in. onCreate finds the views, then initViews reads the intent extras, shapes the
 * screen for the chosen type and, in edit mode, loads the stored dynamic into the fields; only
 * after that are the click listeners bound. A chosen video is uploaded as soon as it is picked:
 * the server first issues upload credentials, then the uploader's callbacks drive the shared
 * uploadState field (1 not started, 2 uploading, 3 succeeded, 4 failed), which the publish check
 * and the back-press check both read. Pictures are compressed into the loader view, and at publish
 * time any not yet uploaded are sent through UploadImageService, whose finish event triggers the
 * final add-or-update request.
 */
package com.tormevik.android.megatron.app.find;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.OnCommonDialogListener;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleVideoChoiceCallBack;
import com.tormevik.android.common.resource.util.FileUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.common.resource.widget.SquareLinearLayout;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDynamicManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.bean.find.EntServiceDynamicAddOrUpdateDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.GetTTVideoUploadAuthVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ss.ttuploader.TTVideoInfoTop;
import com.ss.ttuploader.TTVideoUploaderConfigTop;
import com.ss.ttuploader.TTVideoUploaderListenerTop;
import com.ss.ttuploader.TTVideoUploaderTop;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的描述：发布图文或者视频动态主页面
 */
public class PublishDynamicImageOrVideoActivity extends CommonActivity {

    /**
     * Also bounds each picker call: with 4 pictures already in the loader, pickImages lets the
     * user choose at most 9 - 4 = 5 more.
     */
    private static final int maxImageCount = 9;             //最多可以添加的图片数量
    /**
     * Only used in the size-limit tip text; the actual check in the video picker callback compares
     * the file size against a byte literal.
     */
    private static final long maxVideoSizeGb = 2;           //视频最大限制

    private TextView titleView;
    private EditText titleEdit, contentEdit;
    private PictureLoaderView pictureLoaderView; //图片加载器控件

    private LinearLayout uploadVideoTopLayout, uploadingLayout, contentLayout;
    private RelativeLayout uploadVideoLayout;
    private SquareImageView videoPictureView;
    private SquareLinearLayout addPictureLayout;

    private ImageView videoPlayIcon, clearIcon, addPictureIcon;
    private Button backButton;
    private TextView publishVideoHintView,
            addTextView,
            uploadProgressView,
            uploadingStatusView,                //上传中状态文本
            uploadSucceedView,
            uploadFailedView;
    private QMUIRoundButton publishButton;      //提交按钮

    /**
     * Read from the intent and sent both in the submitted request and in the two refresh events
     * posted after a successful publish.
     */
    private String serviceId;

    /**
     * Created anew in startUploader for each picked video; releaseUploader closes it and sets it
     * back to null, so null means no upload is live.
     */
    private TTVideoUploaderTop uploader;            //上传工具类
    private String localVideoPath;                  //本地视频地址
    /**
     * In seconds: the picker reports milliseconds and the picker callback divides by 1000, while
     * edit mode copies the stored value from the server.
     */
    private long duration;                          //视频发布时长
    private long fileSize;                          //文件大小
    /**
     * Set only by bindDynamic in edit mode; while both this and videoPicUrl are non-empty,
     * submitDynamic resends them instead of the uploaded video's data.
     */
    private String videoInfo;               //已有动态的视频信息
    private String videoPicUrl;              //已有动态的视频封面
    /**
     * Read by showUploadProgress to choose between the paused and the uploading status text.
     */
    private boolean isPaused;                       //上传是否暂停
    /**
     * Set by the uploader listener on success; submitDynamic takes the video id and cover URI from
     * it when a local video was picked.
     */
    private TTVideoInfoTop uploadedVideoInfo;       //字节返回的视频信息
    /**
     * Moves 1 to 2 on each progress callback, then to 3 or 4; the reset methods put it back to 1
     * when the video is cleared or replaced.
     */
    private int uploadState = 1; // 1未开始，2上传中，3上传成功，4上传失败

    /**
     * Null or empty means a new dynamic is being created; otherwise the detail is loaded on start
     * and the same id is sent back on submit.
     */
    private String dynamicId;                            //动态id，如果有则是编辑
    /**
     * Read from the intent with 200 as default; 200 selects the picture-and-text mode, any other
     * value the video mode.
     */
    private Integer dynamicType;                         //类型：发布视频还是图文
    private DynamicListVO dynamicVo;                     //赋值的动态

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    private void releaseUploader() {
        if (uploader != null) {
            uploader.close();
            uploader = null;
        }
    }

    /**
     * Checks run in order and the first message found wins, except that a failed video check
     * overwrites the missing-video message: an empty title stops here, then a missing video, then
     * an upload that has not finished or has failed.
     */
    private boolean validateVideoContent() {
        String errorMsg = "";

        if (StringUtils.isEmpty(titleEdit.getText().toString().trim())) {
            errorMsg = "请添加内容";
        }

        if (StringUtils.isEmpty(errorMsg)) {
            // In edit mode an existing video leaves localVideoPath empty but videoInfo set, so it
            // passes without any new upload.
            if (StringUtils.isEmpty(localVideoPath) && StringUtils.isEmpty(videoInfo)) {
                errorMsg = "请上传视频";
            }

            // A freshly picked video must have reached state 3; for example, states 1 or 2 give
            // the not-uploaded message, and state 4 the upload-failed message.
            if (StringUtils.isNotEmpty(localVideoPath)) {
                if (uploadState == 2 || uploadState == 1) {
                    errorMsg = "视频未上传成功！";
                } else if (uploadState == 4) {
                    errorMsg = "视频上传失败！";
                }
            }
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
            return false;
        }

        return true;
    }

    /**
     * Either a title or a body is enough; pictures are optional, so a dynamic with text only
     * passes.
     */
    private boolean validateTextContent() {
        String errorMsg = "";

        if (StringUtils.isEmpty(titleEdit.getText().toString().trim()) && StringUtils.isEmpty(contentEdit.getText().toString().trim())) {
            errorMsg = "请添加内容";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
            return false;
        }

        return true;
    }

    /**
     * Used when the video is cleared by the user; unlike resetVideoSelection it also zeros
     * fileSize.
     */
    private void resetAll() {
        videoPicUrl = null;
        videoInfo = null;
        duration = 0;
        localVideoPath = null;
        fileSize = 0;
        uploadState = 1;
        isPaused = false;
    }

    /**
     * Called before a new video is taken, so the new pick starts from state 1 with no leftover
     * server video data; fileSize is kept because the caller has just measured it.
     */
    private void resetVideoSelection() {
        videoPicUrl = null;
        videoInfo = null;
        duration = 0;
        localVideoPath = null;
        uploadState = 1;
        isPaused = false;
    }

    /**
     * Fills the screen from a loaded dynamic; which branch runs depends on the stored type, not on
     * the type passed in the intent.
     */
    private void bindDynamic(DynamicListVO dynamic) {
        dynamicVo = dynamic;
        titleEdit.setText(dynamic.getTitle());
        contentEdit.setText(dynamic.getContent());

        if (dynamic.getDynamicType() == 200) {
            List<UploadImageInfo> imageInfos = new ArrayList<>();

            List<DynamicPictextInfoVO> pictextList = getDynamicPictextInfoList(dynamic.getPictextInfo());
            // getDynamicPictextInfoList yields null for malformed or absent JSON, so the list is
            // replaced with an empty one rather than failing.
            if (pictextList == null) {
                pictextList = new ArrayList<>();
            }

            if (ListUtil.isNotNullList(pictextList)) {
                for (DynamicPictextInfoVO pictext : pictextList) {
                    UploadImageInfo info = new UploadImageInfo();
                    info.setRemoteUrl(pictext.getUrl());
                    info.setWidth(pictext.getWidth());
                    info.setHeight(pictext.getHeight());
                    // Marked as uploaded so isAllImagesUploaded does not send these remote
                    // pictures through the upload service again.
                    info.setUploaded(true);
                    imageInfos.add(info);
                }
            }

            if (imageInfos.size() > 0) {
                pictureLoaderView.addPictureList(imageInfos);
            }
        } else {
            // With no stored video info the add-video placeholder stays visible and nothing else
            // is set.
            if (StringUtils.isNotEmpty(dynamic.getVideoInfo())) {
                // The default video drawable is shown both while the cover loads and when it
                // fails.
                Glide.with(activity)
                        .load(dynamic.getPicUrl())
                        .placeholder(R.drawable.icon_default_video_pic)
                        .error(R.drawable.icon_default_video_pic)
                        .into(videoPictureView);
                // Keeping these lets the user republish without picking a new video, since
                // submitDynamic prefers them while both are set.
                videoPicUrl = dynamic.getPicUrl();
                videoInfo = dynamic.getVideoInfo();
                duration = dynamic.getDuration();
                videoPictureView.setVisibility(View.VISIBLE);
                videoPlayIcon.setVisibility(View.VISIBLE);
                clearIcon.setVisibility(View.VISIBLE);
                addPictureLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only called in picture mode; three columns with the shared 9-picture cap.
     */
    private void setupPictureLoader() {
        pictureLoaderView.setMaxCount(maxImageCount);
        pictureLoaderView.setSpanCount(3);
        pictureLoaderView.setIsShowDeleteTipDialog(false);
        pictureLoaderView.setNestedScrollingEnabled(false);
        pictureLoaderView.setIsShowAddText(true);

        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                pickImages();
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> imageInfoList, int pos) {
                AppRouterTool.goToShowBigImage(activity, imageInfoList, pos);
            }

            @Override
            public void onRemovePicture(UploadImageInfo removeImageInfo) {

            }
        });
    }

    /**
     * Restores the empty video slot and hides every upload status view, used after the video is
     * cleared.
     */
    private void showAddVideoPlaceholder() {
        videoPictureView.setVisibility(View.GONE);
        videoPlayIcon.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
        addPictureLayout.setVisibility(View.VISIBLE);
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.GONE);
    }

    /**
     * Glide loads a preview frame straight from the local file path, before any upload has
     * happened.
     */
    private void showLocalVideoPreview() {
        Glide.with(activity)
                .load(Uri.fromFile(new File(localVideoPath)))
                .into(videoPictureView);

        videoPictureView.setVisibility(View.VISIBLE);
        videoPlayIcon.setVisibility(View.VISIBLE);
        clearIcon.setVisibility(View.VISIBLE);
        addPictureLayout.setVisibility(View.GONE);
    }

    /**
     * Failure and success are final states, so both close the uploader; a new upload needs a new
     * pick and new credentials.
     */
    private void showUploadFailed() {
        uploadState = 4;
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.VISIBLE);
        releaseUploader();
    }

    private void showUploadSucceed() {
        uploadState = 3;
        uploadingLayout.setVisibility(View.GONE);
        uploadSucceedView.setVisibility(View.VISIBLE);
        uploadFailedView.setVisibility(View.GONE);
        releaseUploader();
    }

    /**
     * Each progress callback forces state 2 and shows the uploading row, hiding any earlier
     * success or failure text.
     */
    private void showUploadProgress(long progress) {
        uploadState = 2;
        uploadingLayout.setVisibility(View.VISIBLE);
        uploadSucceedView.setVisibility(View.GONE);
        uploadFailedView.setVisibility(View.GONE);
        if (isPaused) {
            uploadingStatusView.setText("已暂停");
        } else {
            uploadingStatusView.setText("视频上传中");
        }
    }

    /**
     * Builds the picture JSON sent with a picture dynamic from the loader's current list, keeping
     * its order; with no pictures it serializes an empty list.
     */
    private String getPictextInfoJson() {
        List<UploadImageInfo> imageInfoList = getSelectedImages();
        List<DynamicPictextInfoVO> pictextInfoList = new ArrayList<>();
        if (imageInfoList != null) {
            for (UploadImageInfo imageInfo : imageInfoList) {
                DynamicPictextInfoVO info = new DynamicPictextInfoVO();
                info.setUrl(imageInfo.getRemoteUrl());
                info.setWidth(imageInfo.getWidth());
                info.setHeight(imageInfo.getHeight());
                pictextInfoList.add(info);
            }
        }

        Gson gson = new Gson();
        return gson.toJson(pictextInfoList);
    }

    /**
     * 构建出封面地址
     */
    private String buildCoverUrl(String coverUri) {
        // Inserts the cover URI returned by the uploader into a fixed address template to form the
        // cover picture URL.
        return String.format("http://img.publisher.example/%s~tplv-vod-obj.jpeg", coverUri);
    }

    /**
     * 格式化文件大小
     */
    private static String formatFileSize(long fileS) {
        float filesize = fileS / 1024 / 1024.0f;

        String fileSizeString = String.format("%.2f", filesize);
        return fileSizeString + "MB";
    }

    /**
     * Combines the temporary credentials and expiry issued by the server with fixed space, region,
     * host and file-type settings and the local file path.
     */
    private TTVideoUploaderConfigTop buildUploaderConfig(String filePath, GetTTVideoUploadAuthVO authInfo) {
        TTVideoUploaderConfigTop conf = new TTVideoUploaderConfigTop();
        conf.mSecretAccessKey = authInfo.getSecretAccessKey();      //火山引擎sk
        conf.mAccessKeyId = authInfo.getAccessKeyId();              //火山引擎ak
        conf.mSessionToken = authInfo.getSessionToken();            //临时授权凭证的Token（有条件的必填）
        conf.mExpiredTime = authInfo.getExpiredTime();              //授权凭证的过期时间
        conf.mFilePathName = filePath;                              //本地文件路径
        conf.mSpace = "safe";                                       //视频点播空间名
        conf.mRegion = "cn-north-1";                                //区域代码（有条件的必填）
        conf.mVideoHostName = "vod.volcengineapi.com";              //火山引擎点播默认服务器地址（有条件的必填）
        conf.mFileType = "video";                                   //资源类型（有条件的必填）
        return conf;
    }

    private List<UploadImageInfo> getSelectedImages() {
        return pictureLoaderView.getImageInfos();
    }

    /**
     * In edit mode only an unfinished video upload counts as unsaved; in create mode a title
     * counts, or for pictures a body or any picture, or for video a picked file.
     */
    private boolean hasUnsavedChanges() {
        if (StringUtils.isNotEmpty(dynamicId)) {
            return dynamicType == 100 && uploadState == 2;
        } else {
            // Example: creating a video dynamic with an empty title but a picked file returns
            // true, so back press asks for confirmation.
            return StringUtils.isNotEmpty(titleEdit.getText().toString().trim()) ||
                    (dynamicType == 200 ? (StringUtils.isNotEmpty(contentEdit.getText().toString().trim()) || ListUtil.isNotNullList(getSelectedImages())) : StringUtils.isNotEmpty(localVideoPath));
        }
    }

    private void stopUpload() {
        if (uploader != null) {
            uploader.stop();
        }
    }

    /**
     * With no pictures it submits at once; if every picture is already uploaded it shows the
     * dialog and submits; otherwise it starts the upload service and waits for its finish event.
     */
    private void uploadImagesThenSubmit() {
        List<UploadImageInfo> imageInfos = getSelectedImages();
        if (imageInfos == null || imageInfos.size() == 0) {
            submitDynamic();
            return;
        }

        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitDynamic();
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(activity, UploadImageService.class);
            // The sourceFrom extra is echoed in the finish event so onUploadImagesFinishedEvent
            // can ignore uploads started by other screens.
            intent.putExtra("OBJECT", (Serializable) getSelectedImages());
            intent.putExtra("sourceFrom", PublishDynamicImageOrVideoActivity.class.getSimpleName());
            activity.startService(intent);
        }
    }

    /**
     * Builds one add-or-update request for both modes; a null dynamic id makes it a create, and
     * only the fields of the current type are filled.
     */
    private void submitDynamic() {
        EntServiceDynamicAddOrUpdateDTO param = new EntServiceDynamicAddOrUpdateDTO();
        param.setServiceId(serviceId);
        param.setDynamicId(dynamicId);
        param.setDynamicType(dynamicType);
        param.setTitle(titleEdit.getText().toString().trim());
        if (dynamicType == 200) {
            param.setPictextInfo(getPictextInfoJson());
            param.setContent(contentEdit.getText().toString().trim());
        } else {
            // Stored video data from edit mode wins; otherwise the uploaded video is used, and
            // only if a local file was picked and the upload reported success.
            if (StringUtils.isNotEmpty(videoPicUrl) && StringUtils.isNotEmpty(videoInfo)) {
                param.setPicUrl(videoPicUrl);
                param.setVideoInfo(videoInfo);
            } else {
                if (localVideoPath != null) {
                    if (uploadedVideoInfo != null) {
                        param.setPicUrl(buildCoverUrl(uploadedVideoInfo.mCoverUri));
                        param.setVideoInfo(uploadedVideoInfo.mVideoId);
                    }
                }
            }
            // Duration is sent for every video submission, including 0 when no video data was set.
            param.setDuration(duration);
        }

        // The dialog is dismissed in onFinish, which runs after either outcome.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .requestEntServiceDynamicAddOrUpdate(param)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        // Both refresh events carry the service id so the list and main screens
                        // for that service reload before this screen closes.
                        EventBus.getDefault().post(new AssociationEntDynamicManageListRefreshEvent(serviceId));
                        EventBus.getDefault().post(new AssociationEntMainRefreshEvent(serviceId));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Only called in edit mode; the reply's data is bound only when present, and errors are shown
     * as messages.
     */
    private void loadDynamicDetail() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getEntServiceDynamicInfo(dynamicId)
                .enqueue(new MegatronCallback<DynamicListVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<DynamicListVO> response) {
                        if (response.getData() != null) {
                            bindDynamic(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<DynamicListVO> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Asks the server for temporary upload credentials; the upload itself starts only inside the
     * success callback.
     */
    private void requestUploadAuth(String videoPath) {
        getLoadDialog().show();
        RetrofitManager
                .createUnicronService()
                .createUploadVideo()
                .enqueue(new MegatronCallback<GetTTVideoUploadAuthVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<GetTTVideoUploadAuthVO> response) {
                        // A reply after the screen is gone starts no upload that onDestroy can no
                        // longer close.
                        if (isDestroyed()) {
                            return;
                        }
                        // Missing data is treated like a failed request, so the failure view is
                        // shown instead of waiting forever.
                        GetTTVideoUploadAuthVO authInfo = response.getData();
                        if (authInfo != null) {
                            startUploader(videoPath, authInfo);
                        } else {
                            releaseUploader();
                            showUploadFailed();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<GetTTVideoUploadAuthVO> response) {
                        releaseUploader();
                        showUploadFailed();
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    private void resumeUpload() {
        if (uploader != null) {
            uploader.start();
        }
    }

    /**
     * Confirming closes the screen without saving; dismissing the dialog leaves everything as it
     * was.
     */
    private void showExitConfirmDialog() {
        new CommonResourceDialog(activity)
                .setDialogContentText("返回后不会保存当前操作")
                .setOnCommonDialogListener(new OnCommonDialogListener() {
                    @Override
                    public void onClickOK() {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Every listener lazily creates its own ClickMethodProxy and passes it a hook parameter naming
     * the listener class and method; when the proxy returns true, the click is dropped.
     */
    private void bindListener() {
        // 每个点击先交给防抖代理，重复点击时直接忽略
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PublishDynamicImageOrVideoActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                onBackPressed();
            }
        });

        uploadVideoLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PublishDynamicImageOrVideoActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // The camera and video-read permissions are requested first; the video picker
                // opens only once they are granted.
                PermissionUtil.requestPermission(activity, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToSingleVideoChoice(activity, true, new OnSingleVideoChoiceCallBack() {
                            @Override
                            public void onSingleVideoChoice(String videoPath, long playFileDuration) {
                                if (StringUtils.isNotEmpty(videoPath)) {
                                    File videoFile = new File(videoPath);
                                    fileSize = FileUtil.getFileSize(videoFile);

                                    // The limit is 2048 × 1024 × 1024 = 2,147,483,648 bytes, so a
                                    // 1.5 GB file is accepted and a file of exactly that size is
                                    // not.
                                    if (fileSize < 2048L * 1024 * 1024) {
                                        // The order matters: the old upload is closed and the old
                                        // video fields are cleared before the new path is stored,
                                        // since clearing afterwards would wipe the new path.
                                        releaseUploader();
                                        resetVideoSelection();
                                        localVideoPath = videoPath;
                                        // Integer division drops the fraction, so a 65,400 ms clip
                                        // is stored as 65 seconds.
                                        duration = playFileDuration / 1000;
                                        showLocalVideoPreview();

                                        // The upload starts right after selection, so by the time
                                        // Publish is pressed it may already have reached state 3.
                                        requestUploadAuth(videoPath);
                                    } else {
                                        showSizeLimitTip();
                                    }
                                } else {
                                    showMessage("选择视频为空");
                                }
                            }
                        });
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO);
            }
        });

        clearIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PublishDynamicImageOrVideoActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // The uploader is closed first so no late callback can flip the freshly reset
                // state back to uploading or finished.
                releaseUploader();
                resetAll();
                showAddVideoPlaceholder();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam hookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/PublishDynamicImageOrVideoActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(hookParam)) {
                    return;
                }
                // Picture mode may need a picture upload before submitting; video mode submits
                // directly because its upload has already been checked by validateVideoContent.
                if (dynamicType == 200) {
                    if (validateTextContent()) {
                        uploadImagesThenSubmit();
                    }
                } else if (validateVideoContent()) {
                    submitDynamic();
                }
            }
        });
    }

    private void showFormatTip() {
        new CommonDialog(activity)
                .setContentText("视频仅支持 .mp4 格式")
                .removeOkBtn()
                .setCancelBtnTextAndListener("知道了", null)
                .show();
    }

    private void showSizeLimitTip() {
        new CommonDialog(activity)
                .setContentText(String.format("视频大小不可超过 %sG", maxVideoSizeGb))
                .removeOkBtn()
                .setCancelBtnTextAndListener("知道了", null)
                .show();
    }

    /**
     * Works out how many more pictures fit under the cap before opening the picker; with no list
     * in the loader the full cap of 9 is offered.
     */
    private void pickImages() {
        int canPickMaxCount = maxImageCount;
        if (getSelectedImages() != null) {
            canPickMaxCount = maxImageCount - getSelectedImages().size();
        }

        // Copied into a final local so the anonymous callback below can capture it.
        final int remaining = canPickMaxCount;
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToMultipleImageChoice(activity, remaining, new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> chosenImagePaths) {
                        // 压缩并追加图片
                        OSSPictureCompress pictureCompress = new OSSPictureCompress(activity);
                        pictureCompress.setModule(OSSModule.DEFAULT.getValue());
                        pictureCompress.setPhone(PreferUtils.getPersonMobile());
                        pictureCompress.startCompress(new ArrayList<>(chosenImagePaths), true, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
                                    pictureLoaderView.addPictureList(uploadImageInfoList);
                                }
                            }
                        });
                    }
                });
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * If the uploader cannot be created the method returns without starting anything, and the
     * state fields stay as they were.
     */
    private void startUploader(String path, GetTTVideoUploadAuthVO authInfo) {
        try {
            uploader = new TTVideoUploaderTop();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        uploader.setUploadConfig(buildUploaderConfig(path, authInfo));
        uploader.setListener(new TTVideoUploaderListenerTop() {
            @Override
            public void onNotify(int state, long param, TTVideoInfoTop info) {
                // State 0 is success, 1 progress and 2 failure; any other state code is ignored.
                if (state == 0) {
                    // Stored before showUploadSucceed so submitDynamic can read the video id and
                    // cover URI once state is 3.
                    uploadedVideoInfo = info;
                    showUploadSucceed();
                    showMessage("视频上传成功");
                } else if (state == 1) {
                    showUploadProgress(param);
                } else if (state == 2) {
                    showUploadFailed();
                }
            }

            @Override
            public void onLog(int level, int type, String msg) {
            }
        });

        uploader.start();
    }

    /**
     * Must run before initViews and bindListener, which both use these fields.
     */
    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        titleEdit = findViewById(R.id.edtTitle);
        contentEdit = findViewById(R.id.edtContent);
        pictureLoaderView = findViewById(R.id.plvPicture);
        uploadVideoTopLayout = findViewById(R.id.lltUploadVideoTop);
        uploadVideoLayout = findViewById(R.id.rltUploadVideo);
        videoPictureView = findViewById(R.id.imvVideoPicture);
        addPictureLayout = findViewById(R.id.lltAddPicture);
        addPictureIcon = findViewById(R.id.imvAddPicture);
        addTextView = findViewById(R.id.tvAddText);
        videoPlayIcon = findViewById(R.id.imvVideoPlay);
        clearIcon = findViewById(R.id.imvClear);
        publishVideoHintView = findViewById(R.id.tvPublishDynamicVideoHint);
        uploadProgressView = findViewById(R.id.tvUploadProgress);
        uploadSucceedView = findViewById(R.id.tvUploadSucceed);
        uploadFailedView = findViewById(R.id.tvUploadFailed);
        uploadingLayout = findViewById(R.id.lltUploading);
        uploadingStatusView = findViewById(R.id.tvUploadingStatus);
        publishButton = findViewById(R.id.btnPublish);
        contentLayout = findViewById(R.id.lltContent);
    }

    private void initViews() {

        // The type defaults to 200, so an intent without it opens the picture-and-text mode.
        serviceId = getIntent().getStringExtra("serviceId");
        dynamicId = getIntent().getStringExtra("dynamicId");
        dynamicType = getIntent().getIntExtra("dynamicType", 200);

        if (dynamicType == 200) {
            titleView.setText("发图文动态");
            pictureLoaderView.setVisibility(View.VISIBLE);
            uploadVideoTopLayout.setVisibility(View.GONE);
            setupPictureLoader();
            // Both modes cap the title at 30 characters; only picture mode shows the body field,
            // which is capped at 20000.
            EditTextUtils.emojiFilter(titleEdit, 30);
            EditTextUtils.emojiFilter(contentEdit, 20000);
            titleEdit.setHint("请输入标题，30个字符以内 (选填)");
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText("发视频动态");
            uploadVideoTopLayout.setVisibility(View.VISIBLE);
            pictureLoaderView.setVisibility(View.GONE);
            EditTextUtils.emojiFilter(titleEdit, 30);
            titleEdit.setHint("内容描述，30个字以内 (必填)");
            contentLayout.setVisibility(View.GONE);
        }

        // Loaded after the layout has been shaped for the type, so bindDynamic writes into views
        // that are already set up.
        if (StringUtils.isNotEmpty(dynamicId)) {
            loadDynamicDetail();
        }
    }

    /**
     * Returns null when the JSON is malformed or the input is null, which callers must handle.
     */
    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String pictextJson) {
        Gson gson = new Gson();
        List<DynamicPictextInfoVO> gsonList = null;
        try {
            gsonList = gson.fromJson(pictextJson, new TypeToken<List<DynamicPictextInfoVO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return gsonList;
    }

    /**
     * An empty or missing list counts as all uploaded; otherwise a single picture not yet uploaded
     * makes it false.
     */
    public boolean isAllImagesUploaded() {
        List<UploadImageInfo> images = getSelectedImages();
        if (images == null || images.size() == 0) {
            Logger.d("all images is uploaded");
            return true;
        }

        for (UploadImageInfo info : images) {
            if (!info.isUploaded()) {
                return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic_image_or_video);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running upload is closed, so its listener no longer touches this destroyed screen.
        releaseUploader();
    }

    /**
     * Runs on the main thread; results from other screens are skipped by comparing sourceFrom with
     * this class's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        if (PublishDynamicImageOrVideoActivity.class.getSimpleName().equals(event.sourceFrom)) {
            // Upload results are merged into the loader first, so the check below sees their
            // updated flags.
            pictureLoaderView.updateImageInfosUploaded(event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                // The loading dialog shown before the upload stays open here and is closed by the
                // submit request's onFinish.
                submitDynamic();
            } else {
                // If any picture is still not uploaded nothing is submitted, and the dialog is
                // closed so the user can retry.
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }
}
