/*
 * Collects the input for an account-opening verification step and hands it on: the phone number,
 * an SMS code, the protocol agreement and, unless the merchant type is "02", an account-opening
 * licence image. onCreateView inflates the layout, finds the views, reads the arguments and binds
 * the listeners, in that order. A tap on the licence goes through LicencePermissionCallback and
 * LicenceImageChoiceCallback back into compressAndStoreImage, which fills uploadedImages. The
 * next-step tap validates the input, then either notifies jumpListener or starts
 * UploadImageService, whose finished event on the main thread updates the map and continues.
 * buildAuditParams lets the caller copy the collected values into an OpenAccountAuditDTO.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.CompressCallbackSupport;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountParams;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsOpenAccountFragment extends CommonFragment {

    private Button nextStepButton;
    private TextView legalPersonNameText;
    private TextView legalPersonNumberText;
    private RoundedImageView licenseImage;
    private LinearLayout licenseLayout;
    private TextView entNameText;
    private LinearLayout entNameLayout;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TimeButton codeButton;
    private View rootView;
    private TextView leftHintText;
    private ImageView leftHintImage;
    private TextView leftHintContentText;
    private ImageView hintArrowImage;
    private TextView rightHintText;
    private TextView rightHintContentText;
    private TextView nameTypeText;
    private LinearLayout openAccountHintLayout;
    private LinearLayout hintTitleLayout;

    /**
     * Keyed by the licence type string; compressAndStoreImage puts the compressed image here, and
     * the upload-finished event replaces it with the uploaded result under the same key.
     */
    private Map<String, UploadImageInfo> uploadedImages;
    private OSSPictureCompress pictureCompressor;
    /**
     * Returned by a successful code request and copied into the audit DTO; stays null until a
     * request succeeds.
     */
    private String msgId;

    private OpenAccountParams accountParams;
    private VerifyJumpListener jumpListener;
    /**
     * A value of 2 shows the enterprise name row and the open-account hint; any other value shows
     * the step title instead.
     */
    private int verifyType;

    /**
     * Set from the arguments in initView; when true the licence row is hidden, so checkParams no
     * longer asks for a licence image.
     */
    private boolean isSpecialMerchant = false;
    private boolean isOwnerPerson = false;


    /**
     * initView reads the values back under the same "params" and "verifyType" keys, so these keys
     * must stay in step with it.
     */
    public static GoodsOpenAccountFragment newInstance(OpenAccountParams accountParams,
                                                       int verifyType){
        GoodsOpenAccountFragment fragment = new GoodsOpenAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params",accountParams);
        bundle.putInt("verifyType",verifyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before findViews, because findViewById searches it; initView
        // must follow findViews because it writes to those views.
        rootView = inflater.inflate(R.layout.fragment_verify_goods_open_account, container, false);
        findViews();
        initView();
        bindListener();
        return rootView;
    }

    private void findViews(){
        nextStepButton = findViewById(R.id.btnNextStep);
        legalPersonNameText = findViewById(R.id.tvLegalPersonName);
        legalPersonNumberText = findViewById(R.id.tvLegalPersonNumber);
        protocolText = findViewById(R.id.tvProtocol);
        protocolCheckBox = findViewById(R.id.cbProtocol);
        licenseImage = findViewById(R.id.imvLicenceForOpeningAccounts);
        licenseLayout = findViewById(R.id.lltLicenceForOpeningAccounts);
        nextStepButton = findViewById(R.id.btnNextStep);
        entNameText = findViewById(R.id.tvEntName);
        entNameLayout = findViewById(R.id.lltEntName);
        phoneEdit = findViewById(R.id.edtPhone);
        codeEdit = findViewById(R.id.edtCode);
        codeButton = findViewById(R.id.btnCode);
        openAccountHintLayout = findViewById(R.id.lltOpenAccountHint);
        leftHintText = findViewById(R.id.tvLeftHint);
        leftHintImage = findViewById(R.id.imvLeftHint);
        leftHintContentText = findViewById(R.id.tvLeftHintContent);
        hintArrowImage = findViewById(R.id.imvHintArrow);
        rightHintText = findViewById(R.id.tvRightHint);
        rightHintContentText = findViewById(R.id.tvRightHintContent);
        nameTypeText = findViewById(R.id.tvNameType);
        hintTitleLayout = findViewById(R.id.lltHintTitle);
    }

    private void initView(){
        if (getArguments() != null){
            accountParams = (OpenAccountParams) getArguments().getSerializable("params");
            verifyType = getArguments().getInt("verifyType");
            // With null params both flags stay false, so the licence row is shown and the right
            // hint shows "3".
            isSpecialMerchant = accountParams != null && "02".equals(accountParams.getMerchantType());
            isOwnerPerson = accountParams != null && accountParams.getIsOwnerPerson() == 1;
        }

        uploadedImages = new HashMap<>();
        pictureCompressor = new OSSPictureCompress(getActivity(), OSSModule.VERIFY.getValue(),
                PreferUtils.getPersonMobile());
        // setupHintViews and showEntInfo read verifyType and the two flags, so they must run after
        // the arguments above are parsed.
        setupHintViews();
        PurseUtil.drawProtocolTextView(activity, protocolText, protocolCheckBox);
        showEntInfo();
    }

    public void setJumpListener(VerifyJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    private void bindListener(){
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/GoodsOpenAccountFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped, so a burst of taps reaches
                // onNextStep only as often as the proxy allows.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onNextStep();
            }
        });

        licenseImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/GoodsOpenAccountFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToSelectLicense(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue());
            }
        });

        // Toggling the agreement only restyles the next button; refreshNextButton never disables
        // it, so onNextStep checks everything again.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshNextButton();
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/GoodsOpenAccountFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // A code is requested only for a number that passes isPhone; otherwise a message
                // is shown and no request goes out.
                if(StringUtils.isPhone(phoneEdit.getText().toString())){
                    requestVerifyCode(phoneEdit.getText().toString());
                }else{
                    showMessage("\u8bf7\u8f93\u5165\u4ed8\u6b3e\u53ca\u63d0\u73b0\u65f6\u9a8c\u8bc1\u624b\u673a\u53f7");
                }
            }
        });

        // One watcher serves both fields, so each keystroke in either field restyles the next
        // button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        phoneEdit.addTextChangedListener(watcher);
        codeEdit.addTextChangedListener(watcher);
    }

    public void goToSelectLicense(String licenceType){
        // The callback carries the licence type through the permission grant and the image
        // chooser, so the chosen picture is stored under the right key.
        requestPermissions(new LicencePermissionCallback(this, licenceType), "android.permission.READ_MEDIA_IMAGES",
                "android.permission.CAMERA");
    }

    /**
     * Called back from LicenceImageChoiceCallback. An empty result or an unknown licence type is
     * ignored; otherwise only the first image is kept, tagged with the type in its extras, and it
     * replaces any earlier image for that type.
     */
    final void compressAndStoreImage(String licenceType, String imagePath) {
        pictureCompressor.startCompress(imagePath, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                if (uploadImageInfoList == null || uploadImageInfoList.size() <= 0) {
                    return;
                }

                if (VerifyLicenseType.getEnumForId(licenceType) == VerifyLicenseType.UNKNOWN) {
                    return;
                }

                UploadImageInfo imageInfo = uploadImageInfoList.get(0);
                imageInfo.setExtras(licenceType);
                uploadedImages.put(licenceType, imageInfo);
                showLicenseImage(imageInfo);
                refreshNextButton();
            }

            @Override
            public void onFailure(String message) {
                CompressCallbackSupport.onFailure(this, message);
            }
        });
    }

    /**
     * The checks run in a fixed order and the first failure wins, since each later check runs only
     * while msg is still empty. For example, with an empty phone and an unticked box, only the
     * phone message is produced. A code of "12345" fails the length check, while any six or more
     * characters pass. Returns true only when every check passed.
     */
    private boolean checkParams(boolean isShowMsg) {
        String msg = "";
        // The licence is required only while its row is visible, which is when the merchant is not
        // special.
        if (licenseLayout.getVisibility() == View.VISIBLE){
            if (!uploadedImages.containsKey(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue())) {
                msg = "\u8bf7\u9009\u62e9\u5f00\u6237\u8bb8\u53ef\u8bc1\u56fe\u7247";
            }
        }

        if (StringUtils.isEmpty(msg)) {
            if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                msg = "\u8bf7\u8f93\u5165\u8d1f\u8d23\u4eba\u624b\u673a\u53f7";
            } else if (!StringUtils.isPhone(phoneEdit.getText().toString())) {
                msg = "\u8f93\u5165\u7684\u624b\u673a\u53f7\u4e0d\u6b63\u786e";
            }
        }

        if(StringUtils.isEmpty(msg)){
            if(StringUtils.isEmpty(codeEdit.getText())){
                msg = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801";
            }else if(codeEdit.getText().length() < 6){
                msg = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801";
            }
        }

        if (StringUtils.isEmpty(msg)) {
            if (!protocolCheckBox.isChecked()) {
                msg = "\u8bf7\u540c\u610f\u534f\u8bae";
            }
        }

        // refreshNextButton passes false to get a silent result; onNextStep passes true so the
        // first problem is shown.
        if (isShowMsg) {
            if (StringUtils.isNotEmpty(msg)) {
                showMessage(msg);
            }
        }
        return StringUtils.isEmpty(msg);
    }

    private void refreshNextButton() {
        if (checkParams(false)) {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void showEntInfo() {
        // The name from preferences is overwritten below whenever params are present.
        if (verifyType == 2){
            entNameLayout.setVisibility(View.VISIBLE);
            entNameText.setText(PreferUtils.getEntName());
        }

        if(accountParams != null){
            entNameText.setText(accountParams.getEntName());
            legalPersonNameText.setText(accountParams.getOwnerName());
            // The ID number is masked with convertStringToAsterisk, using the positions 6 and 14,
            // before it is shown.
            legalPersonNumberText.setText(StringUtils.convertStringToAsterisk(
                    accountParams.getOwnerIdCardNumber(), 6, 14));
        }

        if (isSpecialMerchant){
            nameTypeText.setText("\u7ecf\u8425\u8005\u59d3\u540d");
            licenseLayout.setVisibility(View.GONE);
        }else {
            nameTypeText.setText("\u6cd5\u4eba\u59d3\u540d");
            licenseLayout.setVisibility(View.VISIBLE);
        }

        refreshNextButton();
    }

    private void showLicenseImage(UploadImageInfo imageInfo) {
        if (imageInfo != null) {
            // Only the account-opening licence type updates a view, loading the local compressed
            // file; any other type just falls through to the button refresh.
            VerifyLicenseType licenseType = VerifyLicenseType.getEnumForId(imageInfo.getExtras());
            switch (licenseType) {
                case LICENCE_FOR_OPENING_ACCOUNTS:
                    licenseImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
                    break;
                default:
                    break;
            }
        }
        refreshNextButton();
    }

    private void setupHintViews(){
        if (verifyType == 2) {
            openAccountHintLayout.setVisibility(View.VISIBLE);
            hintTitleLayout.setVisibility(View.GONE);
        }else{
            openAccountHintLayout.setVisibility(View.GONE);
            hintTitleLayout.setVisibility(View.VISIBLE);
            leftHintContentText.setText("\u4f01\u4e1a\u4fe1\u606f");
            rightHintContentText.setText("\u5f00\u6237\u4fe1\u606f");
            leftHintText.setVisibility(View.GONE);
            leftHintImage.setVisibility(View.VISIBLE);
            hintArrowImage.setImageResource(R.drawable.icon_verify_arrow_blue);
            rightHintText.setBackgroundResource(R.drawable.bg_verify_hint_rectangle_3b83ef);
            leftHintContentText.setTextColor(getResources().getColor(R.color.font_color_7EB7FC));
            rightHintContentText.setTextColor(getResources().getColor(R.color.font_color_3B83EF));
            // The right-hand step number is "2" when isOwnerPerson is set and "3" otherwise.
            if (isOwnerPerson) {
                rightHintText.setText("2");
            }else {
                rightHintText.setText("3");
            }
        }
    }

    /**
     * An empty map counts as fully uploaded, so a special merchant with no image goes straight to
     * jumpListener. Any single entry whose isUploaded is false makes the result false.
     */
    private boolean allImagesUploaded() {
        if (uploadedImages.size() > 0) {
            List<UploadImageInfo> uploadImageInfoList = new ArrayList<>(uploadedImages.values());
            for (UploadImageInfo imageInfo : uploadImageInfoList) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }

        return true;
    }

    private void requestVerifyCode(String phone) {
        getLoadDialog().show();
        // The merchant type is sent as null when no params were passed.
        RetrofitManager.createTradeService().bindPhoneNumber(phone,
                PreferUtils.getEntId(), accountParams != null ? accountParams.getMerchantType() : null)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                msgId = response.getData();
                // The countdown starts only after the server replies with success, so a failed
                // request leaves the button ready for another try.
                codeButton.startTimer();
                showMessage(R.string.please_receive_code);
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish closes the loading dialog after both success and failure.
                getLoadDialog().dismiss();
            }
        });
    }

    private void onNextStep() {
        if (!checkParams(true)) {
            return;
        }

        // A second tap after a successful upload skips uploading and goes straight to the
        // listener, because the stored entries are already marked uploaded.
        if (allImagesUploaded()) {
            if (jumpListener != null) {
                jumpListener.onNextStepBtn();
            }
        } else {
            uploadImages();
        }
    }

    private void uploadImages() {
        // onNextStep calls this only when some entry is not yet uploaded, so the map is never
        // empty here.
        if (uploadedImages.size() > 0) {
            List<UploadImageInfo> uploadImageInfoList = new ArrayList<>(uploadedImages.values());
            getLoadDialog().show("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247...");
            Intent intent = new Intent(activity, UploadImageService.class);
            intent.putExtra("OBJECT", (ArrayList<UploadImageInfo>) uploadImageInfoList);
            // The simple class name tags the request, so the finished-event handler can ignore
            // uploads started by other screens.
            intent.putExtra("sourceFrom", GoodsOpenAccountFragment.class.getSimpleName());
            activity.startService(intent);
        }
    }

    /**
     * Should be called after the upload succeeded: the licence URL is the remote one, and it is
     * set only when a licence image was stored. A null DTO is ignored.
     */
    public void buildAuditParams(OpenAccountAuditDTO auditDTO){
        if(auditDTO != null){
            if(uploadedImages.containsKey(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue())){
                auditDTO.setIndustryLicenseImg(uploadedImages.get(VerifyLicenseType.LICENCE_FOR_OPENING_ACCOUNTS.getValue()).getRemoteUrl());
            }
            auditDTO.setMerchantPhone(phoneEdit.getText().toString());
            auditDTO.setCode(codeEdit.getText().toString());
            auditDTO.setMsgId(msgId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Events tagged by any other screen are skipped without touching the map or the dialog.
        if (!GoodsOpenAccountFragment.class.getSimpleName().equals(event.sourceFrom)) {
            return;
        }

        List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;
        for (UploadImageInfo imageInfo : uploadImageInfoList) {
            // Only keys already present are replaced, so the service cannot add entries the user
            // never picked.
            if (uploadedImages.containsKey(imageInfo.getExtras())) {
                uploadedImages.put(imageInfo.getExtras(), imageInfo);
            }
        }

        // If any image is still not uploaded the user sees a message and can tap again; the dialog
        // is dismissed in both cases.
        if (allImagesUploaded()) {
            if (jumpListener != null) {
                jumpListener.onNextStepBtn();
            }
        } else {
            showMessage("\u4e0a\u4f20\u56fe\u7247\u5931\u8d25,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
        getLoadDialog().dismiss();
    }

    /**
     * The result is an unchecked cast from rootView, so assigning it to the wrong view type fails
     * with a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}
