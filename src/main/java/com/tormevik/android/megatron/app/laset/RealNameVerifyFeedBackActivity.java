/*
 * Collects three photos for real-name verification feedback (card front, card back and the user
 * holding the card) plus a free-text remark, uploads them through UploadImageService, and then
 * posts the feedback to the server. Front and back photos arrive through the permission, picker
 * and compression callbacks, which write frontImageInfo and backImageInfo directly and call the
 * show and updateSubmitButton methods. The hand photo comes back as an activity result. Upload
 * completion arrives as an EventBus event filtered by this class's simple name; submission
 * follows, and on success a RealNameFeedBackEvent is posted and the screen finishes.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditDTO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameFeedBackEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证问题反馈
 */
public class RealNameVerifyFeedBackActivity extends CommonActivity {
    /**
     * Type codes handed to ImageChoicePermissionCallback; CompressResultCallback compares against
     * the same values 0 and 1.
     */
    private static final int FRONT_TYPE = 0;
    private static final int BACK_TYPE = 1;
    private TextView titleView;
    private Button rightButton;
    private RelativeLayout frontLayout;
    private RoundedImageView frontImageView;
    private ImageView frontTakePhotoView;
    private TextView frontRetakeView;
    private RelativeLayout backLayout;
    private RoundedImageView backImageView;
    private ImageView backTakePhotoView;
    private TextView backRetakeView;
    private RelativeLayout handLayout;
    private RoundedImageView handImageView;
    private ImageView handTakePhotoView;
    private TextView handRetakeView;
    private EditText feedBackEditText;
    private TextView submitButton;
    /**
     * Package-private so the picker callback can reach it; it is created in initViews.
     */
    OSSPictureCompress compressor;
    /**
     * Package-private so CompressResultCallback can set them; both may also be prefilled from
     * intent extras.
     */
    UploadImageInfo frontImageInfo;
    UploadImageInfo backImageInfo;
    private UploadImageInfo handImageInfo;
    /**
     * Request body for submission, taken from the "auditDTO" extra or created in submitFeedback
     * when absent.
     */
    private RealNameAuditDTO auditDTO;

    private void bindListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // One proxy per listener, created lazily; when onClickProxy returns true the tap
                // is treated as a repeat and ignored.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameVerifyFeedBackActivity$1",
                        "onClick", new Object[]{v});
                // 防止重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Tapping with a photo missing shows a toast for the first missing photo; only a
                // complete set of three starts the upload.
                boolean isValid = validateInput(true);
                if (isValid) {
                    uploadPendingImages();
                }
            }
        });
        frontLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameVerifyFeedBackActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                requestImageChoice(FRONT_TYPE);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameVerifyFeedBackActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                requestImageChoice(BACK_TYPE);
            }
        });
        handLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameVerifyFeedBackActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The hand-held photo is taken on a separate screen that returns it under
                // "handImageInfo"; a result without that extra leaves the previous photo and
                // button state as they were.
                AppRouterTool.goToHandIDCardTipActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        handImageInfo = (UploadImageInfo) data.getSerializableExtra("handImageInfo");
                        if(handImageInfo != null) {
                            showHandImage();
                            updateSubmitButton();
                        }
                    }
                });
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameVerifyFeedBackActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the dialer with the customer service number from string resources.
                SystemTool.goToDialingInterface(activity, getResources().getString(R.string.customer_service_tel));
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        frontLayout = (RelativeLayout) findViewById(R.id.rltIDCardFront);
        frontImageView = (RoundedImageView) findViewById(R.id.imvIDCardFront);
        frontTakePhotoView = (ImageView) findViewById(R.id.imvIDCardFrontTakePhoto);
        frontRetakeView = (TextView)findViewById(R.id.tvIDCardFrontRetake);
        backLayout = (RelativeLayout) findViewById(R.id.rltIDCardBack);
        backImageView = (RoundedImageView) findViewById(R.id.imvIDCardBack);
        backTakePhotoView = (ImageView) findViewById(R.id.imvIDCardBackTakePhoto);
        backRetakeView = (TextView)findViewById(R.id.tvIDCardBackRetake);
        handLayout = (RelativeLayout) findViewById(R.id.rltHandIDCard);
        handImageView = (RoundedImageView) findViewById(R.id.imvHandIDCard);
        handTakePhotoView = (ImageView) findViewById(R.id.imvHandIDCardTakePhoto);
        handRetakeView = (TextView)findViewById(R.id.tvHandIDCardRetake);
        feedBackEditText = (EditText) findViewById(R.id.edtFeedBackRemark);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        rightButton = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        titleView.setText("问题反馈");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("联系客服");
        EditTextUtils.emojiFilter(feedBackEditText, 100);
        auditDTO = (RealNameAuditDTO) getIntent().getSerializableExtra("auditDTO");
        frontImageInfo = (UploadImageInfo) getIntent().getSerializableExtra("frontImageInfo");
        backImageInfo = (UploadImageInfo) getIntent().getSerializableExtra("backImageInfo");
        // The compressor is bound to the VERIFY upload module and the user's mobile number, and it
        // must exist before any picker result arrives.
        compressor = new OSSPictureCompress(activity, OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());
        if (frontImageInfo != null) {
            showFrontImage();
        }
        if (backImageInfo != null) {
            showBackImage();
        }
        // Runs even when nothing is prefilled, so the button starts in the disabled style.
        updateSubmitButton();
    }

    /**
     * 上传待上传的图片
     */
    private void uploadPendingImages() {
        // If all three photos already carry the uploaded flag, for example after an upload
        // succeeded but submission failed, the request is sent without uploading again.
        if(isAllImagesUploaded()){
            submitFeedback();
        }else{
            getLoadDialog().show("正在上传图片...");
            // The order front, back, hand must match the indexes 0, 1 and 2 that
            // onUploadImagesFinishedEvent reads back; photos already uploaded are sent along in
            // the list too.
            ArrayList<UploadImageInfo> imageInfoArrayList = new ArrayList<UploadImageInfo>();
            imageInfoArrayList.add(frontImageInfo);
            imageInfoArrayList.add(backImageInfo);
            imageInfoArrayList.add(handImageInfo);
            Intent uploadIntent = new Intent(getContext(), UploadImageService.class);
            uploadIntent.putExtra("OBJECT", imageInfoArrayList);
            // The completion handler ignores any event whose sourceFrom differs from this tag.
            uploadIntent.putExtra("sourceFrom", RealNameVerifyFeedBackActivity.class.getSimpleName());
            startService(uploadIntent);
        }
    }

    /**
     * Checks front, then back, then hand and reports only the first gap: with the front present
     * and back and hand missing, the message asks for the back photo. The remark is not required,
     * and an empty errorMsg means the input is valid.
     */
    private boolean validateInput(boolean isShowToast) {
        String errorMsg = "";
        if (frontImageInfo == null) {
            errorMsg = "请上传身份证人像面照片！";
        } else if (backImageInfo == null) {
            errorMsg = "请上传身份证国徽面照片！";
        } else if (handImageInfo == null) {
            errorMsg = "请上传手持身份证照片！";
        }

        if (StringUtils.isNotEmpty(errorMsg)) {
            if (isShowToast) {
                showMessage(errorMsg);
            }
            return false;
        }

        return true;
    }

    final void showBackImage() {
        ImageLoader.getInstance().displayImage("file://" + backImageInfo.getLocalFilePath(),
                backImageView, OptionsUtils.getImageLoadOptions());
        backTakePhotoView.setVisibility(View.GONE);
        backRetakeView.setVisibility(View.VISIBLE);
        backImageView.setBorderWidth(0f);
    }

    /**
     * Only the background changes and the button stays clickable; the click handler validates
     * again and shows toasts.
     */
    final void updateSubmitButton() {
        boolean isValid = validateInput(false);
        if (isValid) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * Same steps as showBackImage for the front slot; frontImageInfo must be non-null.
     */
    final void showFrontImage() {
        ImageLoader.getInstance().displayImage("file://" + frontImageInfo.getLocalFilePath(),
                frontImageView, OptionsUtils.getImageLoadOptions());
        frontTakePhotoView.setVisibility(View.GONE);
        frontRetakeView.setVisibility(View.VISIBLE);
        frontImageView.setBorderWidth(0f);
    }

    private void showHandImage() {
        ImageLoader.getInstance().displayImage("file://" + handImageInfo.getLocalFilePath(),
                handImageView, OptionsUtils.getImageLoadOptions());
        handTakePhotoView.setVisibility(View.GONE);
        handRetakeView.setVisibility(View.VISIBLE);
        handImageView.setBorderWidth(0f);
    }

    /**
     * Each photo's remote URL is copied into the request, along with the current user id and the
     * remark, which may be empty.
     */
    private void submitFeedback(){
        getLoadDialog().show();
        if (auditDTO == null) {
            auditDTO = new RealNameAuditDTO();
        }
        auditDTO.setBaseUserId(PreferUtils.getPersonId());
        if (frontImageInfo != null) {
            auditDTO.setIdCardFrontPic(frontImageInfo.getRemoteUrl());
        }
        if (backImageInfo != null) {
            auditDTO.setIdCardBackPic(backImageInfo.getRemoteUrl());
        }
        if (handImageInfo != null) {
            auditDTO.setHandIdCardPic(handImageInfo.getRemoteUrl());
        }
        auditDTO.setExceptionReason(feedBackEditText.getText().toString());
        // onFinish dismisses the dialog after either outcome; only success notifies other screens
        // and closes this one.
        MegatronCallback<Void> callback = new MegatronCallback<Void>(activity) {
            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                EventBus.getDefault().post(new RealNameFeedBackEvent());
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        RetrofitManager.createUnicronService()
                .auditPersonFeedBack(auditDTO)
                .enqueue(callback);
    }

    private void requestImageChoice(int imageType){
        // Asks for camera and READ_MEDIA_IMAGES permissions; the picker opens only from
        // onPermissionGranted.
        requestPermissions(new ImageChoicePermissionCallback(this, imageType), Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 判断所有图片是否已上传
     * @return 是否已上传
     */
    public boolean isAllImagesUploaded(){
        // A photo not yet chosen does not make this false, so the result means "all three
        // uploaded" only after validateInput has confirmed that all three are present.
        if(frontImageInfo != null && !frontImageInfo.isUploaded())
            return false;

        if(backImageInfo != null && !backImageInfo.isUploaded())
            return false;

        if(handImageInfo != null && !handImageInfo.isUploaded())
            return false;

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run first, because initViews and bindListener use the views it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_verify_feed_back);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(final UploadImageService.UploadImagesFinishedEvent event){
        // The three results are read back by position in the order that uploadPendingImages built
        // the list. If any photo still lacks the uploaded flag, a failure message appears and the
        // dialog closes, and tapping submit starts the upload again.
        if(RealNameVerifyFeedBackActivity.class.getSimpleName().equals(event.sourceFrom)) {
            frontImageInfo = event.uploadImageInfoList.get(0);
            backImageInfo = event.uploadImageInfoList.get(1);
            handImageInfo = event.uploadImageInfoList.get(2);
            if(isAllImagesUploaded()) {
                getLoadDialog().show();
                submitFeedback();
            } else
            {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    @Override
    protected void setImmersionBar() {
        // Uses a white status bar and a white navigation bar on this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
