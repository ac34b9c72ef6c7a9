/*
 * Collects a legal representative's identity data for an enterprise account flow: both ID card
 * photos, name, ID number and a proxy letter image. Photos come from an OCR scan, which fills both
 * card sides and the text fields, or from a single-image picker. Each photo is compressed and
 * stored in uploadedImages under its license type value. Text edits and newly stored images re-run
 * validateInput to restyle the next-step button. On next step, images not yet uploaded go to
 * UploadImageService, whose finished event writes back the results before the jump listener fires;
 * the host then reads the data through buildAuditParams and getLegalPersonVO.
 */
package com.tormevik.android.megatron.app.entpurse.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.bean.laset.info.LegalPersonVO;
import com.tormevik.android.megatron.app.entpurse.widget.VerifyJumpListener;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.tormevik.android.permission.PermissionCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.model.IdCardInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填写法人信息
 */
public class LegalPersonVerifyFragment extends CommonFragment {

    /**
     * Set by the host through setJumpListener; while it is null, a valid and fully uploaded form
     * stays on this screen when next step is pressed.
     */
    private VerifyJumpListener jumpListener;
    private Button   nextStepButton;     // 下一步按钮
    private ImageView  idCardFrontImage; // 身份证正面照
    private ImageView  idCardBackImage;  // 身份证国徽面照
    private EditText nameEditText;  // 法人姓名
    private EditText   idCardNumberEditText; // 身份证号
    private TextView entrustTextView; // 委托书
    private RoundedImageView   entrustImage; // 委托书文件
    // 已选择的证照图片信息, Key为证照类型的Id
    private Map<String, UploadImageInfo> uploadedImages;
    /**
     * Created in initView with the verify module value and the stored mobile number; every picked
     * or scanned photo passes through it before it is put into uploadedImages.
     */
    private OSSPictureCompress pictureCompressor;  // 图片压缩器

    /**
     * The arguments bundle is empty; nothing in this fragment reads arguments.
     */
    public static LegalPersonVerifyFragment newInstance() {
        Bundle args = new Bundle();
        LegalPersonVerifyFragment fragment = new LegalPersonVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_legal_person, container, false);
        // Order matters here: findViews must run before initView, which sizes the images and
        // styles the button, and bindListener runs last so the text watcher cannot fire before
        // initView has created uploadedImages.
        findViews(view);
        initView();
        bindListener();
        return view;
    }

    private void findViews(View view){
        nextStepButton = view.findViewById(R.id.btnNextStep);
        idCardFrontImage = view.findViewById(R.id.imvIDCardFront);
        idCardBackImage = view.findViewById(R.id.imvIDCardBack);
        nameEditText = view.findViewById(R.id.edtName);
        idCardNumberEditText = view.findViewById(R.id.edtIDCardNumber);
        entrustTextView = view.findViewById(R.id.tvEntrust);
        entrustImage = view.findViewById(R.id.imvEntrust);
    }
    
    private void bindListener(){
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener lazily creates its own proxy; when onClickProxy returns true the
                // click counts as a repeat and is dropped.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                submitNextStep();
            }
        });

        // 文本输入监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-validates silently on each change in either text field, so the button look
                // follows the input.
                updateNextStepButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        nameEditText.addTextChangedListener(textWatcher);
        idCardNumberEditText.addTextChangedListener(textWatcher);
        
        idCardFrontImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // For the front side, once media and camera permissions are granted, a bottom
                // dialog offers OCR scan or album for the front type.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        showSelectDialog(VerifyLicenseType.FRONT.getValue());
                    }
                }, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
            }
        });
        idCardBackImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Same flow as the front side, but the album choice stores the photo under the
                // back type.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        showSelectDialog(VerifyLicenseType.BACK.getValue());
                    }
                }, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
            }
        });
        entrustImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$5",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The proxy letter has no scan option; it goes straight to the single-image picker
                // under the proxy type.
                goToSelectLicense(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue());
            }
        });
        entrustTextView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$6",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Opens a preview of a fixed, remotely hosted sample proxy letter image.
                AppRouterTool.goToImagePreview(activity, "http://static.example/file/qiyerenzhengweituoshu.png");
            }
        });
    }

    private void initView(){
        // Must be created before updateNextStepButton below, because validateInput reads this map.
        uploadedImages = new HashMap<>();
        pictureCompressor = new OSSPictureCompress(getActivity(), OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());
        adjustImageHeight();
        updateNextStepButton();
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextStepButton(){
        // Only the look changes; the button is never disabled, so submitNextStep validates again
        // and shows the reason when it fails.
        if(validateInput(false)){
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 验证输入的有效性
     * @param isValidToast 是否需要Toast输入有效信息
     */
    private boolean validateInput(boolean isValidToast){
        // Every check is guarded by isValid, so only the first failing rule sets the message; the
        // order is front photo, back photo, name, ID number, proxy letter. Example: both photos
        // chosen and the name is "张" (trimmed length 1), so the check at 249 fails and all later
        // checks are skipped.
        String message = "";
        boolean isValid = true;

        if(isValid && !(uploadedImages.containsKey(VerifyLicenseType.FRONT.getValue()))){
            isValid = false;
            message = "请选择身份证照片(人像面)";
        }
        if(isValid && !(uploadedImages.containsKey(VerifyLicenseType.BACK.getValue()))){
            isValid = false;
            message = "请选择身份证照片(国徽面)";
        }
        if(isValid && StringUtils.isEmpty(nameEditText.getText().toString().trim())){
            isValid = false;
            message = "请填写姓名";
        }
        if(isValid && nameEditText.getText().toString().trim().length() < 2){
            isValid = false;
            message = "请填写正确格式的姓名(2-10个字符)";
        }
        if(isValid && StringUtils.isEmpty(idCardNumberEditText.getText().toString().trim())){
            isValid = false;
            message = "请填写身份证号";
        }
        // Any trimmed length under 18 fails, so a 17-character number is rejected here.
        if(isValid && idCardNumberEditText.getText().toString().trim().length() < 18){
            isValid = false;
            message = "请填写长度为18位的身份证号";
        }
        if(isValid && !(uploadedImages.containsKey(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue()))){
            isValid = false;
            message = "请选委托书";
        }

        // The message is shown only on the submit path; button restyling passes false and stays
        // silent.
        if(!isValid && isValidToast && StringUtils.isNotEmpty(message)){
            showMessage(message);
        }
        return isValid;
    }

    /**
     *  下一步按钮
     */
    private void submitNextStep(){
        if(!validateInput(true)){
            return;
        }
        // True when each stored image reports isUploaded, so the screen moves on without starting
        // the service again.
        if(allImagesUploaded()){
            if(jumpListener != null){
                jumpListener.onNextStepBtn();
            }
        }else{
            if (uploadedImages.size() > 0) {
                // The values are copied into an ArrayList so they can travel as an intent extra;
                // the whole map is sent, including entries that are already uploaded.
                ArrayList<UploadImageInfo> pendingUploadImages = new ArrayList<>(uploadedImages.values());
                getLoadDialog().show("正在上传图片...");
                //开启服务更新图片并监听
                Intent intent = new Intent(activity, UploadImageService.class);
                intent.putExtra("OBJECT",pendingUploadImages);
                // The sourceFrom tag lets the finished-event handler ignore uploads started by
                // other screens.
                intent.putExtra("sourceFrom",LegalPersonVerifyFragment.class.getSimpleName());
                activity.startService(intent);
            }
        }
    }
    
    /**
     * 处理上传图片完成的通知事件
     *
     * @param event 上传图片完成的通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // EventBus delivers this on the main thread; the same simple-name tag filters out events
        // meant for other screens.
        if (LegalPersonVerifyFragment.class.getSimpleName().equals(event.sourceFrom)) {
            // 更新上传后的图片远程地址
            for (UploadImageInfo imageInfo : event.uploadImageInfoList) {
                // Results are matched through their extras, which hold the license type key; only
                // keys already in the map are replaced, so any other result is dropped.
                if (uploadedImages.containsKey(imageInfo.getExtras())) {
                    uploadedImages.put(imageInfo.getExtras(), imageInfo);
                }
            }
            // 所有图片已经上传
            if (allImagesUploaded()) {
                getLoadDialog().dismiss();
                if (jumpListener != null){
                    jumpListener.onNextStepBtn();
                }
            }else{
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }
    
    /**
     * 判断是否所有的图片都已经上传
     *
     * @return true表示所有图片已经被上传，否则为false
     */
    private boolean allImagesUploaded() {
        boolean allUploaded = true;
        // An empty map yields true; in practice submitNextStep only calls this after validateInput
        // has required all three entries.
        if (uploadedImages.size() > 0) {
            List<UploadImageInfo> uploadImages = new ArrayList<>(uploadedImages.values());
            for (UploadImageInfo image : uploadImages) {
                if (!image.isUploaded()) {
                    allUploaded = false;
                    break;
                }
            }
        }
        return allUploaded;
    }
    
    /**
     * 构造审核数据
     *
     * @param info 审核信息
     */
    public void buildAuditParams(OpenAccountAuditDTO info) {
        // Expects entries for all three license types, with remote URLs, in uploadedImages, as
        // holds after the upload path has called the jump listener; a null info is ignored. Name
        // and ID number are copied untrimmed.
        if (info != null) {
            info.setOwnerName(nameEditText.getText().toString());                                              //法人姓名
            info.setOwnerIdCardNumber(idCardNumberEditText.getText().toString());                              //法人身份证号码
            info.setOwnerIdCardFrontPic(uploadedImages.get(VerifyLicenseType.FRONT.getValue()).getRemoteUrl());//法人身份证人像面图片
            info.setOwnerIdCardBackPic(uploadedImages.get(VerifyLicenseType.BACK.getValue()).getRemoteUrl());  //法人身份证国徽面图片
            info.setCertificateOfProxyPic(uploadedImages.get(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue()).getRemoteUrl());
        }
    }

    /**
     * 用法人信息对象进行包装传值
     */
    public LegalPersonVO getLegalPersonVO(){
        // Takes the raw, untrimmed text of both fields.
        LegalPersonVO personVO = new LegalPersonVO();
        personVO.setName(nameEditText.getText().toString());
        personVO.setIdCardNumber(idCardNumberEditText.getText().toString());
        return personVO;
    }
    
    /**
     * 跳转到选择图片界面
     */
    public void goToSelectLicense(String licenseType) {
        // The callback is a static nested class that carries this fragment and the license type
        // through the permission grant and the picker result.
        requestPermissions(new ImageChoicePermissionCallback(this, licenseType), Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    /**
     * 显示证照图片
     *
     * @param imageInfo 图片信息
     */
    private void displayLicenseImage(UploadImageInfo imageInfo) {
        if (imageInfo != null) {
            // The extras value was set to the license type key before this call, and it picks
            // which of the three views shows the local file.
            VerifyLicenseType licenseType = VerifyLicenseType.getEnumForId(imageInfo.getExtras());
            switch (licenseType){
                case FRONT:
                    idCardFrontImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
                    break;
                case BACK:
                    idCardBackImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
                    break;
                case CERTIFICATE_OF_PROXY:
                    entrustImage.setImageURI(Uri.fromFile(new File(imageInfo.getLocalFilePath())));
                    break;
                default:
                    break;
            }
        }
        // Runs even for a null imageInfo, so the button look is refreshed in every case.
        updateNextStepButton(); // 更新下一步按钮状态
    }

    /**
     * 调整身份证图片的高度
     */
    private void adjustImageHeight(){
        // 更新图片高度
        int imageItemWidth = (ScreenUtils.getScreenW(activity) - ScreenUtils.dp2px(activity, 14 + 14 + 14 + 14))/2;
        // Example: a 1080 px screen with 56 dp equal to 168 px gives (1080 - 168) / 2 = 456 px
        // width, and 456 * 303 / 480 = 287 px height after integer division.
        int imageHeight = imageItemWidth * 303 / 480; // 身份证照片比例为480:303
        // The front image's params are cast to LinearLayout params, so its parent must be a
        // LinearLayout; the same params object is given to the back image, so both get the same
        // height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) idCardFrontImage.getLayoutParams();
        params.height = imageHeight;
        idCardFrontImage.setLayoutParams(params);
        idCardBackImage.setLayoutParams(params);
    }
    
    /**
     * 身份证图片识别最终处理结果
     */
    private void fillIdCardInfo(IdCardInfo data) {
        // The front path is added first and the back second; onSucceed below reads index 0 as the
        // front and index 1 as the back.
        List<String> pendingUploadImages = new ArrayList<>();

        String idCardFrontImagePath = Uri.fromFile(new File(data.getFrontImageSrc())).getPath();
        pendingUploadImages.add(idCardFrontImagePath);

        String idCardBackImagePath = Uri.fromFile(new File(data.getBackImageSrc())).getPath();
        pendingUploadImages.add(idCardBackImagePath);

        pictureCompressor.startCompress(pendingUploadImages, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> infoList) {
                // With fewer than two results neither side is stored, though the text fields below
                // are still filled.
                if(infoList != null && infoList.size() > 1){
                    UploadImageInfo idCardFrontImageInfo = infoList.get(0); // 身份证人面
                    VerifyLicenseType frontLicenseType = VerifyLicenseType.FRONT;
                    idCardFrontImageInfo.setExtras(frontLicenseType.getValue());
                    uploadedImages.put(frontLicenseType.getValue(), idCardFrontImageInfo);
                    displayLicenseImage(idCardFrontImageInfo);

                    UploadImageInfo idCardBackImageInfo = infoList.get(1); // 身份证国面
                    VerifyLicenseType backLicenseType = VerifyLicenseType.BACK;
                    idCardBackImageInfo.setExtras(backLicenseType.getValue());
                    uploadedImages.put(backLicenseType.getValue(), idCardBackImageInfo);
                    displayLicenseImage(idCardBackImageInfo);
                }
            }
        });
        // Set at once, without waiting for compression; each setText fires the text watcher, which
        // re-validates.
        nameEditText.setText(data.getName());
        idCardNumberEditText.setText(data.getIdNum());
    }
    
    /**
     * 进行身份证文字识别
     */
    private void requestIdCardScanPermission(){
        // Only camera permission is requested for the scan, unlike the picker paths, which also
        // ask for media access.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                scanIdCard(); // 执行身份证信息识别
            }
        }, Manifest.permission.CAMERA);
    }
    
    /**
     * 执行身份证信息识别
     */
    private void scanIdCard(){
        // The loader is dismissed in onFinish, whether the scan ended with success or error.
        getLoadDialog().show();
        TencentOcrManager.getInstance().idCardScanForRealNameVerify(activity, new OnOCRScanCallBack<IdCardInfo>() {
            @Override
            public void onSuccess(IdCardInfo idCardInfo) {
                fillIdCardInfo(idCardInfo);
            }

            @Override
            public void onError(String errorMessage) {
                showMessage(errorMessage);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
    
    /**
     * 显示选择身份证的底部弹窗
     */
    public void showSelectDialog(final String licenseType) {
        // Builds a bottom dialog with scan, album and close options; only the album option uses
        // licenseType.
        final CommonDialog commonDialog = new CommonDialog(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_id_card_select_pircute, null);
        TextView tvIDCardScan = contentView.findViewById(R.id.tvIDCardScan);
        TextView tvAlbum = contentView.findViewById(R.id.tvAlbum);
        TextView tvClose = contentView.findViewById(R.id.tvClose);

        commonDialog.setDialogContentView(contentView);
        commonDialog.setBtnLayoutVisible(View.GONE);

        // 身份证识别按钮
        tvIDCardScan.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$10",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
                // The scan path ignores licenseType, because a scan fills both card sides and both
                // text fields.
                requestIdCardScanPermission();
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$11",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
                goToSelectLicense(licenseType);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/fragment/LegalPersonVerifyFragment$12",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                commonDialog.dismiss();
            }
        });

        // DialogUtil places the dialog at the bottom before it is shown.
        DialogUtil.setBottomDialog(commonDialog);
        commonDialog.show();
    }
    
    /**
     * 选择证照图片处理
     *
     * @param licenseType 证照类型Id
     * @param imagePath   图片路径
     */
    final void compressAndStoreImage(String licenseType, String imagePath) {
        // Only the first compressed result is kept, and a type id that maps to UNKNOWN is
        // discarded. Extras is set to the type key so upload results can find their slot, and a
        // new pick for the same type replaces the earlier entry.
        pictureCompressor.startCompress(imagePath, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> infoList) {
                if (infoList != null && infoList.size() > 0) {
                    // 保存被选择的图片
                    VerifyLicenseType type = VerifyLicenseType.getEnumForId(licenseType);
                    if(type != VerifyLicenseType.UNKNOWN){
                        UploadImageInfo info = infoList.get(0);
                        info.setExtras(licenseType);
                        uploadedImages.put(licenseType, info); // 保存图片信息
                        displayLicenseImage(info);
                        updateNextStepButton(); // 更新下一步按钮状态
                    }
                }
            }
        });
    }

    /**
     * 选择图片的权限回调
     */
    static class ImageChoicePermissionCallback extends PermissionCallback {
        /**
         * Held so the picker result can reach compressAndStoreImage on this fragment.
         */
        final LegalPersonVerifyFragment fragment;
        final String licenseType;

        ImageChoicePermissionCallback(LegalPersonVerifyFragment fragment, String licenseType) {
            this.fragment = fragment;
            this.licenseType = licenseType;
        }

        @Override
        public void onPermissionGranted() {
            // The result callback keeps this object so it can recover both the fragment and the
            // license type once a path is chosen.
            AppRouterTool.goToSingleImageChoice(fragment.activity, new ImageChoiceResultCallback(this));
        }
    }

    /**
     * 图片选择的回调
     */
    static class ImageChoiceResultCallback extends OnSingleImageChoiceCallBack {
        final ImageChoicePermissionCallback permissionCallback;

        ImageChoiceResultCallback(ImageChoicePermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        @Override
        public void onSingleImageChoice(String imagePath) {
            // Routes the chosen path back to the fragment under the license type captured when the
            // picker was opened.
            permissionCallback.fragment.compressAndStoreImage(permissionCallback.licenseType, imagePath);
        }
    }

    /**
     * 设置开户跳转监听
     */
    public void setJumpListener(VerifyJumpListener jumpListener){
        // Should be set before the user reaches next step; otherwise a successful validation and
        // upload does not move the flow on.
        this.jumpListener = jumpListener;
    }
}
