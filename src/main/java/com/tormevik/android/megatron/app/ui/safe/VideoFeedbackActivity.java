/*
 * Collects a problem report for a video: two reasons that can each be toggled, up to six images,
 * and remarks, and sends them to the server. checkParams decides both the submit button's look,
 * when called without a message, and whether a click proceeds, when called with one. Images come
 * from a multiple chooser that opens after the permissions are granted; they are compressed and
 * added to the picture view. On submit, if any image is not yet uploaded, UploadImageService is
 * started with the list, and its finish event, delivered on the main thread, either submits or
 * reports the failure. The load dialog is shown before uploading or submitting and dismissed when
 * the request ends or the upload fails.
 */
package com.tormevik.android.megatron.app.ui.safe;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.bean.PictureLoaderListener;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.safe.GoToVideoFeedbackDTO;
import com.tormevik.android.megatron.app.bean.safe.VideoFeedbackDTO;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFeedbackActivity extends CommonActivity {

    /**
     * Caps both the picture view and the count offered to the chooser in pickImages.
     */
    private static final int MAX_PICTURE_COUNT = 6;

    private TextView titleText;
    private TextView reason1Text;
    private TextView reason2Text;
    private PictureLoaderView pictureView;
    private EditText remarksEdit;
    private Button commitButton;

    /**
     * Toggled by taps on the two reason labels; joinReasons sends the label texts of the selected
     * ones.
     */
    private boolean reason1Selected;
    private boolean reason2Selected;
    private GoToVideoFeedbackDTO feedbackParams;

    private void bindListener() {
        reason1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reason1Selected = !reason1Selected;
                updateReasonStyle(reason1Text, reason1Selected);
            }
        });
        reason2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reason2Selected = !reason2Selected;
                updateReasonStyle(reason2Text, reason2Selected);
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkParams(true)) {
                    uploadAndSubmit();
                }
            }
        });
    }

    /**
     * Checks run in order, and only the first failure's message is kept: missing params, then no
     * reason, then no picture. It returns true only when all pass. With isToast false it is used
     * only to style the button.
     */
    private boolean checkParams(boolean isToast) {
        String feedback = "";
        if (feedbackParams == null) {
            feedback = "参数错误";
        }
        if (StringUtils.isEmpty(feedback) && (!reason1Selected && !reason2Selected)) {
            feedback = "请选择原因!";
        }
        if (StringUtils.isEmpty(feedback) && getPictureInfos().size() == 0) {
            feedback = "请上传凭证!";
        }
        if (isToast && StringUtils.isNotEmpty(feedback)) {
            showMessage(feedback);
        }
        return StringUtils.isEmpty(feedback);
    }


    private void findViews() {
        titleText =  findViewById(R.id.tvTitle);
        reason1Text =  findViewById(R.id.tvReason1);
        reason2Text =  findViewById(R.id.tvReason2);
        pictureView =  findViewById(R.id.plvErrorPhoto);
        remarksEdit =  findViewById(R.id.edtRemarks);
        commitButton =  findViewById(R.id.btnCommit);
    }

    
    private void initViews() {
        titleText.setText("问题反馈");
        // feedbackParams must be read before refreshSubmitButton, because checkParams fails
        // without it and the button would stay in its disabled look.
        feedbackParams = (GoToVideoFeedbackDTO) getIntent().getSerializableExtra("videoFeedbackDTO");
        setupPictureView();
        refreshSubmitButton();
    }

    /**
     * 刷新提交按钮样式
     * */
    private void refreshSubmitButton() {
        // Changes only the look; the button stays clickable, and a click runs checkParams again
        // with a message.
        boolean isAvailable = checkParams(false);
        if (isAvailable) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void setupPictureView() {
        pictureView.setMaxCount(MAX_PICTURE_COUNT);
        pictureView.setSpanCount(4);
        pictureView.setIsShowDeleteTipDialog(false);
        // Removing a picture refreshes the button, since removing the last one makes checkParams
        // fail.
        pictureView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // The chooser opens only after both the camera and image-reading permissions are
                // granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pickImages();
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> uploadImageInfoList, int position) {
                AppRouterTool.goToShowBigImage(activity, uploadImageInfoList, position);
            }

            @Override
            public void onRemovePicture(UploadImageInfo info) {
                refreshSubmitButton();
            }
        });
    }

    /**
     * 问题原因的样式
     * */
    private void updateReasonStyle(TextView textView, boolean isChoice) {
        if (isChoice) {
            textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            textView.setBackgroundResource(R.drawable.bg_stroke_f66e2c_1dp_solid_ffece3_radius_18dp);
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.font_color_1E0B02));
            textView.setBackgroundResource(R.drawable.bg_stroke_cecac9_1dp_solid_white_radius_18dp);
        }
        // Each reason toggle also refreshes the button, since the reason check depends on it.
        refreshSubmitButton();
    }


    /**
     * Puts a comma before each URL, then drops the first comma: URLs a and b give ",a,b" and then
     * "a,b". An empty list gives an empty string.
     */
    private String joinPictureUrls() {
        StringBuilder stringBuilder = new StringBuilder();
        List<UploadImageInfo> dataList = getPictureInfos();
        if (dataList != null) {
            for (UploadImageInfo info : dataList) {
                stringBuilder.append(",");
                stringBuilder.append(info.getRemoteUrl());
            }
        }
        return stringBuilder.toString().replaceFirst(",","");
    }

    /**
     * versionName stays null if the package lookup fails. Network is sent as "WIFI" alone, or
     * otherwise with the operator name put before the network type.
     */
    private VideoFeedbackDTO buildFeedbackDto() {
        VideoFeedbackDTO dto = new VideoFeedbackDTO();
        dto.setDriverId(PreferUtils.getPersonId());
        dto.setPhoneModel(SystemTool.getDeviceModel());
        dto.setSystemVersion(String.format("Android%s", SystemTool.getSystemVersion()));
        String versionName = null;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String netWork = SystemTool.getNetworkType(activity);
        if ("WIFI".equals(netWork)) {
            dto.setNetWork(netWork);
        } else {
            dto.setNetWork(SystemTool.getOperatorName(activity) + netWork);
        }
        dto.setSoftwareVersion(versionName);
        dto.setFeedbackReason(joinReasons());
        dto.setFeedbackPics(joinPictureUrls());
        dto.setFeedbackExplain(remarksEdit.getText().toString());
        // Plan, data and cycle ids come from the intent params; checkParams has already made sure
        // these are present before submitting.
        if (feedbackParams != null) {
            dto.setPlanId(feedbackParams.getPlanId());
            dto.setPlanType(feedbackParams.getPlanType());
            dto.setDataId(feedbackParams.getDataId());
            dto.setCycleId(feedbackParams.getCycleId());
        }
        return dto;
    }

    /**
     * Same comma scheme as joinPictureUrls: both reasons selected give "label1,label2", and none
     * gives an empty string.
     */
    private String joinReasons() {
        StringBuilder reasons = new StringBuilder();
        if (reason1Selected) {
            reasons.append(",");
            reasons.append(reason1Text.getText().toString());
        }
        if (reason2Selected) {
            reasons.append(",");
            reasons.append(reason2Text.getText().toString());
        }
        return reasons.toString().replaceFirst(",","");
    }


    /**
     * The cast assumes the picture view returns an ArrayList; uploadAndSubmit also puts this list
     * into an intent extra.
     */
    private ArrayList<UploadImageInfo> getPictureInfos() {
        return (ArrayList<UploadImageInfo>) pictureView.getImageInfos();
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedback() {
        // onFinish dismisses the load dialog shown by uploadAndSubmit or
        // onUploadImagesFinishedEvent; only success closes the screen.
        RetrofitManager.createSafeService().videoFeedback(buildFeedbackDto()).enqueue(new SafeCallBack<Void,Void>() {
            @Override
            public void onSuccess(SafeBase<Void, Void> hvBase) {
                showMessage("提交成功!");
                finish();
            }

            @Override
            public void onFailure(SafeBase<Void, Void> hvBase) {
                showMessage(hvBase.getMsg());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void pickImages() {
        // Offers only the remaining slots, e.g. four pictures already added leave 2; with none
        // left it shows a message and does not open the chooser.
        int availableImageCount = MAX_PICTURE_COUNT;
        if (getPictureInfos() != null) {
            availableImageCount = MAX_PICTURE_COUNT - getPictureInfos().size();
        }
        if (availableImageCount == 0) {
            showMessage(String.format("最多选择%s张", MAX_PICTURE_COUNT));
            return;
        }
        AppRouterTool.goToMultipleImageChoice(activity, false, availableImageCount, new OnMultipleImageChoiceCallBack() {
            @Override
            public void onMultipleImageSelect(List<String> imagePathList) {
                // Selected paths are compressed for the SAFE module; on success the results are
                // added to the view and the button is refreshed, and a null list is ignored.
                OSSPictureCompress compress = new OSSPictureCompress(activity);
                compress.setModule(OSSModule.SAFE.getValue());
                compress.setPhone(PreferUtils.getPersonMobile());
                compress.startCompress(new ArrayList<>(imagePathList), new OSSPictureCompress.CompressCallback() {
                    @Override
                    public void onFailure(String errText) {
                        OssCompressUtil.compressPicture(this,errText);
                    }

                    @Override
                    public void onSucceed(List<UploadImageInfo> uploadImageInfos) {
                        if (uploadImageInfos != null) {
                            pictureView.addPictureList(uploadImageInfos);
                            refreshSubmitButton();
                        }
                    }
                });
            }
        });
    }


    private void uploadAndSubmit() {
        // With every image uploaded, including the case of no images, it submits at once.
        // Otherwise it starts the upload service with the list, and submission continues in
        // onUploadImagesFinishedEvent.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFeedback();
        } else {
            getLoadDialog().show("正在上传文件...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", getPictureInfos());
            startService(intent);
        }
    }


    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 获取当前文件上传的状态
     *
     * @return true:所有文件上传完成 false:有文件未上传完成
     */
    public boolean isAllImagesUploaded() {
        // An empty or null list counts as fully uploaded.
        List<UploadImageInfo> dataList = getPictureInfos();
        if (dataList != null && dataList.size() != 0) {
            for (UploadImageInfo info : dataList) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_feedback);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the upload service so it does not keep running after the screen is gone.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Merges the uploaded states from the event, then checks again. If any image is still not
        // uploaded, the dialog is closed and the user can press submit, which starts the service
        // again for the remaining images.
        pictureView.updateImageInfosUploaded(event.uploadImageInfoList);
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFeedback();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
