/*
 * Runs a user's identity verification screen: an ID card scan, a face check, then submission of
 * the recognised card data and three photos for audit. Pressing start or retry asks for camera
 * permission and starts a callback chain: scan card, fetch OCR sign, compress front image, create
 * face order, run the face check, fetch photo sign, fetch the face photo, then save it on a
 * background task. Each step starts the next one from its success callback, and any failure shows
 * the error state and dismisses the shared loading dialog. The idCardInfo, uploadImages and date
 * fields are filled during that chain and read later by buildAuditDTO on commit, which submits
 * directly or first uploads through UploadImageService and waits for its completion event.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.DrawableHorizontalButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditDTO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameFeedBackEvent;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameVerifyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.IdCardInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :人员实名认证页面
 */
public class LARealNameVerifyActivity extends CommonActivity {
    /**
     * Request type passed to requestOcrSign; only this value makes the sign callback continue to
     * compressFrontImage.
     */
    private static final int ID_CARD_FRONT_TYPE = 2;
    private Button backButton;
    private TextView titleText;
    private Button titleRightButton;
    private LinearLayout hintLayout;
    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView nameText;
    private TextView idNumberText;
    private TextView expiryDateText;
    private LinearLayout commitLayout;
    private Button startVerifyButton;
    private Button commitButton;
    private Button reVerifyButton;
    private LinearLayout errorLayout;
    private TextView artificialText;
    private LinearLayout artificialLayout;
    private DrawableHorizontalButton artificialButton;

    private ArrayList<UploadImageInfo> uploadImages;//手持身份照、正面、反面的图片信息
    /**
     * Result of the last successful card scan, set in scanIdCard; compressFrontImage,
     * fillIdCardInfo and buildAuditDTO all read it afterwards.
     */
    private IdCardInfo idCardInfo;
    /**
     * Built once in initViews for the VERIFY module and the user's mobile, and reused by every
     * fillIdCardInfo call.
     */
    private OSSPictureCompress pictureCompressor;
    /**
     * Start and end of the card's validity in dotted yyyy.MM.dd form, split out in fillIdCardInfo
     * and reformatted by buildAuditDTO.
     */
    private String idCardStartDate;
    private String idCardEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_verify);
        findViews();
        initViews();
        bindListener();
    }
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Stopping the upload service here ends any upload started by submitVerify once the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity.stopService(new Intent(activity, UploadImageService.class));
    }
    private void findViews(){
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        titleRightButton = findViewById(R.id.btnTitleRight);
        hintLayout = findViewById(R.id.lltHint);
        frontImageView = findViewById(R.id.imvIDCardFront);
        backImageView = findViewById(R.id.imvIDCardBack);
        nameText = findViewById(R.id.tvName);
        idNumberText = findViewById(R.id.tvIDCardNumber);
        expiryDateText = findViewById(R.id.tvExpiryDate);
        commitLayout = findViewById(R.id.lltCommit);
        startVerifyButton = findViewById(R.id.btnStartVerify);
        commitButton = findViewById(R.id.btnCommit);
        reVerifyButton = findViewById(R.id.btnReVerify);
        errorLayout = findViewById(R.id.lltError);
        artificialText = findViewById(R.id.tvArtificial);
        artificialLayout = findViewById(R.id.lltArtificial);
        artificialButton = findViewById(R.id.btnArtificial);
    }
    private void initViews(){
        titleText.setText("实名认证");
        showServiceButton();
        showInitialState();

        // Starts empty, so submitVerify refuses to commit until a scan has filled it.
        uploadImages = new ArrayList<>();
        pictureCompressor = new OSSPictureCompress(activity, OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());
    }

    private void bindListener(){
        // Each listener below creates its ClickMethodProxy on first click and drops the click when
        // onClickProxy returns true; only then does it run its own action.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                confirmExit();
            }
        });
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                SystemTool.goToDialingInterface(aty ,getResources().getString(R.string.customer_service_tel));
            }
        });

        startVerifyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                requestCameraPermission();
            }
        });

        frontImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Index 0 is the front card photo in the list that showBigImage builds, so
                // position 0 opens on the front side.
                if (uploadImages != null && uploadImages.size() > 0) {
                    showBigImage(uploadImages,0);
                }
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Position 1 opens on the back side in showBigImage's two-item list.
                if (uploadImages != null && uploadImages.size() > 1) {
                    showBigImage(uploadImages,1);
                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                submitVerify();
            }
        });

        reVerifyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                requestCameraPermission();
            }
        });
        artificialText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Sends the audit DTO plus the front (index 1) and back (index 2) images to the
                // feedback screen, leaving either null when the list is too short.
                UploadImageInfo frontImage = null;
                UploadImageInfo backImage = null;
                if(uploadImages != null){
                    if(uploadImages.size() > 1){
                        frontImage = uploadImages.get(1);
                    }
                    if(uploadImages.size() > 2){
                        backImage = uploadImages.get(2);
                    }
                }
                AppRouterTool.goToRealNameVerifyFeedBackActivity(activity,buildAuditDTO(),frontImage,backImage);
            }
        });

        artificialButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LARealNameVerifyActivity$9",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Unlike the text link above, this opens the feedback screen with no card data.
                AppRouterTool.goToRealNameVerifyFeedBackActivity(activity);
            }
        });
    }

    //确保所有图片上传成功
    public boolean isAllImagesUploaded(){
        // A null or empty list returns false, since there are no images to submit.
        if(uploadImages == null || uploadImages.size() == 0){
            // An empty list counts as not uploaded, so a commit cannot go through before
            // compression has added the images.
            return false;
        }
        // A single image that is not yet uploaded makes the whole check fail, which sends
        // submitVerify through the upload service.
        for(UploadImageInfo imageInfo : uploadImages){
            if(!imageInfo.isUploaded()){
                return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 提交实名认证
     */
    private void submitVerify(){
        // The list is empty until the async compression in fillIdCardInfo has called back, or
        // stays empty if compression failed.
        if(uploadImages == null || uploadImages.size() == 0){
            showMessage("图片处理中或处理失败,请稍后重试或重新认证");
            return;
        }
        if(isAllImagesUploaded()){
            submitAudit();
        } else {
            // The dialog stays open until onUploadImagesFinishedEvent either submits the audit or
            // dismisses it.
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(getContext(), UploadImageService.class);
            // The sourceFrom extra lets onUploadImagesFinishedEvent skip completion events started
            // by other screens.
            intent.putExtra("OBJECT", uploadImages);
            intent.putExtra("sourceFrom", LARealNameVerifyActivity.class.getSimpleName());
            activity.startService(intent);
        }
    }

    private void submitAudit() {
        getLoadDialog().show("实名认证中");
        // The server call uses the current image URLs and text fields. The callback's onFinish
        // dismisses the dialog whether it succeeds or fails.
        RetrofitManager.createUnicronService().auditPerson(buildAuditDTO()).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("认证成功");
                //发送实名认证通知
                EventBus.getDefault().post(new RealNameVerifyEvent());
                // Success posts RealNameVerifyEvent for listeners, then returns RESULT_OK to the
                // caller before closing.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 构建审核的DTO
     */
    private RealNameAuditDTO buildAuditDTO(){
        RealNameAuditDTO dto = new RealNameAuditDTO();
        // Images map by position: 0 is the hand-held photo, 1 the card front and 2 the back,
        // matching the order of filePaths in fillIdCardInfo. Any missing index leaves that field
        // unset.
        dto.setBaseUserId(PreferUtils.getPersonId());
        if(uploadImages != null){
            if(uploadImages.size() > 0){
                dto.setHandIdCardPic(uploadImages.get(0).getRemoteUrl());
            }
            if(uploadImages.size() > 1){
                dto.setIdCardFrontPic(uploadImages.get(1).getRemoteUrl());
            }
            if(uploadImages.size() > 2){
                dto.setIdCardBackPic(uploadImages.get(2).getRemoteUrl());
            }
        }
        // Name and ID number come from the displayed text views, not from idCardInfo.
        dto.setName(nameText.getText().toString());
        dto.setIdCardNumber(idNumberText.getText().toString());

        /** 性别（1 男 2 女 ）*/
        int sex = 2;
        // Only the exact value "男" gives 1. Anything else, including a null sex, stays at 2.
        if("男".equals(idCardInfo.getSex())){
            sex = 1;
        }
        dto.setSex(sex);
        // Birth date is converted from slashes to dashes, e.g. 1990/05/20 becomes 1990-05-20.
        dto.setBirthDay(DateUtil.convertDateFormat(idCardInfo.getBirth(),
                "yyyy/MM/dd","yyyy-MM-dd"));
        // The end date is parsed in dotted form, e.g. 2035.03.01 becomes 2035-03-01. A long-term
        // card reaches here as 2999.01.01.
        dto.setIdCardExpireDate(DateUtil.convertDateFormat(idCardEndDate,
                "yyyy.MM.dd","yyyy-MM-dd"));
        dto.setNation(idCardInfo.getNation());
        dto.setIssuingAuthority(idCardInfo.getAuthority());

        dto.setIdCardEffectiveDate(DateUtil.convertDateFormat(idCardStartDate,
                "yyyy.MM.dd","yyyy-MM-dd"));

        return dto;
    }


    /**
     * 填充腾讯云人脸识别的身份证信息
     */
    private void fillIdCardInfo(String faceImageFilePath){
        // Shows the commit state before compression finishes, so a commit tapped too early hits
        // the empty-list message in submitVerify.
        showMessage("获取成功！请核对信息后提交。");
        showCommitState();
        // Clearing the list drops images from any earlier attempt, so a retry never mixes old and
        // new photos.
        uploadImages.clear();
        List<String> filePaths = new ArrayList<>();
        // The order here sets the indexes that buildAuditDTO, showBigImage and the feedback links
        // read: face photo, then front, then back.
        filePaths.add(Uri.fromFile(new File(faceImageFilePath)).getPath());
        filePaths.add(Uri.fromFile(new File(idCardInfo.getFrontImageSrc())).getPath());
        filePaths.add(Uri.fromFile(new File(idCardInfo.getBackImageSrc())).getPath());
        pictureCompressor.startCompress(filePaths, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onFailure(String errorInfo) {
                // Falls back to the interface's default handling, and uploadImages stays empty.
                OSSPictureCompress.CompressCallback.super.onFailure(errorInfo);
            }

            @Override
            public void onSucceed(List<UploadImageInfo> imageInfoList) {
                // Compression results are appended only when the list is non-empty.
                if(imageInfoList != null && imageInfoList.size() > 0){
                    uploadImages.addAll(imageInfoList);
                }
            }
        });
        // Previews show the original scan files, not the compressed copies.
        frontImageView.setImageURI(Uri.fromFile(new File(idCardInfo.getFrontImageSrc())));
        backImageView.setImageURI(Uri.fromFile(new File(idCardInfo.getBackImageSrc())));
        nameText.setText(idCardInfo.getName());
        idNumberText.setText(idCardInfo.getIdNum());
        if(StringUtils.isNotEmpty(idCardInfo.getValidDate())){
            // The validity period is split on "-", e.g. 2015.03.01-2035.03.01 gives start
            // 2015.03.01 and end 2035.03.01.
            String[] dates = idCardInfo.getValidDate().split("-");
            if(dates.length == 2){
                idCardEndDate = dates[1];
            }
            idCardStartDate = dates[0];
            // For a long-term card the end date becomes 2999-01-01 reformatted to 2999.01.01, so
            // buildAuditDTO can parse it. The screen still shows the long-term text.
            if("长期".equals(idCardEndDate)){
                idCardEndDate = DateUtil.convertDateFormat("2999-01-01", "yyyy-MM-dd", "yyyy.MM.dd");
                expiryDateText.setText(idCardStartDate + "-" + "长期");
            } else {
                expiryDateText.setText(idCardStartDate + "-" + idCardEndDate);
            }
        }
    }

    /**
     * 将身份证正面照压缩为Base64
     */
    private void compressFrontImage(String transactionId,String nonce,String sign){
        // Name and number are read now from the scan result and carried through the async
        // compression into the face order request.
        final String name = idCardInfo.getName();
        final String idNum = idCardInfo.getIdNum();
        ImageUtil.compress2Base64(idCardInfo.getFrontImageSrc(), new ImageUtil.Compress2Base64Listener() {
            @Override
            public void onFailure() {
                // Compression failure ends the chain here, closing the dialog opened in
                // requestOcrSign.
                LARealNameVerifyActivity.this.getLoadDialog().dismiss();
                LARealNameVerifyActivity.this.showErrorState();
            }

            @Override
            public void onSucceed(String imageBase64) {
                // The Base64 front image goes with the name, number, nonce and sign to create the
                // face order.
                requestFaceVerifyOrder(transactionId,name,idNum,nonce,imageBase64,sign);
            }
        });
    }

    /**
     * 请求人脸核身的FaceId
     */
    private void requestFaceVerifyOrder(final String transactionId, final String name, final String idNum, final String nonce,
                                        String imageBase64, final String sign){
        // The order number is generated on the device and sent to the server, and also given to
        // startFaceVerify.
        final String orderNo = TencentOcrManager.generateFaceVerifyOrderNo();
        RetrofitManager.createUnicronService().getTencentOcrFaceId(orderNo,name,idNum,nonce,imageBase64,
                "2",sign, "Ent").enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
                showErrorState();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                // The returned data is used as the faceId for the face check session.
                String faceId = response.getData();
                startFaceVerify(orderNo,transactionId,nonce,sign,faceId);
            }
        });
    }

    /**
     * 获取证件照的签名
     */
    private void requestPhotoSign(String orderNo, final String transactionId) {
        // Called with the order number from the face check result. The transaction id from
        // requestOcrSign is passed along.
        RetrofitManager.createUnicronService().getTencentPhotoSign(orderNo, transactionId, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                showErrorState();
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                String sign = response.getData();
                // An empty sign counts as failure and stops the chain without a message.
                if (StringUtils.isNotEmpty(sign)) {
                    requestPhotoInfo(orderNo,sign,transactionId);
                } else {
                    showErrorState();
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 获取证件照照片信息
     */
    private void requestPhotoInfo(final String orderNo, String sign, String nonce) {
        // Here the nonce argument holds the transaction id that requestPhotoSign passed in.
        RetrofitManager.createUnicronService().getTencentPhotoInfo(orderNo, nonce, sign, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                showErrorState();
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                String imageData = response.getData();
                // The data is a Base64 image. Decoding and saving it runs off the main thread, and
                // the dialog stays open until the task's onPostExecute.
                if (StringUtils.isNotEmpty(imageData)) {
                    Base64ImageSaveTask task = new Base64ImageSaveTask(LARealNameVerifyActivity.this,imageData);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showErrorState();
                    getLoadDialog().dismiss();
                }
            }
        });
    }

    /**
     * 扫描身份证
     */
    private void scanIdCard(){
        TencentOcrManager.getInstance().idCardScanForRealNameVerify(activity, new OnOCRScanCallBack<IdCardInfo>() {
            @Override
            public void onSuccess(IdCardInfo idCardInfo) {
                // Stores the scan on the activity, because later steps read it from the field
                // rather than from parameters.
                LARealNameVerifyActivity.this.idCardInfo = idCardInfo;
                requestOcrSign(ID_CARD_FRONT_TYPE);
            }

            @Override
            public void onCancel() {
                // A cancelled scan leaves the retry button shown by the error state.
                getLoadDialog().dismiss();
                showErrorState();
            }

            @Override
            public void onError(String errorMsg) {
                showMessage(errorMsg);
                getLoadDialog().dismiss();
                showErrorState();
            }
        });
    }


    /**
     * 获取OCR识别的Sign
     */
    private void requestOcrSign(final int type){
        // The person id serves as the nonce, and the transaction id is a random UUID with dashes
        // removed (32 hex characters).
        final String nonce = PreferUtils.getPersonId();
        String transactionId = UUID.randomUUID().toString().replace("-","");
        final String mobile = "Ent";
        // This dialog stays shown across every later async step and is dismissed on a failure path
        // or in Base64ImageSaveTask.onPostExecute.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getTencentOcrSign(nonce,transactionId,mobile)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
                showErrorState();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                String sign = response.getData();
                // Other type values get the sign but do not continue the chain.
                if(type == ID_CARD_FRONT_TYPE){
                    compressFrontImage(transactionId,nonce,sign);
                }
            }
        });
    }

    /**
     * 开始人脸核身
     */
    private void startFaceVerify(final String orderNo, final String transactionId, String nonce, String sign, String faceId){
        TencentOcrManager.getInstance().faceVerifyForRealNameVerify(activity, orderNo, transactionId, nonce,
                sign, "Ent", faceId, new OnOCRScanCallBack<WbFaceVerifyResult>() {
                    @Override
                    public void onSuccess(WbFaceVerifyResult result) {
                        // The order number is taken from the face check result, not from the
                        // orderNo argument.
                        requestPhotoSign(result.getOrderNo(),transactionId);
                    }

                    @Override
                    public void onCancel() {
                        getLoadDialog().dismiss();
                        showErrorState();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showMessage(errorMsg);
                        getLoadDialog().dismiss();
                        showErrorState();
                    }
                });
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission(){
        // The scan starts only from the granted callback. Nothing here handles a denial.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                scanIdCard();
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 显示联系客服的按钮
     */
    private void showServiceButton(){
        // Removes the default drawables so the button shows only the customer-service text.
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setCompoundDrawables(null, null, null, null);
        titleRightButton.setText("联系客服");
    }

    /**
     * 显示待校验的状态
     */
    private void showCommitState(){
        // Card data filled: shows the details, commit, retry and manual-review link, and hides the
        // start button.
        hintLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        commitLayout.setVisibility(View.VISIBLE);
        artificialLayout.setVisibility(View.VISIBLE);
        startVerifyButton.setVisibility(View.GONE);
        reVerifyButton.setVisibility(View.VISIBLE);
        commitButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误的状态
     */
    private void showErrorState(){
        // Any failure in the chain: shows only the error block and the retry button.
        hintLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        commitLayout.setVisibility(View.GONE);
        artificialLayout.setVisibility(View.GONE);
        startVerifyButton.setVisibility(View.GONE);
        reVerifyButton.setVisibility(View.VISIBLE);
        commitButton.setVisibility(View.GONE);
    }
    /**
     * 显示初始状态
     */
    private void showInitialState(){
        // Before any attempt: shows only the hint and the start button.
        hintLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        commitLayout.setVisibility(View.GONE);
        artificialLayout.setVisibility(View.GONE);
        startVerifyButton.setVisibility(View.VISIBLE);
        reVerifyButton.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
    }

    /**
     * 查看大图
     */
    private void showBigImage(List<UploadImageInfo> imageInfoList,int position){
        // Needs all three images before it opens. It passes only the front and back, so position 0
        // or 1 indexes that two-item list.
        if (imageInfoList!=null && imageInfoList.size()>2) {
            List<UploadImageInfo> imageInfos = new ArrayList<>();
            imageInfos.add(imageInfoList.get(1));
            imageInfos.add(imageInfoList.get(2));
            AppRouterTool.goToShowBigImage(activity, imageInfos,position);
        }
    }

    /**
     * 确认是否退出
     */
    private void confirmExit(){
        // Both the bar back button and the system back go through this dialog. Only its OK button
        // leaves, with RESULT_CANCELED.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("您正在认证中，是否退出？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Closes this screen when the feedback screen posts its event. EventBus delivers it on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameFeedBackEvent(RealNameFeedBackEvent event){
        finish();
    }
    /**
     * 上传图片完成后的通知
     * @param event 上传图片完成后的通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Ignores completion events started by other screens.
        if (LARealNameVerifyActivity.class.getSimpleName().equals(event.sourceFrom)) {
            // Takes the list returned by the service as the new image list, which
            // isAllImagesUploaded then checks again.
            uploadImages = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;
            if(isAllImagesUploaded()){
                submitAudit();
            } else {
                // A partial upload keeps the user on the commit state, so tapping commit tries
                // again through submitVerify.
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    /**
     * Decodes the face photo from requestPhotoInfo into a JPEG file and hands its path back to the
     * activity passed in as weakTarget.
     */
    private static class Base64ImageSaveTask extends WeakAsyncTask<Void,Void,String,LARealNameVerifyActivity>{

        private String base64Data;

        public Base64ImageSaveTask(LARealNameVerifyActivity weakTarget,String base64Data) {
            super(weakTarget);
            this.base64Data = base64Data;
        }

        @Override
        protected String doInBackground(LARealNameVerifyActivity weakTarget, Void... params) {
            // A finishing activity skips the decode and file write, returning null.
            if(weakTarget.isFinishing()){
                return null;
            }
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The file is named after the current time in milliseconds, so repeated attempts write
            // separate files.
            String fileName = System.currentTimeMillis() + ".jpg";
            String saveDir = FileStoragePathUtils.getDefaultPicturesPath(weakTarget.activity);
            String fullPath = new File(saveDir, fileName).getPath();
            // The path is returned only when the save succeeded, so null or a missing result leads
            // to the error state.
            boolean success = ImageUtil.saveImage(bitmap, fullPath);
            String imagePath = null;
            if(success){
                imagePath = fullPath;
            }
            return imagePath;
        }

        @Override
        protected void onPostExecute(LARealNameVerifyActivity weakTarget,String result) {
            // Does nothing for a finishing activity, including leaving the dialog alone.
            if(weakTarget.isFinishing()){
                return;
            }
            if(StringUtils.isNotEmpty(result)){
                weakTarget.fillIdCardInfo(result);
            } else {
                weakTarget.showErrorState();
            }
            // This is the normal end of the chain that requestOcrSign started, so the dialog
            // closes here on success or on failure.
            weakTarget.getLoadDialog().dismiss();
        }
    }
}
