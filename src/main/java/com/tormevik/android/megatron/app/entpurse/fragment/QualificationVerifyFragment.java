/*
 * Collects the opening-account licence photo and the door photo needed for an account audit, shows
 * previews, uploads them and hands their remote links to the audit object. goToSelectLicense asks
 * for permissions before the picker opens, and compressLicense compresses a picked image path and
 * stores the result in uploadedImages under its licence-type key. The next-step click checks that
 * every visible slot holds a picture, starts UploadImageService with all stored images, and lets
 * onUploadImagesFinishedEvent swap in the uploaded entries before jumpListener is told to advance.
 * buildAuditParams reads the remote URLs from that same map, so it only yields uploaded links
 * after that round has finished.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.FailureLogger;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountParams;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资质审核模块
 *
 */
public class QualificationVerifyFragment extends CommonFragment {

    /**
     * Set in onCreateView; findViewById reads from it, so view lookups only work after inflation.
     */
    private View rootView;

    private Button nextStepButton; // 下一步按钮控件

    private TextView ownerNameView;
    private TextView ownerNumberView;
    private LinearLayout licenceLayout;
    private RoundedImageView licenceImageView;
    private LinearLayout doorPhotoLayout;
    private RoundedImageView doorPhotoView;

    private LinearLayout              hintLayout;             // 提示语布局
    private TextView                  leftHintView_1;         // 左边提示面板步骤序号
    private TextView                  leftHintView_2;         // 左边提示面板内容
    private ImageView                 imvLeftStep;            // 左边提示面板图标
    private ImageView                 imvHintArrow;           // 提示面板箭头
    private TextView                  rightHintView_1;        // 右边提示面板步骤序号
    private TextView                  rightHintView_2;        // 右边提示面板内容
    private LinearLayout              hintTitleLayout;        // 提示语标题所在布局

    private TextView entNameView;          // 企业名称
    private TextView legalPersonStr;            // 姓名类型标签
    private LinearLayout              legalPersonLayout;      // 企业名称布局
    /**
     * True when the merchant type is "02"; such merchants get the operator-name label and no
     * licence slot, so only the door photo is required.
     */
    private boolean isSpecialMerchant = false;
    /**
     * When verifyType is not 2, this flag picks which step numbers the hint panel shows.
     */
    private boolean                   isOwnerPerson = false;  // 负责人是否为法人

    /**
     * Keyed by VerifyLicenseType value. An entry appears as soon as a picture is compressed and is
     * replaced by the matching info from the upload event, so holding a key means a photo was
     * picked; allImagesUploaded checks the uploaded flag separately.
     */
    private Map<String,UploadImageInfo> uploadedImages;// 图片组,上传后保存图片的相关链接；
    private OpenAccountParams openAccountParams;
    /**
     * Read from the arguments; 2 shows the step hint panel numbered 1 and 2 plus the
     * enterprise-name row, and any other value hides the panel.
     */
    private int verifyType;
    private OSSPictureCompress compressor;     // 图片压缩帮助类
    /**
     * May stay null; then a finished upload or a valid next-step click does not move on.
     */
    private VerifyJumpListener jumpListener;  // 跳转监听接口

    /**
     * 创建fragment
     * @param openAccountParams 已填写的信息
     * @return 创建结果
     */
    public static QualificationVerifyFragment newInstance(OpenAccountParams openAccountParams,int verifyType) {
        // The argument keys "params" and "verifyType" must match the keys initView reads back.
        QualificationVerifyFragment fragment = new QualificationVerifyFragment();
        Bundle args = new Bundle();
        args.putSerializable("params",openAccountParams);
        args.putInt("verifyType",verifyType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: findViews fills the view fields before initView writes texts and
     * visibility into them, and bindListener then attaches handlers to the same views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_verify_qualification, container,false);
        findViews();
        initView();
        bindListener();
        return rootView;
    }

    /**
     * 查找控件
     */
    private void findViews() {
        nextStepButton            = findViewById(R.id.btnNextStep);
        ownerNameView                = findViewById(R.id.tvLegalPersonName);
        ownerNumberView              = findViewById(R.id.tvLegalPersonNumber);
        licenceImageView             = findViewById(R.id.imvLicenceForOpeningAccounts);
        licenceLayout                = findViewById(R.id.lltLicenceForOpeningAccounts);
        doorPhotoView                = findViewById(R.id.imvDoorPhoto);
        doorPhotoLayout              = findViewById(R.id.lltDoorPhoto);
        nextStepButton            = findViewById(R.id.btnNextStep);
        hintLayout          = findViewById(R.id.lltOpenAccountHint);
        leftHintView_1         = findViewById(R.id.tvLeftHint);
        imvLeftStep         = findViewById(R.id.imvLeftHint);
        leftHintView_2        = findViewById(R.id.tvLeftHintContent);
        imvHintArrow        = findViewById(R.id.imvHintArrow);
        rightHintView_1        = findViewById(R.id.tvRightHint);
        rightHintView_2       = findViewById(R.id.tvRightHintContent);
        hintTitleLayout     = findViewById(R.id.lltHintTitle);
        entNameView            = findViewById(R.id.tvEntName);
        legalPersonStr            = findViewById(R.id.tvNameType);
        legalPersonLayout        = findViewById(R.id.lltEntName);
    }

    /**
     * 初始化数控件数据
     */
    private void initView() {
        // Without arguments the params stay null, verifyType stays 0 and both flags stay false, so
        // the licence slot is shown, the hint panel is hidden and the steps are numbered 3 and 4.
        if(getArguments()!=null){
            openAccountParams = (OpenAccountParams) getArguments().getSerializable("params");
            verifyType = getArguments().getInt("verifyType");
            // A null params object counts as neither a special merchant nor an owner who is the
            // legal person.
            isSpecialMerchant = openAccountParams != null && "02".equals(openAccountParams.getMerchantType());
            isOwnerPerson = openAccountParams != null && openAccountParams.getIsOwnerPerson()==1;
        }
        // A new empty map is made on every view creation, so a recreated view starts without
        // earlier picks.
        uploadedImages = new HashMap<>();
        // The compressor is tagged with the VERIFY module and the stored person mobile, and is
        // reused for every picked image.
        compressor = new OSSPictureCompress(getActivity(), OSSModule.VERIFY.getValue(),
                PreferUtils.getPersonMobile());
        // Must run after the arguments are read, since verifyType and isOwnerPerson decide the
        // hint numbers.
        setHintTexts();
        refreshEntInfo();
    }

    /**
     * 刷新企业信息显示
     */
    private void refreshEntInfo() {
        // For verifyType 2 the row first shows the stored enterprise name; a non-null params
        // object then overwrites that text with its own enterprise name.
        if(verifyType==2){
            legalPersonLayout.setVisibility(View.VISIBLE);
            entNameView.setText(PreferUtils.getEntName());
        }
        if (openAccountParams!= null) {
            entNameView.setText(openAccountParams.getEntName());

            ownerNameView.setText(openAccountParams.getOwnerName());
            // The ID number goes through convertStringToAsterisk with bounds 6 and 14 instead of
            // being shown as stored.
            ownerNumberView.setText(StringUtils.convertStringToAsterisk(openAccountParams.getOwnerIdCardNumber(), 6, 14));
        }
        // Hiding the licence slot also removes it from checkParams, which only checks visible
        // slots.
        if (isSpecialMerchant) {
            legalPersonStr.setText("经营者姓名");
            licenceLayout.setVisibility(View.GONE);
        }else{
            legalPersonStr.setText("法人姓名");
            licenceLayout.setVisibility(View.VISIBLE);
        }
        // The door photo slot is always shown, so checkParams always requires a door photo.
        doorPhotoLayout.setVisibility(View.VISIBLE);
        updateNextButton();
    }

    /**
     * 更新下一步
     */
    private void updateNextButton() {
        // Only restyles the button; it stays clickable, and onNextStepClick repeats the same check
        // with messages.
        if (checkParams(false)) {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is made on the first click and kept for this listener; when
                // onClickProxy returns true the click is dropped, otherwise the real handler runs.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/QualificationVerifyFragment$1",
                        "onClick",new Object[]{v}))) {
                    return;
                }
                onNextStepClick();
            }
        });

        licenceImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/QualificationVerifyFragment$2",
                        "onClick",new Object[]{v}))) {
                    return;
                }

                // Passes the licence type on to the permission callback so the pick is tied to
                // this slot.
                goToSelectLicense(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue());
            }
        });

        doorPhotoView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/QualificationVerifyFragment$3",
                        "onClick",new Object[]{v}))) {
                    return;
                }
                // Same guard as above, but the pick is tied to the door photo slot.
                goToSelectLicense(VerifyLicenseType.DOOR_PHOTO.getValue());
            }
        });
    }

    /**
     * 下一步点击事件
     */
    private void onNextStepClick() {
        // checkParams(true) shows the message for the first missing photo; passing it also means
        // the map holds at least the door photo, so allImagesUploaded cannot be true just because
        // the map is empty.
        if (!checkParams(true)) {
            return;
        }

        // If any stored photo lacks the uploaded flag, all stored photos are sent and advancing
        // waits for the upload event; otherwise the step advances at once.
        if (!allImagesUploaded()) {
            uploadImages();
        } else {
            if(jumpListener != null){
                jumpListener.onNextStepBtn();
            }
        }
    }

    /**
     * 判断是否已经上传了所有图片
     *
     * @return 是否已经上传所有图片，若为true则所有图片都上传完毕，否则为false
     */
    private boolean allImagesUploaded() {
        // An empty map counts as all uploaded. With a licence marked uploaded and a door photo not
        // yet uploaded, the loop reaches the door photo and returns false.
        if (uploadedImages.size() > 0) {
            for (UploadImageInfo info : new ArrayList<>(uploadedImages.values())) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 校验参数信息
     */
    private boolean checkParams(boolean isShowMsg) {
        boolean result = true;
        String message = "";
        // Only visible slots are checked, and only for a picked photo, not an uploaded one. The
        // licence is checked first, so when both are missing the message asks for the licence.
        if (licenceLayout.getVisibility() == View.VISIBLE && !uploadedImages.containsKey(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue())) {
            result = false;
            message = "请选择开户许可证图片";

        }

        // Testing result first keeps the message on the first missing photo.
        if (result && doorPhotoLayout.getVisibility() == View.VISIBLE && !uploadedImages.containsKey(VerifyLicenseType.DOOR_PHOTO.getValue())) {
            result = false;
            message = "请选择门头照";
        }
        if (!result && isShowMsg && StringUtils.isNotEmpty(message)) {
            showMessage(message);
        }
        return result;
    }

    public void goToSelectLicense(final String type) {
        // Both the media-image read permission and the camera permission are requested; the
        // chooser opens only from the callback's onPermissionGranted, which keeps type for this
        // pick.
        requestPermissions(new ImageChoicePermissionCallback(this, type),
                "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
    }

    /**
     * 压缩图片
     *
     * @param type      图片类型
     * @param imagePath 图片路径
     */
    final void compressLicense(final String type, String imagePath) {
        compressor.startCompress(imagePath, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> picList) {
                // Only the first compressed picture is kept; a null or empty list leaves the slot
                // unchanged.
                if (picList != null && picList.size() > 0) {
                    // A type that VerifyLicenseType does not recognise is ignored, which keeps
                    // unknown keys out of the map.
                    if (VerifyLicenseType.getEnumForId(type) == VerifyLicenseType.UNKNOWN) {
                        return;
                    }
                    UploadImageInfo info = picList.get(0);
                    // The type goes into extras because showImagePreview and the upload event map
                    // the info back to its slot through it; putting under an existing key replaces
                    // the earlier pick of that type.
                    info.setExtras(type);
                    uploadedImages.put(type, info);
                    showImagePreview(info);
                    updateNextButton();
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed compression is only logged; the slot and the button keep their state.
                FailureLogger.log(this, errorMsg);
            }
        });
    }

    /**
     * 展示预览图
     *
     * @param info 图片信息
     */
    private void showImagePreview(UploadImageInfo info) {
        if (info != null) {
            // Types other than the two slots get no preview, but the button state is still
            // refreshed.
            switch (VerifyLicenseType.getEnumForId(info.getExtras())) {
                case LICENCE_FOR_OPENING_ACCOUNTS:
                    licenceImageView.setImageURI(Uri.fromFile(new File(info.getLocalFilePath())));
                    break;
                case DOOR_PHOTO:
                    doorPhotoView.setImageURI(Uri.fromFile(new File(info.getLocalFilePath())));
                    break;
            }
        }
        updateNextButton();
    }

    /**
     * 初始化多个提示语，和绑定对应的控件
     */
    private void setHintTexts() {
        leftHintView_2       .setText("开户信息");
        rightHintView_2      .setText("银行账号信息");
        // For verifyType 2 the panel is shown and numbered 1 and 2; otherwise it is hidden but
        // still numbered 2 and 3 when the owner is the legal person and 3 and 4 when not.
        if(verifyType==2){
            hintLayout.setVisibility(View.VISIBLE);
            leftHintView_1   .setText("1");
            rightHintView_1  .setText("2");
        }else{
            hintLayout.setVisibility(View.GONE);
            //负责人为法人
            if(isOwnerPerson){
                leftHintView_1   .setText("2");
                rightHintView_1  .setText("3");
            }else{//负责人非法人
                leftHintView_1   .setText("3");
                rightHintView_1  .setText("4");
            }
        }
    }


    /**
     * 查找控件
     *
     * @param viewId 控件id
     * @return 控件View
     */
    public final <T extends View> T findViewById(int viewId) {
        // rootView is assigned in onCreateView, so a call before then would hit a null root.
        return rootView.findViewById(viewId);
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Nothing is sent when no photo was picked. All stored images go out in one service start,
        // tagged with this class's simple name so the finished event can be matched back.
        if (uploadedImages.size() > 0) {
            ArrayList<UploadImageInfo> uploadImageList = new ArrayList<>(uploadedImages.values());

            // The loading dialog stays up until a matching upload event dismisses it.
            getLoadDialog().show("正在上传图片...");
            Intent itUpload = new Intent(activity, UploadImageService.class);
            itUpload.putExtra("OBJECT", uploadImageList);
            itUpload.putExtra("sourceFrom", QualificationVerifyFragment.class.getSimpleName());
            activity.startService(itUpload);
        }
    }

    /**
     * 接收上传图片完成事件
     * @param event 上传图片返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Events from other screens are ignored by comparing sourceFrom with the simple name set
        // in uploadImages.
        if (QualificationVerifyFragment.class.getSimpleName().equals(event.sourceFrom)) {
            //设置上传URL
            for (UploadImageInfo info : event.uploadImageInfoList) {
                // An info replaces a slot only when its extras name an existing key; the rest are
                // dropped.
                if (uploadedImages.containsKey(info.getExtras())) {
                    uploadedImages.put(info.getExtras(), info);
                }
            }
            // If any slot is still not flagged uploaded, for example one of two images failed, a
            // retry message is shown and the jump is skipped; the dialog is dismissed either way.
            if (allImagesUploaded()) {
                if (jumpListener != null) {
                    jumpListener.onNextStepBtn();
                }
            } else {
                showMessage("上传图片失败,请稍后重试");
            }
            getLoadDialog().dismiss();
        }
    }

    /**
     * 构造AduitParams
     *
     * @param auditParams 待开户商户信息提交对象
     */
    public void buildAuditParams(OpenAccountAuditDTO auditParams) {
        // Each URL is copied only when its slot exists, so for a special merchant without a
        // licence the industry licence image is not set. It reads the remote URL of whatever info
        // the map holds, which is the uploaded one once the upload event has replaced it.
        if (auditParams != null) {
            if (uploadedImages.containsKey(VerifyLicenseType.DOOR_PHOTO.getValue())) {
                auditParams.setHeadPhoto(uploadedImages.get(VerifyLicenseType.DOOR_PHOTO.getValue()).getRemoteUrl());
            }
            if (uploadedImages.containsKey(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue())) {
                auditParams.setIndustryLicenseImg(uploadedImages.get(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue()).getRemoteUrl());
            }
        }
    }

    /**
     * 设置跳转监听
     * @param jumpListener 跳转监听接口
     */
    public void setJumpListener(VerifyJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

}
