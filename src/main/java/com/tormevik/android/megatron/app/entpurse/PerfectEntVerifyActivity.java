/*
 * Collects the remaining enterprise verification details: business license and, for some
 * merchants, organization code certificate images, the city and the business address. The merchant
 * type, legal-person flag, an optional pre-chosen image and the enterprise name and number come
 * from the launching intent. Picked images pass through a permission request, the single image
 * picker and compression into uploadedImages, keyed by license type. Pressing next validates the
 * form, then either submits at once or first starts UploadImageService and waits for its finished
 * event, which merges the results and submits. A successful submit posts EntVerifyEvent, flags the
 * audit red point, opens the audit result hint page and closes this screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.OpenAccountAuditDTO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.lamain.util.PerfectEntAuditUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善企业资料认证
 */
public class PerfectEntVerifyActivity extends CommonActivity {

    private Button    btnBarBack;
    private TextView  tvTitle;
    private Button    btnTitleRight;
    private Button    btnNextStep;
    private TextView  tvEntName;
    private TextView  tvCity;
    private EditText  edtAddress;
    private ImageView imvBusinessLicense;
    private TextView  tvBusinessNumber;
    private RadioGroup           radioGroup;
    private RadioButton          rbYes;
    private RadioButton          rbNo;
    private LinearLayout         lltIs3LicenceTo1;
    private RoundedImageView     imvOrganizationCodeCertificate;
    /**
     * Shown only for non-special merchants who answer "no" to the three-in-one question;
     * isFormValid reads this visibility to decide whether the certificate image is required.
     */
    private LinearLayout         lltOrganizationCodeCertificate;
    //商户类型，02:专票商家
    private           String      merchantType;

    //是否专票商家
    private boolean isSpecialBusiness = false;

    //是否法人
    private boolean isLegalPerson     = false;

    //存储图片信息
    private Map<String, UploadImageInfo> uploadedImages;
    /**
     * Built in initData with the VERIFY OSS module and the user's mobile number; compressAndStore
     * uses it for every picked image.
     */
    private OSSPictureCompress           imageCompressor;
    /**
     * Null until the city picker returns a city; isFormValid requires it, and buildAuditParams
     * derives the region, city, district and province codes from it.
     */
    private City                         selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_business_license);
        // Views must be found before initData writes to them, and listeners are bound last so the
        // initial setup does not trigger them.
        findViews();
        initData();
        bindListener();
    }


    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        btnNextStep = findViewById(R.id.btnNextStep);
        tvEntName = findViewById(R.id.tvEntName);
        tvCity = findViewById(R.id.tvCity);
        edtAddress = findViewById(R.id.edtAddress);
        imvBusinessLicense = findViewById(R.id.imvBusinessLicense);
        tvBusinessNumber = findViewById(R.id.tvBusinessNumber);
        radioGroup = findViewById(R.id.rg);
        rbYes = findViewById(R.id.rbYes);
        rbNo = findViewById(R.id.rbNo);
        lltIs3LicenceTo1 = findViewById(R.id.lltIs3LicenceTo1);
        imvOrganizationCodeCertificate = findViewById(R.id.imvOrganizationCodeCertificate);
        lltOrganizationCodeCertificate = findViewById(R.id.lltOrganizationCodeCertificate);
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnTitleRight = findViewById(R.id.btnTitleRight);
    }

    private void initData() {
        tvTitle.setText("完善认证资料");

        //初始化联系客服按钮
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setText("联系客服");
        btnTitleRight.setCompoundDrawables(null, null, null, null);

        // A missing extra gives null, which is treated as a non-special merchant; only the exact
        // value "02" hides the three-in-one and certificate sections.
        merchantType = getIntent().getStringExtra("businessType");
        isSpecialBusiness = "02".equals(merchantType);
        isLegalPerson = getIntent().getBooleanExtra("isLegalPerson", false);

        //获取已选择的图片信息
        UploadImageInfo imageInfo = (UploadImageInfo) getIntent().getSerializableExtra("imageInfo");

        //加载企业信息
        EnterpriseInfoVo enterpriseInfoVo = (EnterpriseInfoVo) getIntent().getSerializableExtra("enterpriseInfoVo");
        if (enterpriseInfoVo != null) {
            tvBusinessNumber.setText(enterpriseInfoVo.getRegNumber());
            tvEntName.setText(enterpriseInfoVo.getName());
        }

        // 初始化图片信息存储容器
        uploadedImages = new HashMap<String, UploadImageInfo>();
        // The intent image is stored only when its extras names a license type, matching the keys
        // compressAndStore uses; it is not drawn into an ImageView here.
        if (imageInfo != null && StringUtils.isNotEmpty(imageInfo.getExtras())) {
            uploadedImages.put(imageInfo.getExtras(), imageInfo);
        }

        //图片压缩器，模块为VERIFY
        imageCompressor = new OSSPictureCompress(activity, OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());

        //初始化控件状态
        if (isSpecialBusiness) {
            //如果是专票商家，则不显示以下两个选项
            lltIs3LicenceTo1.setVisibility(View.GONE);
            lltOrganizationCodeCertificate.setVisibility(View.GONE);
        } else {
            lltIs3LicenceTo1.setVisibility(View.VISIBLE);
            // 只有选择否时，才显示
            lltOrganizationCodeCertificate.setVisibility(View.GONE);
        }

        // Sets the starting look of the next button, normally disabled-looking because no business
        // license image has been picked yet.
        updateSubmitButton();
    }

    // 检查是否已经上传所有图片
    private boolean isAllImagesUploaded() {
        // An empty map counts as all uploaded; in practice isFormValid has already required the
        // business license entry before this is reached from the next button.
        if (uploadedImages.size() > 0) {
            List<UploadImageInfo> uploadImageInfoList = new ArrayList<UploadImageInfo>(uploadedImages.values());
            for (UploadImageInfo uploadImageInfo : uploadImageInfoList) {
                if (!uploadImageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    // 检查是否填写了表单
    private boolean isFormValid(boolean needShowErrMessage) {
        // Checks run in a fixed order and later checks are skipped once one fails, so only the
        // first problem is reported; e.g. with no license and no city, only the license message
        // shows.
        String errMessage = "";
        boolean isValid = true;
        if (!this.uploadedImages.containsKey(VerifyLicenseType.BUSINESS_LICENSE.getValue())) {
            errMessage = "请选择营业执照";
            isValid = false;
        }

        if (isValid && this.selectedCity == null) {
            errMessage = "请选择所在城市";
            isValid = false;
        }

        if (isValid && StringUtils.isEmpty(edtAddress.getText().toString().trim())) {
            errMessage = "请填写经营地址";
            isValid = false;
        }

        // Tying this check to visibility means the certificate is required only while the "no"
        // answer is selected and the section is shown.
        if (isValid && this.lltOrganizationCodeCertificate.getVisibility() == View.VISIBLE) {
            if (!this.uploadedImages.containsKey(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue())) {
                errMessage = "请选择组织机构代码证图片";
                isValid = false;
            }
        }

        // Called with false from updateSubmitButton, so silent re-checks on each keystroke or pick
        // never show a toast.
        if (!isValid && needShowErrMessage && StringUtils.isNotEmpty(errMessage)) {
            showMessage(errMessage);
        }
        return isValid;
    }

    // 检查当前表单状态，以决定下一步是否可点击
    private void updateSubmitButton() {
        // Only the background and text color change; the button stays clickable and
        // onNextStepClick validates again with messages.
        if (isFormValid(false)) {
            btnNextStep.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            btnNextStep.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnNextStep.setBackgroundResource(R.drawable.btn_bg_disable);
            btnNextStep.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 更新执照图片相关控件
     *
     * @param uploadImage 保存证件图片信息的对象
     */
    private void showLicenseImage(UploadImageInfo uploadImage) {
        if (uploadImage != null) {
            // 更新执照图片
            VerifyLicenseType verifyLicenseType = VerifyLicenseType.getEnumForId(uploadImage.getExtras());
            // The enum type decides which ImageView shows the local file; any other type, such as
            // a proxy certificate, is only stored and just refreshes the button.
            switch (verifyLicenseType) {
                case BUSINESS_LICENSE:
                    imvBusinessLicense.setImageURI(Uri.fromFile(new File(uploadImage.getLocalFilePath())));
                    break;
                case ORGANIZATION_CODE_CERTIFICATE:
                    imvOrganizationCodeCertificate.setImageURI(Uri.fromFile(new File(uploadImage.getLocalFilePath())));
                    break;
                default:
                    break;
            }
        }
        updateSubmitButton();
    }

    // 点击事件均经过ClickMethodProxy防抖，被拦截时直接返回
    private void bindListener() {
        //返回键关闭
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            // Each listener creates its own proxy lazily on the first click and keeps it for later
            // clicks.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the dialer with the customer service number from the string resources.
                SystemTool.goToDialingInterface(getContext(), getResources().getString(R.string.customer_service_tel));
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onClickTvCity(v);
            }
        });
        btnNextStep.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                onNextStepClick();
            }
        });
        imvBusinessLicense.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$5",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToSelectLicense(VerifyLicenseType.BUSINESS_LICENSE.getValue());
            }
        });

        // Refreshes the next button on every address edit, because a non-blank trimmed address is
        // one of the required fields.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // 监听地址输入
        edtAddress.addTextChangedListener(textWatcher);
        imvOrganizationCodeCertificate.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/PerfectEntVerifyActivity$7",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToSelectLicense(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue());
            }
        });

        // Not routed through the click proxy; switching back to "yes" hides the section, but a
        // certificate image picked earlier stays in uploadedImages and is still uploaded and sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbYes) {
                    lltOrganizationCodeCertificate.setVisibility(View.GONE);
                } else {
                    lltOrganizationCodeCertificate.setVisibility(View.VISIBLE);
                }
                updateSubmitButton();
            }
        });
    }

    private void onNextStepClick() {
        //form表单完整性校验
        if (!isFormValid(true)) {
            return;
        }

        // Submits directly when every stored image already has its upload finished, for example
        // after an earlier submit failed; otherwise submitAudit runs later from
        // onUploadImagesFinishedEvent.
        if (isAllImagesUploaded()) {
            // 所有图片已经上传完，提交
            submitAudit();
        } else {
            // 上传图片
            uploadImage();
        }
    }

    // 上传图片
    private void uploadImage() {
        // The whole map is sent, including images already uploaded; the empty case does nothing,
        // which the preceding isFormValid check rules out for the next button path.
        if (this.uploadedImages.size() > 0) {
            ArrayList<UploadImageInfo> uploadImageInfoList = new ArrayList<UploadImageInfo>(this.uploadedImages.values());
            getLoadDialog().show("正在上传图片...");
            Intent service = new Intent(activity, UploadImageService.class);
            service.putExtra("OBJECT", uploadImageInfoList);
            // The simple class name tags the request so onUploadImagesFinishedEvent ignores
            // finished events started by other screens.
            service.putExtra("sourceFrom", PerfectEntVerifyActivity.class.getSimpleName());
            activity.startService(service);
        }
    }

    // 图片上传完之后，提交表单
    private void submitAudit() {
        // The loading dialog opened here is closed by onFailure or onFinish of the request
        // callback.
        getLoadDialog().show();

        OpenAccountAuditDTO accountAuditDTO = new OpenAccountAuditDTO();
        buildAuditParams(accountAuditDTO);

        getLoadDialog().show();
        // Sends the DTO built from current field values; on success the screen finishes, so it is
        // not left open to submit again.
        RetrofitManager.createUnicronService().submitAuditEnt(accountAuditDTO).enqueue(new TormevikCallback<Void>() {
            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                // Shows the message, notifies subscribers with EntVerifyEvent, sets the red point
                // flag and opens the result hint page before closing this activity.
                showMessage("提交成功");
                //发送认证事件
                EventBus.getDefault().post(new EntVerifyEvent());
                //显示红点提示
                PerfectEntAuditUtil.setFailedRedPointShow(true);
                //跳转审核状态提示页面
                AppRouterTool.goToPerfectEntAuditResultHintActivity(activity);
                finish();
            }
        });
    }

    /**
     * 选择执照
     *
     * @param licenseType 证件类型
     */
    public void goToSelectLicense(final String licenseType) {
        // Requests image-read and camera permissions; on grant LicensePickPermissionCallback opens
        // the single image picker and carries licenseType through to compressAndStore.
        requestPermissions(new LicensePickPermissionCallback(this, licenseType), Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
    }

    //点击事件： 所在城市
    public void onClickTvCity(View v) {
        // The current code is passed to the city picker; before any choice it is null.
        String currentCityCode = this.selectedCity != null ? this.selectedCity.getCode() : null;
        AppRouterTool.goToSelectCityActivity(this, 3, currentCityCode, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The result arrives as a Bundle extra named "bundle" holding a City under "city";
                // a null city leaves the previous selection unchanged.
                Bundle bundle = data.getBundleExtra("bundle");
                City tempSelectCity = (City) bundle.getSerializable("city");

                if (tempSelectCity != null) {
                    selectedCity = tempSelectCity;
                    if (StringUtils.isNotEmpty(selectedCity.getDetailsName())) {
                        // Commas in the detail name become dashes for display, e.g. "A,B,C" shows
                        // as "A-B-C", while buildAuditParams uses spaces instead.
                        tvCity.setText(selectedCity.getDetailsName().replace(",", "-"));
                    }
                    updateSubmitButton();
                }
            }
        });
    }

    //压缩和存储图片
    final void compressAndStore(String licenseType, String filePath) {
        // Compression finishes asynchronously; only the first returned file is used, and results
        // for an UNKNOWN license type are dropped.
        imageCompressor.startCompress(filePath, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> fileList) {
                if (fileList != null && fileList.size() > 0) {
                    VerifyLicenseType verifyLicenseType = VerifyLicenseType.getEnumForId(licenseType);
                    if (verifyLicenseType == VerifyLicenseType.UNKNOWN) {
                        return;
                    }
                    UploadImageInfo imageInfo = fileList.get(0);
                    // 用extras标识这张照片的类型
                    imageInfo.setExtras(licenseType);
                    uploadedImages.put(licenseType, imageInfo);
                    // 显示执照图片
                    showLicenseImage(imageInfo);
                    // 更新提交按钮
                    updateSubmitButton();
                }
            }
        });
    }

    /*****************************************图片上传**********************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(final UploadImageService.UploadImagesFinishedEvent event) {
        //如果是本Activity发的事件，再进行处理
        if (PerfectEntVerifyActivity.class.getSimpleName().equals(event.sourceFrom)) {
            // Runs on the main thread because of ThreadMode.MAIN, so it may touch views and the
            // map directly.
            List<UploadImageInfo> uploadImageInfoList = event.uploadImageInfoList;

            // 用新图片信息更新列表
            for (UploadImageInfo newImageInfo : uploadImageInfoList) {
                // Only types already in the map are replaced, so a returned image with an unknown
                // extras value is ignored.
                if (this.uploadedImages.containsKey(newImageInfo.getExtras())) {
                    this.uploadedImages.put(newImageInfo.getExtras(), newImageInfo);
                }
            }

            // Any entry still not marked uploaded fails the whole batch; the next click on the
            // next button uploads the full list again.
            if (isAllImagesUploaded()) {
                // 所有图片已经上传完，提交
                submitAudit();
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    // 构建提交审核参数
    public void buildAuditParams(OpenAccountAuditDTO auditDTO) {
        // The business license entry is read without a null check, so this must follow a
        // successful isFormValid; a null DTO is left untouched.
        if (auditDTO != null) {
            auditDTO.setBaseUserId(PreferUtils.getPersonId());//用户id
            auditDTO.setEntId(PreferUtils.getEntId());//企业id
            auditDTO.setMerchantType(merchantType);//商户类型

            if (isLegalPerson) {
                //是法人
                auditDTO.setIsOwnerPerson(1);
            } else {
                //不是法人
                auditDTO.setIsOwnerPerson(0);
            }

            //营业执照
            auditDTO.setBusinessLicensePic(uploadedImages.get(VerifyLicenseType.BUSINESS_LICENSE.getValue()).getRemoteUrl());

            //组织机构代码证
            if (uploadedImages.containsKey(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue())) {
                // Present when a certificate image was picked, even if the "yes" answer later hid
                // its section.
                auditDTO.setUniformCreditCodePic(uploadedImages.get(VerifyLicenseType.ORGANIZATION_CODE_CERTIFICATE.getValue()).getRemoteUrl());
            }

            // The pickers on this screen add only business license and organization code images,
            // so this entry exists only when the intent's imageInfo carried it.
            if (uploadedImages.containsKey(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue())) {
                auditDTO.setCertificateOfProxyPic(uploadedImages.get(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue()).getRemoteUrl());
            }

            // Name and credit code are sent as displayed, so both are empty when the intent had no
            // enterprise info.
            auditDTO.setEntName(tvEntName.getText().toString());
            //地区编码
            if (selectedCity != null) {
                auditDTO.setRegionCode(selectedCity.getCode());
                if (StringUtils.isNotEmpty(selectedCity.getDetailsName())) {
                    auditDTO.setCity(selectedCity.getDetailsName().replace(",", " "));
                }
                // Region type 2 is treated as a city; any other type as a district, e.g. code
                // "440305" gives district "440305", city as the parent code and province "440000".
                if (selectedCity.getRegionType() == 2) {
                    //选中的是市级时，市级编码为当前编码，省份编码为父级编码
                    auditDTO.setCityCode(selectedCity.getCode());
                    auditDTO.setProvinceCode(selectedCity.getParentCode());
                } else {
                    //选中的是县或区时，县编码为当前编码，市级编码为父级编码，省份编码为当前编码的前两位+0000
                    auditDTO.setDistrictCode(selectedCity.getCode());
                    auditDTO.setCityCode(selectedCity.getParentCode());
                    // Codes shorter than six characters leave the province code unset instead of
                    // failing in substring.
                    if (selectedCity.getCode().length() >= 6) {
                        auditDTO.setProvinceCode(selectedCity.getCode().substring(0, 2) + "0000");
                    }
                }
            }
            // Sent untrimmed, although validation trims it.
            auditDTO.setAddress(edtAddress.getText().toString());

            //统一社会信用代码
            String businessNumber = tvBusinessNumber.getText().toString();
            auditDTO.setUniformCreditCode(businessNumber);

            //非专票商家才需要传三证合一
            if (!isSpecialBusiness) {
                // 1 only when "yes" is checked; "no" or no selection (getCheckedRadioButtonId
                // returns -1) gives 0.
                auditDTO.setThreeSyndromesinOne(rbYes.getId() == radioGroup.getCheckedRadioButtonId() ? 1 : 0);
            } else {
                // Special merchants never see the question, so null is sent for them.
                auditDTO.setThreeSyndromesinOne(null);
            }
        }
    }
}
