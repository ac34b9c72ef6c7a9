/*
 * Runs a two-step company verification form: the owner's ID-card photos, name, ID number and an
 * optional letter of authorization come first, then the company name, city, address and business
 * licence. On start it fetches the company's most recent audit and pre-fills every field and
 * photo. Each photo is uploaded as soon as it is picked or scanned, and the result is cached both
 * in the per-document LicenceInfo fields and in the uploadImages list. The text watchers and
 * upload callbacks re-run the validators to restyle the two step buttons. Submitting either posts
 * the audit at once or first waits for UploadImageService to upload any pending images, reported
 * back through an event-bus event.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntLargeType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifySubmitType;
import com.tormevik.android.megatron.app.bean.laset.info.LastEntAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.LicenceInfo;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lalogin.helper.CurrentEntHelper;
import com.tormevik.android.megatron.app.laset.helper.ImageUploader;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;
import com.megvii.facepp.IDCardScanActivity;
import com.megvii.facepp.bean.IDCardItem;
import com.megvii.facepp.bean.IDCardSide;
import com.megvii.facepp.bean.LicenseType;
import com.megvii.facepp.util.LicenseHelper;
import com.megvii.licensemanager.sdk.LicenseManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司认证页面
 */
public class LAEntVerificationActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;

    // 个人页部分控件
    private RelativeLayout legalPersonLayout;
    private ImageView idCardFrontImage;
    private ImageView idCardBackImage;
    private ImageView proxyCertificateImage;
    private EditText ownerNameEdit;
    private EditText ownerIdCardEdit;
    private Button nextStepButton;

    // 企业页部分控件
    private RelativeLayout entLayout;
    private EditText entNameEdit;
    private TextView cityView;
    private EditText addressEdit;
    private ImageView businessLicenseImage;
    private SubmitButton submitButton;

    private RadioGroup typeRadioGroup;
    private View proxyCertificateLayout;
    private ScrollView mainScrollView;

    private ImageUploader imageUploader;
    /**
     * Holds at most one entry per non-empty extras value, because saveUploadImage keys entries by
     * the licence id stored in extras. onUploadImagesFinishedEvent replaces the whole list with
     * the one the upload service returns.
     */
    private ArrayList<UploadImageInfo> uploadImages = new ArrayList<>();
    private DBHelper dbHelper;
    private UCProgressDialog.LoadingDialog loadingDialog;

    private City selectedCity;// 用户已选的城市

    /**
     * Passed back as the isRefresh extra by finishWithResult, so leaving before a successful
     * doAudit reports false.
     */
    private boolean submitted = false;// 本次验证是否提交成功
    private String entId;// 认证的企业id
    private String entName;
    /**
     * Read from the intent with a default of 1. A value of 3 selects the CLAIM submit type,
     * otherwise AUDIT is used; 2 makes the exit dialog switch company instead of finishing; and
     * only 1 or 2 allows the qualification prompt after submission.
     */
    private int verifySource;

    /**
     * Overwritten from the last-audit response when one arrives. needQualification compares it
     * with the LOGISTIC value.
     */
    private int entLargeType = EntLargeType.GOODS_OWNER.getValue(); // 企业大类型, 默认货主
    private String downloadPicUrl;// 下载委托书的url

    /**
     * Created while the activity is constructed, so the runnables posted here run on that thread's
     * looper, which is the UI thread for an activity.
     */
    private Handler handler = new Handler();

    /**
     * Each of these four stays null until fillAuditData or an upload callback builds it. The
     * validators treat a null holder, or one with an empty originPicPath, as "no photo chosen".
     */
    private LicenceInfo idCardFrontInfo;// 用户选择的身份证人像面
    private LicenceInfo idCardBackInfo;// 用户选择的身份证国徽面
    private LicenceInfo proxyCertificateInfo;// 用户选择的委托书
    private LicenceInfo businessLicenseInfo;// 用户选择的营业执照


    /**
     * Must run right after setContentView and before initData and setListeners, because both of
     * those dereference these view fields.
     */
    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tevtitle);

        legalPersonLayout = (RelativeLayout) findViewById(R.id.rltLegalPerson);
        idCardFrontImage = (ImageView) findViewById(R.id.imvIDCardFront);
        idCardBackImage = (ImageView) findViewById(R.id.imvIDCardBack);
        proxyCertificateImage = (ImageView) findViewById(R.id.imvCertificateOfProxy);
        ownerNameEdit = (EditText) findViewById(R.id.edtName);
        ownerIdCardEdit = (EditText) findViewById(R.id.edtIDCardNumber);
        nextStepButton = (Button) findViewById(R.id.btnNextStep);

        entLayout = (RelativeLayout) findViewById(R.id.rltEnt);
        entNameEdit = (EditText) findViewById(R.id.edtEntName);
        cityView = (TextView) findViewById(R.id.tvCity);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        businessLicenseImage = (ImageView) findViewById(R.id.imvBusinessLicense);
        submitButton = (SubmitButton) findViewById(R.id.btnSubmit);

        typeRadioGroup = (RadioGroup) findViewById(R.id.rgGroup);
        proxyCertificateLayout = findViewById(R.id.lltCertificateOfProxy);
        mainScrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    // 缓存刚刚上传成功的图片信息
    private void saveUploadImage(UploadImageInfo newImage) {
        // Replaces an existing entry whose non-empty extras equal the new image's extras, else
        // appends. For example, with [front, back] cached, a re-uploaded front image overwrites
        // index 0 and the list stays at two entries.
        boolean find = false;
        for(int i=0; i < uploadImages.size(); i++) {
            UploadImageInfo imageInfo = uploadImages.get(i);
            // An entry with empty extras is never matched, so images without a licence tag always
            // append.
            if(StringUtil.isNotEmpty(imageInfo.getExtras()) && imageInfo.getExtras().equals(newImage.getExtras())) {
                find = true;
                uploadImages.set(i, newImage);
                break;
            }
        }
        if(!find) {
            uploadImages.add(newImage);
        }
    }

    /**
     * Called from the last-audit success callback. It overwrites the text fields, rebuilds all
     * four photo holders from the server's picture URLs, sets the radio choice, and then restyles
     * both buttons because no text watcher or upload callback runs for this data.
     */
    private void fillAuditData(LastEntAuditVO auditVO) {
        // 先初始化界面
        ownerNameEdit.setText(auditVO.getOwnerName());
        ownerIdCardEdit.setText(auditVO.getOwnerIdCardNumber());
        entNameEdit.setText(auditVO.getEntName());
        addressEdit.setText(auditVO.getAddress());

        // 自动选中城市
        String regionCode = auditVO.getRegionCode();
        String cityName = auditVO.getCity();
        // selectedCity is only set when a region code exists. validateEntInfo needs it non-null,
        // so an audit without a region code leaves the company step invalid until a city is
        // picked.
        if(StringUtil.isNotEmpty(regionCode)) {
            selectedCity = dbHelper.getCityByCode(regionCode);
        }
        // A city name from the server wins. Otherwise the looked-up city's comma-separated details
        // name is shown with spaces, e.g. "Province,City" becomes "Province City". With neither a
        // city name nor a region code, the view keeps its current text.
        if(StringUtil.isNotEmpty(cityName)) {
            cityView.setText(cityName);
        }else if(StringUtil.isNotEmpty(regionCode)) {
            if(selectedCity != null && StringUtil.isNotEmpty(selectedCity.getDetailsName())) {
                cityView.setText(selectedCity.getDetailsName().replace(",", " "));
            }else {
                cityView.setText("");
            }
        }

        // 修改身份证正反面照片
        idCardFrontInfo = new LicenceInfo();
        idCardFrontInfo.setLicenceId(LicenseType.ID_CARD_FRONT.getValue());
        if(StringUtil.isNotEmpty(auditVO.getOwnerIdCardFrontPic())) {
            idCardFrontInfo.setOriginPicPath(auditVO.getOwnerIdCardFrontPic());
            idCardFrontInfo.setIsOriginPic(true);
        }
        showLicensePic(LicenseType.ID_CARD_FRONT.getValue());

        idCardBackInfo = new LicenceInfo();
        idCardBackInfo.setLicenceId(LicenseType.ID_CARD_BACK.getValue());
        if(StringUtil.isNotEmpty(auditVO.getOwnerIdCardBackPic())) {
            idCardBackInfo.setOriginPicPath(auditVO.getOwnerIdCardBackPic());
            idCardBackInfo.setIsOriginPic(true);
        }
        showLicensePic(LicenseType.ID_CARD_BACK.getValue());

        // 修改委托书照片
        proxyCertificateInfo = new LicenceInfo();
        proxyCertificateInfo.setLicenceId(LicenseType.CERTIFICATE_OF_PROXY.getValue());
        if(StringUtil.isNotEmpty(auditVO.getCertificateOfProxyPic())) {
            proxyCertificateInfo.setOriginPicPath(auditVO.getCertificateOfProxyPic());
            proxyCertificateInfo.setIsOriginPic(true);
        }
        showLicensePic(LicenseType.CERTIFICATE_OF_PROXY.getValue());

        // 修改营业执照
        businessLicenseInfo = new LicenceInfo();
        businessLicenseInfo.setLicenceId(LicenseType.BUSINESS_LICENSE.getValue());
        if(StringUtil.isNotEmpty(auditVO.getBusinessLicensePic())) {
            businessLicenseInfo.setOriginPicPath(auditVO.getBusinessLicensePic());
            businessLicenseInfo.setIsOriginPic(true);
        }
        showLicensePic(LicenseType.BUSINESS_LICENSE.getValue());

        // 修改单选按钮的选中状态
        if(auditVO.getIsOwnerPerson() != null && "0".equals(auditVO.getIsOwnerPerson())) {
            typeRadioGroup.check(R.id.rbEntProxy);
            proxyCertificateLayout.setVisibility(View.VISIBLE);
        }else {
            typeRadioGroup.check(R.id.rbLegalPerson);
            proxyCertificateLayout.setVisibility(View.GONE);
        }

        // 刷新按钮状态
        refreshNextButton();
        refreshSubmitButton();
    }

    /**
     * 重新显示某张图片。只根据缓存的数据重新设置图片，不处理其他逻辑
     * @param licenseId 要设置图片的id
     */
    private void showLicensePic(String licenseId) {
        // Maps the licence id to its ImageView, cached holder and placeholder options, then loads
        // from the remote URL when isOriginPic is true, otherwise from the local path. A null
        // holder leaves the view unchanged.
        if(StringUtil.isEmpty(licenseId)) {
            return;
        }
        DisplayImageOptions options = null;
        ImageView imageView = null;
        LicenceInfo licenceInfo = null;
        LicenseType licenseType = LicenseType.getEnumForId(licenseId);
        switch (licenseType) {
            case ID_CARD_FRONT:
                imageView = idCardFrontImage;
                licenceInfo = idCardFrontInfo;
                options = ImageOptions.idCardFrontOptions();
                break;
            case ID_CARD_BACK:
                imageView = idCardBackImage;
                licenceInfo = idCardBackInfo;
                options = ImageOptions.idCardBackOptions();
                break;
            case BUSINESS_LICENSE:
                imageView = businessLicenseImage;
                licenceInfo = businessLicenseInfo;
                options = ImageOptions.businessLicenseOptions();
                break;
            case CERTIFICATE_OF_PROXY:
                imageView = proxyCertificateImage;
                licenceInfo = proxyCertificateInfo;
                options = ImageOptions.proxyCertificateOptions();
                break;
            // Any other licence type, HAND_ID_CARD_FRONT included, is drawn into the front ID-card
            // view from the front holder.
            default:
                imageView = idCardFrontImage;
                licenceInfo = idCardFrontInfo;
                options = ImageOptions.idCardFrontOptions();
                break;
        }
        if(licenceInfo != null) {
            if(licenceInfo.getIsOriginPic()) {// 显示网络图片
                ImageLoader.getInstance().displayImage(licenceInfo.getOriginPicPath(),imageView,ImageOptions.remoteImageOptions());
            }else { // 显示本地图片
                ImageLoader.getInstance().displayImage(licenceInfo.getLocalPicPath(),imageView,options);
            }
        }
    }

    // 上传证件照片
    private void uploadLicenseImage(final String licenseId, String filePath) {
        // Uploads one picked image through imageUploader. In the callback it caches the first
        // result tagged with the licence id, swaps in a new holder for that document type, redraws
        // it and restyles the button of the step it belongs to.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(filePath);
        imageUploader.upload(imagePaths, new ImageUploader.UploadCallback() {
            @Override
            public void onUploaded(List<UploadImageInfo> resultImageInfos) {
                // A null or empty result means nothing was uploaded, so the holder and the cache
                // are left as they were.
                if(resultImageInfos == null || resultImageInfos.size() <= 0) {
                    return;
                }
                LicenseType licenseType = LicenseType.getEnumForId(licenseId);
                // An unrecognised id is dropped before caching, so neither uploadImages nor any
                // holder records it.
                if(licenseType == LicenseType.UNKNOWN) {
                    return;
                }
                UploadImageInfo uploadImageInfo = resultImageInfos.get(0);
                // The licence id becomes the cache key used by saveUploadImage, so re-uploading
                // the same document replaces its earlier entry.
                uploadImageInfo.setExtras(licenseId);
                saveUploadImage(uploadImageInfo);

                LicenceInfo licenceInfo = new LicenceInfo();
                licenceInfo.setLicenceId(licenseId);
                licenceInfo.setLocalPicPath("file://" + uploadImageInfo.getLocalFilePath());
                licenceInfo.setIsOriginPic(false);
                // The remote URL goes into originPicPath, the field that validation and
                // buildSubmitParams read, while isOriginPic stays false so the local copy is
                // displayed.
                licenceInfo.setOriginPicPath(uploadImageInfo.getRemoteUrl());

                switch (licenseType) {
                    case ID_CARD_FRONT: // 身份证正面
                        idCardFrontInfo = licenceInfo;
                        break;
                    case ID_CARD_BACK:
                        idCardBackInfo = licenceInfo;
                        break;
                    case BUSINESS_LICENSE: // 营业执照
                        businessLicenseInfo = licenceInfo;
                        break;
                    case CERTIFICATE_OF_PROXY: // 委托书
                        proxyCertificateInfo = licenceInfo;
                        break;
                }

                showLicensePic(licenseId);
                // HAND_ID_CARD_FRONT appears here but has no case in the switch above, so its
                // holder is never stored. The business licence is the only type that restyles the
                // submit button.
                if(licenseType == LicenseType.ID_CARD_FRONT
                        || licenseType == LicenseType.ID_CARD_BACK
                        || licenseType == LicenseType.HAND_ID_CARD_FRONT
                        || licenseType == LicenseType.CERTIFICATE_OF_PROXY) {
                    refreshNextButton();
                }else {
                    refreshSubmitButton();
                }
            }
        });
    }

    // 上传身份证照片
    private void uploadIdCardImage(final String licenseId, String filePath, final IDCardItem idCardItem) {
        // Handles images returned by the scan activity. The first upload result is cached under
        // the licence id and becomes the front or back holder; any id other than the front value
        // is treated as the back.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(filePath);
        imageUploader.uploadImages(imagePaths, new ImageUploader.UploadCallback() {
            @Override
            public void onUploaded(List<UploadImageInfo> resultImageInfos) {
                if(resultImageInfos == null || resultImageInfos.size() <= 0) {
                    return;
                }
                // 缓存返回的图片信息
                UploadImageInfo uploadImageInfo = resultImageInfos.get(0);
                uploadImageInfo.setExtras(licenseId);
                saveUploadImage(uploadImageInfo);

                // 显示照片, 并在 身份证正面情况下，设置姓名和身份证号码
                if(LicenseType.ID_CARD_FRONT.getValue().equals(licenseId)) {
                    // Setting these texts also fires the next-step text watcher, so the fields are
                    // validated as they are filled.
                    ownerNameEdit.setText(idCardItem.getName());
                    ownerIdCardEdit.setText(idCardItem.getId_card_number());

                    idCardFrontInfo = new LicenceInfo();
                    idCardFrontInfo.setLicenceId(LicenseType.ID_CARD_FRONT.getValue());
                    idCardFrontInfo.setLocalPicPath("file://" + uploadImageInfo.getLocalFilePath());
                    idCardFrontInfo.setIsOriginPic(false);
                    idCardFrontInfo.setOriginPicPath(uploadImageInfo.getRemoteUrl());
                }else {
                    idCardBackInfo = new LicenceInfo();
                    idCardBackInfo.setLicenceId(LicenseType.ID_CARD_BACK.getValue());
                    idCardBackInfo.setLocalPicPath("file://" + uploadImageInfo.getLocalFilePath());
                    idCardBackInfo.setIsOriginPic(false);
                    idCardBackInfo.setOriginPicPath(uploadImageInfo.getRemoteUrl());
                }

                showLicensePic(licenseId);
                refreshNextButton();
            }
        },false);
    }

    /**
     * 校验认证个人信息部分数据
     * @param showError 为true，校验失败时给出提示信息
     * @return true，数据通过校验。false，数据未通过校验
     */
    private boolean validateIdCardStep(boolean showError) {
        // The checks run in a fixed order and stop at the first failure, so the message shown is
        // always for the earliest missing item. showError only controls whether that message is
        // displayed.
        boolean valid = false;
        String errorMsg = "";
        if(idCardFrontInfo == null || StringUtil.isEmpty(idCardFrontInfo.getOriginPicPath())) {
            errorMsg = "请选择身份证照片(人像面)";
        }else if(idCardBackInfo == null || StringUtil.isEmpty(idCardBackInfo.getOriginPicPath())) {
            errorMsg = "请选择身份证照片(国徽面)";
        }else if(StringUtil.isEmpty(ownerNameEdit.getText().toString().trim())) {
            errorMsg = "请填写姓名";
        }else if(ownerNameEdit.getText().toString().trim().length() < 2) {
            errorMsg = "请填写正确格式的姓名(2-10个字符)";
        }else if(StringUtil.isEmpty(ownerIdCardEdit.getText().toString().trim())) {
            errorMsg = "请填写身份证号";
        }else if(ownerIdCardEdit.getText().toString().trim().length() < 18) {
            errorMsg = "请填写长度为18位的身份证号";
        }else if(typeRadioGroup.getCheckedRadioButtonId() != R.id.rbLegalPerson
                && (proxyCertificateInfo == null || StringUtil.isEmpty(proxyCertificateInfo.getOriginPicPath()))) {
            errorMsg = "请选择认证委托书";
        }else {
            valid = true;
        }
        if(valid) {
            return true;
        }else {
            if(showError && StringUtil.isNotEmpty(errorMsg)) {
                showMessage(errorMsg);
            }
            return false;
        }
    }

    /**
     * Reads the intent extras before loadLastAudit, which needs verifySource to choose the submit
     * type and entId for the request.
     */
    private void initData() {
        titleView.setText("企业认证");
        entId = getIntent().getStringExtra("entId");
        entName = getIntent().getStringExtra("entName");
        verifySource = getIntent().getIntExtra("verifySource", 1);

        imageUploader = new ImageUploader(this);
        imageUploader.setOssModule(OSSModule.VERIFY.getValue());
        dbHelper = new DBHelper(this);

        // These limits supply the upper bounds quoted in the validators' messages (10, 20), plus
        // 50 for the address.
        KeyboardUtil.limitLength(ownerNameEdit, 10);
        KeyboardUtil.limitNameLength(entNameEdit, 20);
        KeyboardUtil.limitLength(addressEdit, 50);

        loadLastAudit(entId);

        TextView proxyLinkView = (TextView) findViewById(R.id.tvCertificateOfProxy);
        // Setting these paint flags draws the template link underlined and anti-aliased.
        proxyLinkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A layout height change larger than a third of the screen is taken as the soft keyboard
        // moving. On a 1920px-tall display the distance is 640, so a root bottom shrinking from
        // 1800 to 1000 (a drop of 800) counts as the keyboard opening.
        final int distance = getWindowManager().getDefaultDisplay().getHeight()/3;
        // 当键盘弹起或收起时, 调整滚动距离
        findViewById(R.id.lltRootLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A zero on either side is skipped, which leaves out the first layout, when the
                // old bounds are all zero.
                if(oldBottom != 0 && bottom != 0 && oldBottom - bottom > distance) {
                    com.orhanobut.logger.Logger.d("软键盘弹起", new Object[0]);
                    // 如果姓名或身份证号正在获得焦点, 滚动到指定位置
                    if(ownerIdCardEdit.isFocused() || ownerNameEdit.isFocused()) {
                        com.orhanobut.logger.Logger.d("isFocused", new Object[0]);
                        // Scrolls to a fixed 160dp offset, converted to pixels for this device,
                        // when one of the two owner fields has focus.
                        mainScrollView.smoothScrollTo(0, ScreenUtils.dpToPx(aty, 160.0F));
                    }
                } else if(oldBottom != 0 && bottom != 0 && bottom - oldBottom > distance){
                    com.orhanobut.logger.Logger.d("软键盘收起", new Object[0]);
                }
            }
        });
    }

    // 调用face++ SDK拍摄身份证
    private void takeIdCardPhoto(final String licenseId) {
        // 获取license授权
        LicenseHelper.takeLicense(this,
                new LicenseManager.TakeLicenseCallback() {

            // On a successful SDK licence grant, the picker is opened. Its result either starts
            // the scan activity or uploads the first image chosen from the gallery.
            @Override
            public void onSuccess() {
                com.orhanobut.logger.Logger.i("face++ IDCard license 授权成功");
                LaResourceNavigator.pickIdCardImage(LAEntVerificationActivity.this, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // 选择自定义相机则开启IDCard扫描，否则上传从相册选中的图片
                        if (data.getBooleanExtra("isCustomCamera", false)) {
                            // Posted instead of called directly, so the scan activity is started
                            // from a later message on the UI thread rather than inside the
                            // picker's result callback.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startIdCardCapture(licenseId);
                                }
                            },5);
                        }else {
                            // Only the first returned URI is used. Its path is uploaded through
                            // the generic path, which does not fill the name or ID number.
                            List<Uri> uriList = (ArrayList<Uri>) data
                                    .getSerializableExtra("android.intent.extra.RETURN_RESULT");
                            if(uriList != null && uriList.size() > 0) {
                                String resultFilePath = uriList.get(0).getPath();
                                // 上传图片
                                uploadLicenseImage(licenseId, resultFilePath);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(int type, byte[] data) {
                // The byte payload is decoded with the platform default charset for the log and
                // error report.
                String errorMsg = "face++ IDCard license 授权失败: " + type;
                if(data != null) {
                    errorMsg += "   " + new String(data);
                }
                com.orhanobut.logger.Logger.e(errorMsg, new Object[0]);
                // 授权失败则手动选择证件照片
                pickLicenseImage(licenseId);

                reportError(errorMsg);
            }
        });
    }

    /**
     * 校验企业部分信息
     * @param showError 为true，校验失败时给出提示信息
     * @return true，数据通过校验。false，数据未通过校验
     */
    private boolean validateEntInfo(boolean showError) {
        // Same first-failure-wins pattern as the ID step. The company name must have at least 2
        // trimmed characters, a city object must be selected, and the business licence holder
        // needs a non-empty originPicPath.
        boolean valid = false;
        String errorMsg = "";
        if(StringUtil.isEmpty(entNameEdit.getText().toString().trim())) {
            errorMsg = "请填写企业名称";
        }else if(entNameEdit.getText().toString().trim().length() < 2) {
            errorMsg = "请填写正确格式的企业名称(2-20个字符)";
        }else if(selectedCity == null) {
            errorMsg = "请选择所在城市";
        }else if(StringUtil.isEmpty(addressEdit.getText().toString().trim())) {
            errorMsg = "请填写经营地址";
        }else if(businessLicenseInfo == null
                || StringUtil.isEmpty(businessLicenseInfo.getOriginPicPath())) {
            errorMsg = "请选择营业执照";
        }else {
            valid = true;
        }

        if(valid) {
            return true;
        }else {
            if(showError && StringUtil.isNotEmpty(errorMsg)) {
                showMessage(errorMsg);
            }
            return false;
        }
    }

    // 给界面设置事件监听器
    private void setListeners() {
        // 监听姓名和身份证号的文本变化
        TextWatcher nextButtonWatcher = new TextWatcher() {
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
        // Only the owner fields feed the next-step button. Changing them does not restyle the
        // submit button until some other event calls refreshSubmitButton.
        ownerNameEdit.addTextChangedListener(nextButtonWatcher);
        ownerIdCardEdit.addTextChangedListener(nextButtonWatcher);


        // 监听企业名称和经营地址的文本变化
        TextWatcher submitButtonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Only the company name and address are watched here. City and licence changes restyle the
        // submit button from their own callbacks.
        entNameEdit.addTextChangedListener(submitButtonWatcher);
        addressEdit.addTextChangedListener(submitButtonWatcher);

        // 监听认证类型的单选事件
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 在法定人认证下, 隐藏委托书信息
                if(checkedId == R.id.rbLegalPerson) {
                    // Hiding the section keeps proxyCertificateInfo, but validateIdCardStep and
                    // buildSubmitParams ignore it while the legal-person option is checked.
                    proxyCertificateLayout.setVisibility(View.GONE);
                }else {
                    proxyCertificateLayout.setVisibility(View.VISIBLE);
                    // Delayed so the scroll happens after the now-visible authorization section
                    // has been laid out, letting fullScroll reach the new bottom.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    },100);
                }
                // The checked option changes whether the authorization photo is required, so the
                // next-step button is re-evaluated.
                refreshNextButton();
            }
        });
    }

    // 开启IDCard扫描界面
    private void startIdCardCapture(String licenseId) {
        // Requests a single side. The front licence id maps to the FRONT side, and any other id
        // maps to BACK.
        Intent intent = new Intent(this, IDCardScanActivity.class);
        intent.putExtra("isScanBoth", false);
        intent.putExtra("idCardSide",
                LicenseType.ID_CARD_FRONT.getValue().equals(licenseId)? IDCardSide.FRONT.getValue() : IDCardSide.BACK.getValue());
        // This request code is the one onActivityResult matches to read the scan results.
        startActivityForResult(intent, 1001);
    }

    // 刷新下一步的按钮状态
    private void refreshNextButton() {
        // Validation runs without messages, so the button only changes style and is never
        // disabled. Clicking it still calls the validator with messages on.
        if (validateIdCardStep(false)) {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            nextStepButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextStepButton.setBackgroundResource(R.drawable.btn_bg_disable);
            nextStepButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 手动选择证件照片
     * @param licenseId 照片的类型
     */
    private void pickLicenseImage(final String licenseId) {
        // Asks the picker for a single image, then uploads only the first returned path under the
        // given licence id.
        LaResourceNavigator.pickImages(this, 1, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                List<Uri> uriList = (ArrayList<Uri>) data
                        .getSerializableExtra("android.intent.extra.RETURN_RESULT");
                if(uriList != null && uriList.size() > 0) {
                    String resultFilePath = uriList.get(0).getPath();
                    // 上传用户选中的证件照片
                    uploadLicenseImage(licenseId, resultFilePath);
                }
            }
        });
    }

    // 刷新提交按钮状态
    private void refreshSubmitButton() {
        // Both steps must pass, because the submit request includes the owner data as well as the
        // company data.
        if (validateIdCardStep(false) && validateEntInfo(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 获取当前公司的最近一条认证信息
     *
     * @param entId 公司ID
     */
    private void loadLastAudit(String entId) {
        // The request carries the same submitType rule as buildSubmitParams: CLAIM when
        // verifySource is 3, otherwise AUDIT.
        RequestParams params = new RequestParams();
        params.put("entId", entId);
        // 根据verifySource, 设置submitType参数
        if(verifySource == 3) {
            params.put("submitType", VerifySubmitType.CLAIM.getValue());
        }else {
            params.put("submitType", VerifySubmitType.AUDIT.getValue());
        }
        params.put("baseUserId", getUserinfo().getPersonID());

        ApiClient apiClient = new ApiClient(aty);
        apiClient.request("unicron/ent/Audit/api/User/GetLastEntAudit.htm", params, new RequestCallback() {
            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(aty);
            }

            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                // A null parse result leaves the form empty and keeps the default large type and
                // an empty template URL.
                LastEntAuditVO auditVO = JsonUtil.fromJson(retMsgInfo.getData(), LastEntAuditVO.class);
                if(auditVO != null) {
                    fillAuditData(auditVO);

                    // Both values are taken only when the response parses. entLargeType decides
                    // the qualification prompt later, and downloadPicUrl backs the template
                    // preview.
                    entLargeType = auditVO.getEntLargeType();
                    downloadPicUrl = auditVO.getDownLoadPicUrl();
                }
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                // Only the server message is shown, and the form stays as it is.
                showMessage(retMsgInfo.getMessage());
            }
        });
    }

    // 返回按钮
    public void btnBarBack_Click(View view) {
        confirmExit();
    }

    /**
     * Leaving goes through a confirmation dialog. With verifySource 2 the OK button switches the
     * current company to this one; otherwise it finishes with the submitted flag as the result.
     */
    private void confirmExit() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText("您正在认证中，是否退出？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if(verifySource == 2) {
                    CurrentEntHelper.switchToEnt(aty,entId, entName);
                }else {
                    finishWithResult();
                }
            }
        });
        commonDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour so leaving always goes through confirmExit and
        // never finishes directly.
        confirmExit();
    }

    // 点击Face++ id card识别的返回, 处理识别结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scan request code is handled here; every other request code falls through the
        // switch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK && data != null) {
                    // Each side is uploaded if present, independently of the other. Since the scan
                    // is started with isScanBoth false, normally only one side is returned.
                    IDCardItem idCardItemFront = (IDCardItem) data.getSerializableExtra("idCardFront");
                    IDCardItem idCardItemBack = (IDCardItem) data.getSerializableExtra("idCardBack");
                    if (idCardItemFront != null) {
                        String filePathFront = data.getStringExtra("idCardFrontPath");
                        // 上传id card正面图片
                        uploadIdCardImage(LicenseType.ID_CARD_FRONT.getValue(), filePathFront, idCardItemFront);
                    }

                    if (idCardItemBack != null) {
                        String filePathBack = data.getStringExtra("idCardBackPath");
                        // 上传id card反面图片
                        uploadIdCardImage(LicenseType.ID_CARD_BACK.getValue(), filePathBack, idCardItemBack);
                    }
                }
                break;
        }
    }

    // 点击下一步
    public void onClickBtnNextStep(View view) {
        // Only switches the visible section. No data is sent until submit.
        if(validateIdCardStep(true)) {
            legalPersonLayout.setVisibility(View.GONE);
            entLayout.setVisibility(View.VISIBLE);
        }
    }

    // 点击上一步
    public void onClickBtnPrevStep(View view) {
        // Returning to the first section keeps every field and cached photo.
        legalPersonLayout.setVisibility(View.VISIBLE);
        entLayout.setVisibility(View.GONE);
    }

    // 点击提交
    public void onClickBtnSubmit(View view) {
        submit();
    }

    // 点击委托书模板
    public void onClickCertificateOfProxy(View view) {
        // Opens the template only when the last-audit response supplied a URL.
        if(StringUtil.isNotEmpty(downloadPicUrl)) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("IMAGE_PATH", downloadPicUrl);
            startActivity(intent);
        } else {
            showMessage("下载地址为空");
        }
    }

    // 点击营业执照
    public void onClickImvBusinessLicense(View view) {
        // Unlike the ID-card images, these documents skip the scan SDK and go straight to manual
        // picking.
        pickLicenseImage(LicenseType.BUSINESS_LICENSE.getValue());
    }

    // 点击委托书
    public void onClickImvCertificateOfProxy(View view) {
        pickLicenseImage(LicenseType.CERTIFICATE_OF_PROXY.getValue());
    }

    // 点击识别身份证反面
    public void onClickImvIDCardBack(View view) {
        // Both ID-card sides try the scan SDK first and fall back to manual picking if its licence
        // cannot be obtained.
        takeIdCardPhoto(LicenseType.ID_CARD_BACK.getValue());
    }

    // 点击识别身份证正面
    public void onClickImvIDCardFront(View view) {
        takeIdCardPhoto(LicenseType.ID_CARD_FRONT.getValue());
    }

    // 点击选择城市
    public void onClickTvCity(View view) {
        // The picked city replaces selectedCity and its display text, then the submit button is
        // restyled. A null city changes nothing.
        LaResourceNavigator.selectCity(this, 3, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // Assumes the result intent carries a "bundle" extra. The city itself is read from
                // that bundle, not from the intent.
                Bundle bundle = data.getBundleExtra("bundle");
                City city = (City)bundle.getSerializable("city");
                if(city != null) {
                    selectedCity = city;
                    if(StringUtil.isNotEmpty(selectedCity.getDetailsName())) {
                        cityView.setText(selectedCity.getDetailsName().replace(",", " "));

                    }
                    refreshSubmitButton();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView before bindViews, which sets the fields used by
        // initData. Listeners are attached only after initData has issued the last-audit request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_verification);
        bindViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // 停掉上传图片的Service
        Intent intent = new Intent(this, UploadImageService.class);
        // Stops any upload still running so the service does not outlive the screen.
        stopService(intent);
        super.onDestroy();
    }


    /** ----------------------------------- 以下处理提交逻辑 ------------------------------------------*/


    // 接收上传图片的service的完成事件
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadFinishedEvent uploadImageMessage) {
        // Replaces the local cache with the service's list, which then decides whether every image
        // has a remote copy.
        uploadImages = (ArrayList<UploadImageInfo>) uploadImageMessage.images;
        // If any image is still not uploaded, the loading dialog is dismissed and nothing is
        // submitted.
        if(allImagesUploaded()) {
            getLoadingDialog().show("请稍等...");
            doAudit();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadingDialog().dismiss();
        }
    }

    // 检查所有图片已经上传完成
    private boolean allImagesUploaded() {
        // A null or empty list counts as fully uploaded, so a form whose photos all came from the
        // last audit goes straight to doAudit.
        if (uploadImages != null && uploadImages.size() != 0) {
            for(UploadImageInfo imageInfo : uploadImages) {
                if(!imageInfo.isUploaded()) {
                    return false;
                }
            }
            com.orhanobut.logger.Logger.d("all images is uploaded", new Object[0]);
            return true;
        } else {
            com.orhanobut.logger.Logger.d("all images is uploaded", new Object[0]);
            return true;
        }
    }

    // 获取提交中对话框
    private UCProgressDialog.LoadingDialog getLoadingDialog() {
        // Built lazily and reused, so the messages from submit and the upload event update a
        // single dialog.
        if(loadingDialog == null) {
            loadingDialog = new UCProgressDialog.LoadingDialog(this, "请稍等...");
        }
        return loadingDialog;
    }

    // 只要校验通过，就可提交认证信息，图片没有上传成功的，会先开启上传服务，上传成功后再提交认证信息
    private void submit() {
        // Both validators show messages, and the ID step is checked first, so its message wins
        // when both steps fail.
        if(validateIdCardStep(true) && validateEntInfo(true)) {
            // When uploads are pending, submission continues in onUploadImagesFinishedEvent after
            // the service posts its result.
            if(allImagesUploaded()) { //判断是否都上传成功了
                getLoadingDialog().show("请稍等...");
                doAudit();
            } else {
                getLoadingDialog().show("正在上传图片...");
                // 开启service上传图片
                Intent intent = new Intent(this, UploadImageService.class);
                // The whole cache goes to the service, including entries already uploaded.
                intent.putExtra("OBJECT", uploadImages);
                startService(intent);
            }
        }
    }

    // 构建提交参数
    private RequestParams buildSubmitParams() {
        // Called only after both validators pass, which guarantees selectedCity and the front,
        // back and licence holders are non-null. The authorization holder is read only in the
        // proxy branch, where validation required it.
        RequestParams params = new RequestParams();
        params.put("entId", entId);
        params.put("entName", entNameEdit.getText().toString().trim());
        // City text is sent only when the details name is non-empty, using the same comma-to-space
        // form as the display.
        params.put("regionCode", selectedCity.getCode());
        if(StringUtil.isNotEmpty(selectedCity.getDetailsName())) {
            params.put("city", selectedCity.getDetailsName().replace(",", " "));
        }
        params.put("address", addressEdit.getText().toString().trim());
        params.put("ownerName", ownerNameEdit.getText().toString().trim());
        // The ID number is passed as the untrimmed Editable, unlike the other trimmed text fields.
        params.put("ownerIdCardNumber", ownerIdCardEdit.getText());

        params.put("ownerIdCardFrontPic", idCardFrontInfo.getOriginPicPath());
        params.put("ownerIdCardBackPic", idCardBackInfo.getOriginPicPath());
        params.put("businessLicensePic", businessLicenseInfo.getOriginPicPath());
        // Mirrors fillAuditData: the legal-person option sends "1", and any other option sends "0"
        // with the authorization picture.
        if(typeRadioGroup.getCheckedRadioButtonId() == R.id.rbLegalPerson) {
            params.put("isOwnerPerson", "1");
        }else {
            params.put("certificateOfProxyPic", proxyCertificateInfo.getOriginPicPath());
            params.put("isOwnerPerson", "0");
        }

        // 根据verifySource, 设置submitType参数
        if(verifySource == 3) {
            params.put("submitType", VerifySubmitType.CLAIM.getValue());
        }else {
            params.put("submitType", VerifySubmitType.AUDIT.getValue());
        }

        // Fixed client tag plus the logged-in user's id, the same id used by the last-audit
        // request.
        params.put("clientSystem","Android");
        params.put("baseUserId",getUserinfo().getPersonID());
        return params;
    }

    // 开始提交
    private void doAudit() {
        // The loading dialog shown by the caller is dismissed in onFinish on both outcomes.
        ApiClient apiClient = new ApiClient(aty);
        apiClient.request("unicron/ent/Audit/api/User/AuditEnt.htm", buildSubmitParams(), new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo ret) {
                showMessage("提交成功");
                // Set before navigating, so the finishWithResult reached from either branch
                // reports isRefresh true.
                submitted = true;
                // 如果是物流公司, 提示补充物流资质, 否则直接跳转
                if(needQualification()) {
                    showQualificationDialog();
                }else {
                    navigateToCertify();
                }
            }

            @Override
            public void onFailure(RetMsgInfo ret) {
                showMessage(ret.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadingDialog().dismiss();
            }
        });
    }

    // 判断用户能否进行物流认证
    private boolean needQualification() {
        // True only for a logistics company reached with verifySource 1 or 2. Every other case
        // goes straight to the result screen.
        return  entLargeType == EntLargeType.LOGISTIC.getValue()
                && (verifySource == 1 || verifySource == 2);
    }

    // 显示补充资质的提示对话框
    private void showQualificationDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("企业认证提交成功！");
        commonDialog.setContentText("为提高品牌信用度和曝光率，请及时提交物流资质认证（道路运输经营许可证）。");
        commonDialog.setCancelBtnTextAndListener("暂不认证", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                navigateToCertify();
            }
        });

        commonDialog.setOkBtnTextAndListener("前往认证", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                LaResourceNavigator.goToQualificationVerify(LAEntVerificationActivity.this, entId, entName, verifySource, null);
                finishWithResult();
            }
        });
        // Not cancelable, so the screen can only be left through one of the two buttons. Both
        // buttons end in finishWithResult.
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    // 提交成功后跳转
    private void navigateToCertify() {
        // Opens the result screen and finishes this one, returning the submitted flag to the
        // caller.
        LaResourceNavigator.goToVerifyResult(this, entId, entName, verifySource,"企业认证");
        finishWithResult();
    }

    // activity返回刷新的结果
    private void finishWithResult() {
        // RESULT_OK is returned on every exit path, including when nothing was submitted. The
        // caller has to check isRefresh instead.
        Intent intent = new Intent();
        intent.putExtra("isRefresh", submitted);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void reportError(String message) {
        // Sends the message to the analytics SDK's error report. It is used here only for
        // licence-grant failures.
        MobclickAgent.reportError(aty, message);
    }
}
