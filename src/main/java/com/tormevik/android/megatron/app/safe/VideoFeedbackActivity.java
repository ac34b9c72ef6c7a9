/*
 * Collects a problem report for a video: the user toggles up to two reasons, attaches up to six
 * photos and may add remarks. After every change, the commit button is styled as enabled or
 * disabled by checkParams(false). A click runs checkParams(true), which shows the first failing
 * rule. If every photo is already uploaded the report is posted at once; otherwise
 * UploadImageService uploads the photos and the UploadImagesFinishedEvent handler resumes the
 * submit. The request carries the chosen reasons and photo URLs as comma-separated strings, along
 * with device, network, app version and plan data from the opening intent.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.CompressFailureHandler;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.safe.GoToVideoFeedbackDTO;
import com.tormevik.android.megatron.app.bean.safe.VideoFeedbackDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class VideoFeedbackActivity extends CommonActivity {

    private TextView titleText;
    private TextView reason1Text;
    private TextView reason2Text;
    private PictureLoaderView pictureLoaderView;
    private EditText remarksEditText;
    private Button commitButton;

    /**
     * Reason toggles; each click flips one, and at least one must be true for checkParams to pass.
     */
    private boolean reason1Selected;
    private boolean reason2Selected;

    /**
     * Plan, data and cycle ids from the "videoFeedbackDTO" intent extra; if it is null, every
     * submit stops with a parameter error.
     */
    private GoToVideoFeedbackDTO goToDTO;

    /**最大图片数量*/
    private static final int MAX_PICTURE_COUNT = 6;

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
        // Stops the upload service when the screen is destroyed, so an upload started by
        // submitOrUpload does not outlive it.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    private void findViews(){
        titleText = findViewById(R.id.tvTitle);
        reason1Text = findViewById(R.id.tvReason1);
        reason2Text = findViewById(R.id.tvReason2);
        pictureLoaderView = findViewById(R.id.plvErrorPhoto);
        remarksEditText = findViewById(R.id.edtRemarks);
        commitButton = findViewById(R.id.btnCommit);
    }

    private void initViews(){
        titleText.setText("问题反馈");
        goToDTO = (GoToVideoFeedbackDTO) getIntent().getSerializableExtra("videoFeedbackDTO");

        setupPictureLoader();
        // Called once here so the button starts in its disabled style, since no reason or photo is
        // chosen yet.
        refreshCommitButton();
    }

    private void bindListener(){

        reason1Text.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/VideoFeedbackActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Flipping the flag and then restyling also refreshes the commit button through
                // updateReasonStyle.
                reason1Selected = !reason1Selected;
                updateReasonStyle(reason1Text, reason1Selected);
            }
        });

        reason2Text.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/VideoFeedbackActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                reason2Selected = !reason2Selected;
                updateReasonStyle(reason2Text, reason2Selected);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/VideoFeedbackActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The button is only restyled, never disabled, so the click checks again and shows
                // the reason when the form is incomplete.
                if (checkParams(true)) {
                    submitOrUpload();
                }
            }
        });
    }

    public void btnBarBack_Click(View view){
        finish();
    }

    /**
     * 搜集参数，校验参数
     */
    private boolean checkParams(boolean showMsg){
        String msg = "";

        // Checks run in order, and each later one runs only while msg is still empty, so only the
        // first failure is reported: missing intent data, then no reason, then no photo.
        if (goToDTO == null) {
            msg = "参数错误";
        }

        if (StringUtils.isEmpty(msg) && !reason1Selected && !reason2Selected) {
            msg = "请选择原因!";
        }

        if (StringUtils.isEmpty(msg) && getPictureInfos().size() == 0) {
            msg = "请上传凭证!";
        }

        // With showMsg false the result is used only for styling, and nothing is shown to the
        // user.
        if (showMsg && StringUtils.isNotEmpty(msg)) {
            showMessage(msg);
        }

        return StringUtils.isEmpty(msg);
    }

    /**
     * 初始化图片加载控件
     */
    private void setupPictureLoader(){
        pictureLoaderView.setMaxCount(MAX_PICTURE_COUNT);
        pictureLoaderView.setSpanCount(4);
        // Photos are removed without a confirmation dialog; the onRemovePicture callback then
        // restyles the button.
        pictureLoaderView.setIsShowDeleteTipDialog(false);
        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // Camera and image-reading permissions are requested before the picker opens;
                // choosePictures runs only from the granted callback.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        choosePictures();
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> urlList, int currentIndex) {
                AppRouterTool.goToShowBigImage(activity,urlList,currentIndex);
            }

            @Override
            public void onRemovePicture(UploadImageInfo removedInfo) {
                refreshCommitButton();
            }
        });
    }

    /**
     * 刷新提交按钮
     */
    private void refreshCommitButton(){
        boolean paramsCorrect = checkParams(false);

        if (paramsCorrect) {
            commitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            commitButton.setTextColor(getResources().getColor(R.color.white));
        } else{
            commitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            commitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新原因选项的样式
     *
     * @param selected true为已选择
     */
    private void updateReasonStyle(TextView reasonText, boolean selected){
        if (selected) {
            reasonText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            reasonText.setBackgroundResource(R.drawable.bg_stroke_f66e2c_1dp_solid_ffece3_radius_18dp);
        } else {
            reasonText.setTextColor(activity.getResources().getColor(R.color.font_color_1E0B02));
            reasonText.setBackgroundResource(R.drawable.bg_stroke_cecac9_1dp_solid_white_radius_18dp);
        }

        refreshCommitButton();
    }

    private String buildPicUrls(){
        StringBuilder strBuilder = new StringBuilder();
        List<UploadImageInfo> imageInfoList = getPictureInfos();
        if(imageInfoList != null){
            for (UploadImageInfo uploadImageInfo : imageInfoList){
                // Each URL is prefixed with a comma and the first comma is then removed, giving
                // "a,b,c"; an empty list gives an empty string.
                strBuilder.append(",");
                strBuilder.append(uploadImageInfo.getRemoteUrl());
            }
        }
        String picUrls = strBuilder.toString().replaceFirst(",", "");
        return picUrls;
    }

    private String buildReasonText(){
        StringBuilder strBuilder = new StringBuilder();
        // The on-screen reason labels are the values sent; with both selected the result is
        // "label1,label2", and with one it is just that label.
        if(reason1Selected){
            strBuilder.append(",");
            strBuilder.append(reason1Text.getText().toString());
        }

        if(reason2Selected){
            strBuilder.append(",");
            strBuilder.append(reason2Text.getText().toString());
        }

        String reasonText = strBuilder.toString().replaceFirst(",", "");
        return reasonText;
    }

    /**
     * 构建提交信息
     */
    private VideoFeedbackDTO buildFeedbackDTO(){
        VideoFeedbackDTO dto = new VideoFeedbackDTO();
        dto.setDriverId(PreferUtils.getPersonId());

        String model = SystemTool.getDeviceModel();
        dto.setPhoneModel(model);


        String systemVersion = SystemTool.getSystemVersion();
        // The version is sent with an "Android" prefix and no space between them.
        dto.setSystemVersion(String.format("Android%s",systemVersion));

        // Stays null if the package lookup fails, and is then sent as null.
        String versionName = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String networkType = SystemTool.getNetworkType(activity);
        // "WIFI" is sent as is; any other type is sent as the operator name followed directly by
        // the network type.
        if("WIFI".equals(networkType)){
            dto.setNetWork(networkType);
        }else{
            dto.setNetWork(SystemTool.getOperatorName(activity) + networkType);
        }

        dto.setSoftwareVersion(versionName);
        dto.setFeedbackReason(buildReasonText());
        dto.setFeedbackPics(buildPicUrls());
        dto.setFeedbackExplain(remarksEditText.getText().toString());

        if (goToDTO != null) {
            dto.setPlanId(goToDTO.getPlanId());
            dto.setPlanType(goToDTO.getPlanType());
            dto.setDataId(goToDTO.getDataId());
            dto.setCycleId(goToDTO.getCycleId());
        }

        return dto;
    }

    /**
     * 获取附件列表
     */
    private ArrayList<UploadImageInfo> getPictureInfos(){
        return (ArrayList) pictureLoaderView.getImageInfos();
    }

    /**
     * 提交反馈问题
     */
    private void submitFeedback(){
        Call<SafeBase<Void, Void>> call = RetrofitManager.createSafeService().videoFeedback(buildFeedbackDTO());
        // The request is asynchronous; onFinish closes the loading dialog shown by the caller, and
        // only onSuccess closes the screen.
        call.enqueue(new SafeCallBack<Void, Void>() {
            @Override
            public void onFailure(SafeBase<Void, Void> rspData) {
                showMessage(rspData.getMsg());
            }

            @Override
            public void onSuccess(SafeBase<Void, Void> rspData) {
                showMessage("提交成功!");
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 选择图片
     */
    private void choosePictures(){
        int leftCount;
        // Remaining slots are 6 minus the photos already attached; for example, with 4 photos the
        // picker allows 2, and with 6 only the limit message is shown.
        if (getPictureInfos() != null) {
            leftCount = MAX_PICTURE_COUNT - getPictureInfos().size();
        } else {
            leftCount = MAX_PICTURE_COUNT;
        }
        if (leftCount == 0) {
            showMessage(String.format("最多选择%s张", MAX_PICTURE_COUNT));
        } else {
            AppRouterTool.goToMultipleImageChoice(activity, false, leftCount, new OnMultipleImageChoiceCallBack() {
                @Override
                public void onMultipleImageSelect(List<String> paths) {
                    // Chosen files are compressed before they are added; on success the resulting
                    // infos go into the loader and the button is restyled, while failures go to
                    // CompressFailureHandler and add nothing.
                    OSSPictureCompress compress = new OSSPictureCompress(activity);
                    compress.setModule(OSSModule.SAFE.getValue());
                    compress.setPhone(PreferUtils.getPersonMobile());
                    compress.startCompress(new ArrayList<>(paths), new OSSPictureCompress.CompressCallback() {
                        @Override
                        public void onFailure(String errorMsg) {
                            CompressFailureHandler.onFailure(this,errorMsg);
                        }

                        @Override
                        public void onSucceed(List<UploadImageInfo> uploadImageInfos) {
                            if (uploadImageInfos != null) {
                                pictureLoaderView.addPictureList(uploadImageInfos);
                                refreshCommitButton();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 提交或者上传图片
     */
    private void submitOrUpload(){
        // When every photo is already uploaded the service is skipped; otherwise the current list
        // is handed to UploadImageService under the "OBJECT" extra, and submission waits for its
        // finish event.
        if(isAllImagesUploaded()){
            getLoadDialog().show();
            submitFeedback();
        }else{
            getLoadDialog().show("正在上传文件...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", getPictureInfos());
            startService(intent);
        }
    }

    /**
     * Returns true for an empty or null list, and false as soon as one photo is not marked
     * uploaded.
     */
    public boolean isAllImagesUploaded(){
        List<UploadImageInfo> imageInfoList = getPictureInfos();
        if(imageInfoList != null){
            for (UploadImageInfo imageInfo : imageInfoList){
                if(!imageInfo.isUploaded()){
                    return false;
                }
            }
        }

        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * Runs on the main thread and records the upload results in the loader first, so the check
     * that follows sees them. It then either re-shows the default loading dialog and submits, or
     * reports the failure and closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event){
        //图片上传结束
        pictureLoaderView.updateImageInfosUploaded(event.uploadImageInfoList);
        if(isAllImagesUploaded()){
            getLoadDialog().show();
            submitFeedback();
        }else{
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
