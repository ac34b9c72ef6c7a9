/*
 * Lets a Uniapp caller pick pictures and videos together, uploads them to OSS, and returns their
 * remote URLs in the order they were chosen. initViews reads the request DTO, resolves the OSS
 * module and requests media, camera and audio permissions through
 * MultipleChoicePermissionCallback, which opens the picker; MultipleAllChoiceListener then calls
 * uploadMedia. uploadMedia splits the selection into the pictures and videos fields, compresses
 * the images, tags each item with its selection index and starts UploadImageVideoService. The
 * service's finished event comes back through the EventBus subscriber. It checks the upload flags
 * and either returns the ordered list under "OBJECT" or finishes with an error message.
 */
package com.tormevik.android.megatron.app.ui.uniapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.OnMultipleAllChoiceVO;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.model.UploadVideoInfo;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSFileUploadPrepareUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoDTO;
import com.tormevik.android.megatron.app.bean.uniapp.SelectUploadPictureVideoVO;
import com.tormevik.android.megatron.app.services.UploadImageVideoService;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uniapp调用多种选择Activity
 *
 */
public class SelectUploadPictureVideoActivity extends CommonActivity {

    /**
     * Picture and video choices in selection order. uploadMedia appends to these lists, and the
     * finished-event handler compares their sizes with the service's result lists. pictures must
     * stay aligned by position with the compressed image list.
     */
    private List<OnMultipleAllChoiceVO> pictures = new ArrayList<>();
    private List<OnMultipleAllChoiceVO> videos = new ArrayList<>();

    /**
     * 开始上传图片视频
     *
     * @param onMultipleAllChoiceVOList 选择的图片和视频
     * @param module OSS模块
     */
    void uploadMedia(List<OnMultipleAllChoiceVO> onMultipleAllChoiceVOList, String module) {
        List<String> imagePathList = new ArrayList<>();
        for (OnMultipleAllChoiceVO onMultipleAllChoiceVO : onMultipleAllChoiceVOList) {
            // Type 1 marks a picture and any other type is treated as a video. Only pictures are
            // added to the path list sent for compression.
            if (onMultipleAllChoiceVO.getType() == 1) {
                pictures.add(onMultipleAllChoiceVO);
                imagePathList.add(onMultipleAllChoiceVO.getUrl());
            } else {
                videos.add(onMultipleAllChoiceVO);
            }
        }
        // The loading dialog stays up through compression and upload. It is dismissed on a
        // compression failure, on a size mismatch, or in the finished-event handler.
        getLoadDialog().show();

        List<UploadVideoInfo> uploadVideoInfoList = null;
        if (ListUtil.isNotNullList(videos)) {
            uploadVideoInfoList = new ArrayList<>();
            for (OnMultipleAllChoiceVO video : videos) {

                UploadVideoInfo uploadVideoInfo = OSSFileUploadPrepareUtil.createDefaultUploadVideoInfo(
                        activity,
                        module,
                        PreferUtils.getPersonMobile(),
                        video);
                // The selection index is stored as a string in extras so finishWithResult can
                // restore the mixed order. For example, choosing picture, video, picture gives the
                // video the extras "1".
                uploadVideoInfo.setExtras("" + video.getIndex());
                uploadVideoInfoList.add(uploadVideoInfo);

            }
        }

        if (ListUtil.isNotNullList(imagePathList)) {

            OSSPictureCompress compress = new OSSPictureCompress(activity, module, PreferUtils.getPersonMobile());
            compress.setShowLoadingDialog(false);
            // A final copy lets the compression callback pass on the video list, which is null
            // when no videos were chosen.
            final List<UploadVideoInfo> uploadVideoInfoListFinal = uploadVideoInfoList;

            compress.startCompress(imagePathList, new OSSPictureCompress.CompressCallback() {
                @Override
                public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                    // Position i of the compressed list is paired with pictures.get(i), so a count
                    // mismatch aborts instead of tagging the wrong indexes.
                    if (uploadImageInfoList == null || uploadImageInfoList.size() != imagePathList.size()) {
                        getLoadDialog().dismiss();
                        finish();
                        return;
                    }

                    for (int i = 0; i < uploadImageInfoList.size(); i++) {
                        UploadImageInfo uploadImageInfo = uploadImageInfoList.get(i);
                        // This uses the same order in which imagePathList was built, so it relies
                        // on the compressor keeping its input order.
                        uploadImageInfo.setExtras("" + pictures.get(i).getIndex());
                    }


                    startUploadService(uploadImageInfoList, uploadVideoInfoListFinal);

                }

                @Override
                public void onFailure(String reason) {
                    getLoadDialog().dismiss();
                    showMessage(reason);
                    finish();
                }
            });
        } else {
            // With no pictures, compression is skipped and only videos go to the service, so the
            // image extra is null.
            startUploadService(null, uploadVideoInfoList);
        }
    }

    /**
     * Rebuilds the list the caller sees, in selection order. For each index i from 0 to the
     * combined count minus one, it looks for the image and then the video whose extras parse to i.
     * Example: images tagged "0" and "2" and a video tagged "1" give a size of 3 and the order
     * image, video, image. An index that matches nothing adds no entry. A total of zero finishes
     * without a result.
     */
    private void finishWithResult(List<UploadImageInfo> uploadImageInfoList, List<UploadVideoInfo> uploadVideoInfoList) {

        int size = 0;
        if (ListUtil.isNotNullList(uploadImageInfoList)) {
            size += uploadImageInfoList.size();
        }

        if (ListUtil.isNotNullList(uploadVideoInfoList)) {
            size += uploadVideoInfoList.size();
        }
        if (size <= 0) {
            finish();
            return;
        }

        ArrayList<SelectUploadPictureVideoVO> resultList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (ListUtil.isNotNullList(uploadImageInfoList)) {
                for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                    if (StringUtils.toInt(uploadImageInfo.getExtras()) == i) {
                        SelectUploadPictureVideoVO selectUploadPictureVideoVO = new SelectUploadPictureVideoVO();
                        selectUploadPictureVideoVO.setType(1);
                        selectUploadPictureVideoVO.setUrl(uploadImageInfo.getRemoteUrl());
                        resultList.add(selectUploadPictureVideoVO);
                        break;
                    }
                }
            }

            if (ListUtil.isNotNullList(uploadVideoInfoList)) {
                for (UploadVideoInfo uploadVideoInfo : uploadVideoInfoList) {
                    if (StringUtils.toInt(uploadVideoInfo.getExtras()) == i) {
                        SelectUploadPictureVideoVO selectUploadPictureVideoVO = new SelectUploadPictureVideoVO();
                        // Video entries use type 2 and also carry the duration and the remote
                        // cover picture's URL, width and height.
                        selectUploadPictureVideoVO.setType(2);
                        selectUploadPictureVideoVO.setUrl(uploadVideoInfo.getRemoteUrl());
                        selectUploadPictureVideoVO.setVideoDuration(uploadVideoInfo.getVideoDuration());
                        selectUploadPictureVideoVO.setVideoPicUrl(uploadVideoInfo.getVideoPicRemoteUrl());
                        selectUploadPictureVideoVO.setVideoPicWidth(uploadVideoInfo.getVideoPicWidth());
                        selectUploadPictureVideoVO.setVideoPicHeight(uploadVideoInfo.getVideoPicHeight());
                        resultList.add(selectUploadPictureVideoVO);
                        break;
                    }
                }
            }
        }

        Intent intent = new Intent();
        // The whole list goes back as a Serializable extra under "OBJECT" with RESULT_OK.
        intent.putExtra("OBJECT", resultList);
        setResult(RESULT_OK, intent);

        finish();
    }

    private void initViews() {
        Intent intent = getIntent();
        SelectUploadPictureVideoDTO toUniSelectUploadPictureVideoDTO = (SelectUploadPictureVideoDTO) intent.getSerializableExtra("selectUploadPictureVideoDTO");
        if (toUniSelectUploadPictureVideoDTO == null) {
            finish();
            return;
        }
        // An empty or null ossModule in the DTO falls back to OSSModule.DEFAULT.
        String module = "";
        if (StringUtils.isNotEmpty(toUniSelectUploadPictureVideoDTO.getOssModule())) {
            module = toUniSelectUploadPictureVideoDTO.getOssModule();
        } else {
            module = OSSModule.DEFAULT.getValue();
        }

        // All four permissions are requested together. The callback opens the picker only on a
        // grant and finishes the activity on a refusal.
        PermissionUtil.requestPermission(activity,
                new MultipleChoicePermissionCallback(this, toUniSelectUploadPictureVideoDTO, module),
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    private void startUploadService(List<UploadImageInfo> imageInfoList, List<UploadVideoInfo> uploadVideoInfoList) {


        Intent service = new Intent(activity, UploadImageVideoService.class);
        // Both lists are cast to ArrayList so they can go in as Serializable extras. Either may be
        // null when that kind of media was not chosen.
        service.putExtra("uploadImageInfoList", (ArrayList<UploadImageInfo>) imageInfoList);
        service.putExtra("uploadVideoInfoList", (ArrayList<UploadVideoInfo>) uploadVideoInfoList);
        // The simple class name tags this request, so the finished-event handler can ignore events
        // meant for other users of the same service.
        service.putExtra("sourceFrom", SelectUploadPictureVideoActivity.class.getSimpleName());
        startService(service);

    }

    /**
     * Runs on the main thread, so it can dismiss the dialog and finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageVideoService.UploadImageVideosFinishedEvent event) {
        String mineSourceFrom = SelectUploadPictureVideoActivity.class.getSimpleName();
        // Events with any other source name are ignored, and the dialog stays open.
        if (!mineSourceFrom.equals(event.sourceFrom)) {
            return;
        }

        getLoadDialog().dismiss();

        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
        List<UploadVideoInfo> uploadVideoInfoList = event.uploadVideoInfoList;

        //判断图片是否全部上传成功
        boolean isUploadImageSuccess = true;
        // The per-image check runs only when pictures and the returned list are both non-empty and
        // the same size. Otherwise the flag keeps its starting value of true.
        if (ListUtil.isNotNullList(pictures) && ListUtil.isNotNullList(uploadImageInfoList)
                && pictures.size() == uploadImageInfoList.size()) {
            for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                if (!uploadImageInfo.isUploaded()) {
                    isUploadImageSuccess = false;
                    break;
                }
            }
        }

        //判断视频是否全部上传成功
        boolean isUploadVideoSuccess = true;
        // Videos are checked only if the images passed, under the same non-empty and equal-size
        // condition. Each video needs both the file and its cover picture uploaded.
        if (isUploadImageSuccess && ListUtil.isNotNullList(videos) && ListUtil.isNotNullList(uploadVideoInfoList)
                && videos.size() == uploadVideoInfoList.size()) {
            for (UploadVideoInfo uploadVideoInfo : uploadVideoInfoList) {
                if (!uploadVideoInfo.isUploaded() || !uploadVideoInfo.isUploadedVideoPic()) {
                    isUploadVideoSuccess = false;
                    break;
                }
            }
        }

        //判断是否全部上传成功
        if (isUploadImageSuccess && isUploadVideoSuccess) {
            finishWithResult(uploadImageInfoList, uploadVideoInfoList);
        } else {
            // Any false flag shows the message and finishes without a result.
            showMessage("图片或者视频上传失败");
            finish();
        }
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //不设置屏幕方向
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置屏幕方向为竖屏
        }
        super.onCreate(savedInstanceState);

        initViews();
    }
}
