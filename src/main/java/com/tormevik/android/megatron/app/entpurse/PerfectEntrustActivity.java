/*
 * Screen where a proxy uploads an authorisation letter image before enterprise verification. It
 * reads the business type, legal-person flag and enterprise info from the launching intent.
 * Tapping the image requests permissions; LicensePermissionCallback then opens the picker, and
 * ImageChoiceCallback passes the chosen path back to compressAndUpload. A successful upload is
 * stored in uploadedImages under its license type, shown in the image view, and restyles the next
 * button. Next forwards the stored upload to the verify screen, and an EntVerifyEvent closes the
 * page.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.VerifyLicenseType;
import com.tormevik.android.megatron.app.bean.laset.info.EntVerifyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 完善委托书页面
 */
public class PerfectEntrustActivity extends CommonActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private Button customerServiceButton;//联系客服

    private TextView proxyLicenseLabel;//查看委托书模板
    private RoundedImageView proxyImageView;//委托书图片

    private Button nextButton;//下一步
    private OSSPictureCompress pictureCompressor;//上传图片的工具类

    /**
     * Keyed by license type string. Only the proxy-certificate key is written here, and its
     * presence is what checkParams tests. A new upload of the same type replaces the earlier
     * entry.
     */
    private Map<String, UploadImageInfo> uploadedImages;//储存上传图片的map

    private String businessType;//企业类型
    private boolean isLegalPerson;//是否法人
    private EnterpriseInfoVo enterpriseInfo;//企业信息

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_entrust);

        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        customerServiceButton = findViewById(R.id.btnTitleRight);
        proxyLicenseLabel = findViewById(R.id.tvEntrust);
        proxyImageView = findViewById(R.id.imvEntrust);
        nextButton = findViewById(R.id.btnNextStep);
    }

    private void initViews() {
        titleView.setText("完善认证资料");
        customerServiceButton.setVisibility(View.VISIBLE);
        customerServiceButton.setText("联系客服");
        customerServiceButton.setCompoundDrawables(null, null, null, null);

        businessType = getIntent().getStringExtra("businessType");//认证类型
        // isLegalPerson falls back to false when the extra is absent.
        isLegalPerson = getIntent().getBooleanExtra("isLegalPerson", false);//是否法人
        enterpriseInfo = (EnterpriseInfoVo) getIntent().getSerializableExtra("enterpriseInfoVo");

        uploadedImages = new HashMap<>();
        // The compressor is built with the verify module value and the mobile number stored in
        // PreferUtils.
        pictureCompressor = new OSSPictureCompress(activity, OSSModule.VERIFY.getValue(), PreferUtils.getPersonMobile());

        // The map is still empty here, so the next button starts in the disabled style.
        updateNextButtonState();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemTool.goToDialingInterface(getContext(), getResources().getString(R.string.customer_service_tel));
            }
        });

        proxyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This license type string travels through both callbacks and comes back to
                // compressAndUpload, where it becomes the map key.
                goToSelectLicense(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue());
            }
        });

        proxyLicenseLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a preview of the sample letter image at a fixed remote address.
                AppRouterTool.goToImagePreview(activity, "http://oss.example/file/qiyerenzhengweituoshu.png");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkParams(true)) {
                    return;
                }

                // The key is present here because checkParams(true) passed above.
                AppRouterTool.goToPerfectEntVerifyActivity(activity, enterpriseInfo, isLegalPerson, businessType, uploadedImages.get(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue()));
            }
        });
    }

    /**
     * Returns true only once a proxy-certificate upload has been stored; the flag controls whether
     * the failure message is shown.
     */
    private boolean checkParams(boolean isShowToast) {
        String errorMessage = "";
        if (!uploadedImages.containsKey(VerifyLicenseType.CERTIFICATE_OF_PROXY.getValue())) {
            errorMessage = "请选委托书";
        }

        if (isShowToast && StringUtils.isNotEmpty(errorMessage)) {
            showMessage(errorMessage);
        }

        return StringUtils.isEmpty(errorMessage);
    }

    private void updateNextButtonState() {

        // Style only; the click handler repeats the check and shows the message.
        if(checkParams(false)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            nextButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 跳转去选择图片
     */
    public void goToSelectLicense(String licenseType) {
        // Passing this activity and the license type into the callback lets the later picker
        // result be routed back to compressAndUpload.
        requestPermissions(new LicensePermissionCallback(this, licenseType),
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.CAMERA"
        );
    }

    /**
     * 压缩并上传图片
     *
     * @param filePath 压缩的文件路径
     */
    final void compressAndUpload(final String licenseType, String filePath) {
        // The map, the preview and the button state change only inside onSucceed.
        pictureCompressor.startCompress(filePath, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> list) {
                // A null or empty list is ignored; when several results arrive, only the first is
                // kept.
                if (list != null && list.size() > 0) {
                    VerifyLicenseType verifyLicenseType = VerifyLicenseType.getEnumForId(licenseType);
                    // An unrecognised license type is dropped, so no stray key enters the map.
                    if (verifyLicenseType == VerifyLicenseType.UNKNOWN) {
                        return;
                    }
                    UploadImageInfo uploadImageInfo = list.get(0);
                    // The type is also stored on the upload record, so the record carries it when
                    // it is passed to the verify screen.
                    uploadImageInfo.setExtras(licenseType);
                    uploadedImages.put(licenseType, uploadImageInfo);
                    // The preview is loaded from the upload record's local file path.
                    proxyImageView.setImageURI(Uri.fromFile(new File(uploadImageInfo.getLocalFilePath())));
                    // Re-evaluates the button now that the required key exists, switching it to
                    // the enabled style.
                    updateNextButtonState();
                }
            }
        });
    }

    /**
     * 收到企业认证事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEntVerifyEvent(EntVerifyEvent event) {
        finish();
    }
}
