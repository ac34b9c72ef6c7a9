/*
 * Lets a uniapp caller pick images and videos, uploads them, and returns their remote URLs in
 * selection order. Once permissions are granted, initViews opens the multi-choice picker.
 * uploadSelectedMedia then splits the picks, compresses the images and hands both lists to
 * UploadImageVideoService, tagging each item with its selection index in extras. The service
 * reports back through an EventBus event handled by onUploadImagesFinishedEvent, which checks the
 * upload flags and calls finishWithResult to rebuild the ordered list as the activity result.
 * imageChoices and videoChoices are filled at upload time and read again when the result arrives.
 */
package com.tormevik.android.megatron.app.uniapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.model.UploadVideoInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleAllChoiceCallBack;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.UploadImageVideoService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.tormevik.android.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * uniapp选择和上传图片/视频页面
 */
public class SelectUploadPictureVideoActivity extends CommonActivity {

    /**
     * Picks of type 1, filled by uploadSelectedMedia. Their order matches the compressed image
     * list, so position i here supplies the selection index for image i.
     */
    private List<OnMultipleAllChoiceVO> imageChoices = new ArrayList<>();
    /**
     * Every pick not of type 1. Its size is compared with the service's video list when the upload
     * finishes.
     */
    private List<OnMultipleAllChoiceVO> videoChoices = new ArrayList<>();

    /**
     * Sorts picks into images and videos, builds upload info for each video, then compresses the
     * images before starting the upload service. With no images, the service starts at once with
     * videos only.
     */
    private void uploadSelectedMedia(List<OnMultipleAllChoiceVO> records) {
        // 将选择的图片和视频进行分类
        List<String> imgPathList = new ArrayList<>();
        for (OnMultipleAllChoiceVO choiceVO : records) {
            // Type 1 is treated as an image and any other value as a video.
            if (choiceVO.getType() == 1) {
                imageChoices.add(choiceVO);
                imgPathList.add(choiceVO.getUrl());
            } else {
                videoChoices.add(choiceVO);
            }
        }

        // One dialog spans compression and upload. It is dismissed on a failure path here or when
        // the finished event arrives.
        getLoadDialog().show();
        List<UploadVideoInfo> uploadVideoInfoList = null;
        if (ListUtil.isNotNullList(videoChoices)) {
            uploadVideoInfoList = new ArrayList<>();
            for (OnMultipleAllChoiceVO videoChoice : videoChoices) {
                UploadVideoInfo uploadVideoInfo = OSSFileUploadPrepareUtil.createDefaultUploadVideoInfo(activity,
                        OSSModule.VIOLATION_MANAGE.getValue(), PreferUtils.getPersonMobile(), videoChoice);
                // The selection index is stored as text in extras so finishWithResult can put the
                // video back in its original position.
                uploadVideoInfo.setExtras(videoChoice.getIndex() + "");
                uploadVideoInfoList.add(uploadVideoInfo);
            }
        }

        if (ListUtil.isNotNullList(imgPathList)) {
            OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity,
                    OSSModule.VIOLATION_MANAGE.getValue(), PreferUtils.getPersonMobile());
            // The compressor's own dialog is turned off because the activity's dialog is already
            // showing.
            ossPictureCompress.setShowLoadingDialog(false);

            // Copied into an effectively final local so the anonymous callback can use it.
            List<UploadVideoInfo> finalUploadVideoInfoList = uploadVideoInfoList;
            ossPictureCompress.startCompress(imgPathList, new OSSPictureCompress.CompressCallback() {
                @Override
                public void onFailure(String msg) {
                    // A compression failure shows the compressor's message and closes the page
                    // without setting a result.
                    getLoadDialog().dismiss();
                    showMessage(msg);
                    finish();
                }

                @Override
                public void onSucceed(List<UploadImageInfo> imageInfos) {
                    // Item i of the compressed list is paired with imageChoices.get(i), so this
                    // depends on the compressor returning one result per path in the same order. A
                    // count mismatch closes the page silently without starting the upload.
                    if (imageInfos != null && imageInfos.size() == imgPathList.size()) {
                        for (int i = 0; i < imageInfos.size(); i++) {
                            UploadImageInfo imageInfo = imageInfos.get(i);
                            imageInfo.setExtras(imageChoices.get(i).getIndex() + "");
                        }
                        startUploadService(imageInfos, finalUploadVideoInfoList);
                    } else {
                        getLoadDialog().dismiss();
                        finish();
                    }
                }
            });
        } else {
            // With no images, the image extra is null and only videos go to the service.
            startUploadService(null, uploadVideoInfoList);
        }
    }

    /**
     * 启动上传图片/视频服务
     */
    private void startUploadService(List<UploadImageInfo> imageInfos, List<UploadVideoInfo> uploadVideoInfoList) {
        // The ArrayList casts select Intent's Serializable overload of putExtra; a null list is
        // stored as a null extra.
        Intent intent = new Intent(activity, UploadImageVideoService.class);
        // 将需要上传的图片/视频信息传入service
        intent.putExtra("uploadImageInfoList", (ArrayList<UploadImageInfo>) imageInfos);
        intent.putExtra("uploadVideoInfoList", (ArrayList<UploadVideoInfo>) uploadVideoInfoList);
        // The simple class name lets onUploadImagesFinishedEvent ignore finished events from
        // uploads started by other pages.
        intent.putExtra("sourceFrom", SelectUploadPictureVideoActivity.class.getSimpleName());
        startService(intent);
    }

    private void initViews() {
        // The request DTO arrives as a Serializable extra; without it the page closes at once.
        SelectUploadPictureVideoDTO selectUploadPictureVideoDTO = (SelectUploadPictureVideoDTO)getIntent()
                .getSerializableExtra("selectUploadPictureVideoDTO");
        if(selectUploadPictureVideoDTO != null){
            PermissionUtil.requestPermission(activity, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // getIsHaveCamera() == 1 turns the camera on in the picker, and the max count
                    // and max video seconds pass through unchanged. Cancelling the picker closes
                    // the page without a result.
                    AppRouterTool.goToMultipleAllChoice(activity,
                            selectUploadPictureVideoDTO.getIsHaveCamera()==1,
                            selectUploadPictureVideoDTO.getMaxCount(),
                            selectUploadPictureVideoDTO.getVideoMaxSecond(),
                            new OnMultipleAllChoiceCallBack() {
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onMultipleAllChoice(List<OnMultipleAllChoiceVO> records) {
                                    uploadSelectedMedia(records);
                                }
                            });
                }

                @Override
                public void onPermissionRefuse() {
                    // On refusal the picker is never opened and the page closes.
                    finish();
                }
            },
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO);
        } else {
            finish();
        }
    }

    /**
     * Merges uploaded images and videos back into selection order. For each index i from 0 to
     * totalCount-1, it adds the image whose extras parse to i, then any video whose extras parse
     * to i. Example: picks video(0), image(1), image(2) give totalCount 3 and the result video,
     * image, image. An index outside that range gets no entry. RESULT_OK is set only when at least
     * one item exists; otherwise the page finishes with no result set.
     */
    private void finishWithResult(List<UploadImageInfo> uploadImageInfoList,
                                  List<UploadVideoInfo> uploadVideoInfoList){
        int totalCount = 0;
        if(ListUtil.isNotNullList(uploadImageInfoList)){
            totalCount = uploadImageInfoList.size();
        }
        if(ListUtil.isNotNullList(uploadVideoInfoList)){
            totalCount += uploadVideoInfoList.size();
        }
        if(totalCount > 0){
            ArrayList<SelectUploadPictureVideoVO> selectVideoVOList = new ArrayList<>();
            for (int i = 0; i < totalCount; i++) {
                if(ListUtil.isNotNullList(uploadImageInfoList)){
                    for (UploadImageInfo imageInfo : uploadImageInfoList) {
                        if(StringUtils.toInt(imageInfo.getExtras()) == i){
                            SelectUploadPictureVideoVO pictureVideoVO = new SelectUploadPictureVideoVO();
                            pictureVideoVO.setType(1);
                            pictureVideoVO.setUrl(imageInfo.getRemoteUrl());
                            selectVideoVOList.add(pictureVideoVO);
                            break;
                        }
                    }
                }
                if(ListUtil.isNotNullList(uploadVideoInfoList)){
                    for (UploadVideoInfo videoInfo : uploadVideoInfoList) {
                        if(StringUtils.toInt(videoInfo.getExtras()) == i){
                            SelectUploadPictureVideoVO pictureVideoVO = new SelectUploadPictureVideoVO();
                            pictureVideoVO.setType(2);
                            pictureVideoVO.setUrl(videoInfo.getRemoteUrl());
                            pictureVideoVO.setVideoDuration(videoInfo.getVideoDuration());
                            pictureVideoVO.setVideoPicUrl(videoInfo.getVideoPicRemoteUrl());
                            pictureVideoVO.setVideoPicWidth(videoInfo.getVideoPicWidth());
                            pictureVideoVO.setVideoPicHeight(videoInfo.getVideoPicHeight());
                            selectVideoVOList.add(pictureVideoVO);
                            break;
                        }
                    }
                }
            }

            Intent intent = new Intent();
            // The list goes back to the caller under the key OBJECT.
            intent.putExtra("OBJECT", selectVideoVOList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is set before super.onCreate. API 26 alone is left unspecified, and every
        // other level is locked to portrait.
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

    /**
     * Delivered on the main thread, where the dialog and activity calls below are made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageVideoService.UploadImageVideosFinishedEvent event) {
        // Events carrying a different sourceFrom belong to other uploads and are ignored.
        boolean isMatchSourceFrom = SelectUploadPictureVideoActivity.class.getSimpleName().equals(event.sourceFrom);
        if(!isMatchSourceFrom){
            return;
        }

        getLoadDialog().dismiss();

        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
        List<UploadVideoInfo> uploadVideoInfoList = event.uploadVideoInfoList;

        // 图片上传结果
        boolean isUploadImgOK = true;
        // Image flags are checked only when picks and service results are both non-empty and equal
        // in count. A single image not uploaded marks the images as failed.
        if(ListUtil.isNotNullList(imageChoices) && ListUtil.isNotNullList(uploadImageInfoList) && imageChoices.size() == uploadImageInfoList.size()){
            for (UploadImageInfo imageInfo : uploadImageInfoList) {
                if(!imageInfo.isUploaded()){
                    isUploadImgOK = false;
                    break;
                }
            }
        }

        // 视频上传结果
        boolean isUploadVideoOK = true;
        // Videos are checked only if the images passed. A video counts as uploaded only when both
        // the video and its cover picture are.
        if(isUploadImgOK && ListUtil.isNotNullList(videoChoices) &&
                ListUtil.isNotNullList(uploadVideoInfoList) && videoChoices.size() == uploadVideoInfoList.size()) {
            for (UploadVideoInfo videoInfo : uploadVideoInfoList) {
                if(!videoInfo.isUploaded() || !videoInfo.isUploadedVideoPic()){
                    isUploadVideoOK = false;
                    break;
                }
            }
        }

        // Only when both flags are true are the URLs returned; any failure shows one message and
        // closes the page without a result.
        if(isUploadVideoOK){
            if(isUploadImgOK) {
                finishWithResult(uploadImageInfoList,uploadVideoInfoList);
            } else {
                showMessage("图片或者视频上传失败");
                finish();
            }
        } else {
            showMessage("图片或者视频上传失败");
            finish();
        }
    }

}
