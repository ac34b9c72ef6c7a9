/*
 * Lets an enterprise choose which sections of its service-number homepage are shown (banner,
 * profile with city and address, contact phone, driver join, filing application, staff join,
 * dynamics, announcement) and saves that choice. The screen is seeded from an
 * AssociationEntDetailsVO passed in the launching intent. User edits live in the views and in two
 * pieces of shared state: the banner image list and the selected city. On confirm the inputs are
 * validated, and any banner entry not yet uploaded is handed to UploadImageService; the matching
 * UploadImagesFinishedEvent then resumes the flow. Once every image reports uploaded, the inputs
 * are packed into an EntServiceHomepageEditDTO and sent, and a successful save posts a refresh
 * event with the service id and closes the screen.
 */
package com.tormevik.android.megatron.app.find;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.Phone344EditText;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.AssociationEntDetailsVO;
import com.tormevik.android.megatron.app.bean.find.AssociationEntMainRefreshEvent;
import com.tormevik.android.megatron.app.bean.find.EntServiceHomepageEditDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.cityselect.RegionType;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服务号页面管理
 */
public class ServiceNumberManageActivity extends CommonActivity {
    /**
     * Used both as the emoji filter's length limit on the profile editor and as the denominator of
     * its counter, e.g. "37/100".
     */
    private static final int MAX_BRIEF_INTRO_LENGTH = 100;//最大简介字数

    private TextView titleText;         // 标题文本
    private Button backButton;          // 返回按钮
    private SwitchButton bannerSwitch;       // 头图开关
    private QMUIRelativeLayout bannerLayout;        // 头图布局
    private LinearLayout uploadBannerTip;  // 上传头图提示布局
    private ImageView bannerImage;           // 头图
    private ImageView clearImage;            // 删除头图
    private SwitchButton briefIntroSwitch;        // 企业简介开关
    private LinearLayout briefIntroLayout;   // 企业简介布局
    private LinearLayout cityLayout;         // 城市布局
    private TextView cityText;            // 城市
    private EditText addressEdit;         // 地址输入框
    private EditText briefIntroEdit;            // 企业简介输入框
    private TextView briefIntroCountText;     // 企业简介字数显示
    private QMUILinearLayout contactTopLayout;   // 联系方式顶部布局
    private SwitchButton contactSwitch;           // 联系方式开关
    private LinearLayout contactLayout;     // 联系方式布局
    private Phone344EditText contactEdit;     // 联系方式输入框
    private SwitchButton dynamicSwitch;           // 动态开关
    private QMUIRelativeLayout goToManageLayout;  // 前往管理布局
    private QMUIRoundButton confirmButton;        // 确定按钮
    private QMUILinearLayout driverJoinLayout;    // 司机加入布局，承运商时显示
    private SwitchButton driverJoinSwitch;           // 司机加入开关
    private QMUILinearLayout filingApplyLayout;    // 备案报名布局
    private SwitchButton filingApplySwitch;           // 备案报名开关
    private SwitchButton staffJoinSwitch;           // 员工加入开关
    private SwitchButton noticeSwitch;           // 公告开关
    private TextView noticeText;        // 公告文本

    private String entId;
    /**
     * Taken from the passed details; sent as the DTO's serviceId, used to route to dynamics
     * management and carried in the refresh event.
     */
    private String serviceId;
    /**
     * Source of the initial values, and consulted again at submit time to decide whether the
     * driver-join and filing-apply flags are sent at all.
     */
    private AssociationEntDetailsVO entDetails;
    /**
     * Holds the banner entry or nothing. fillViews seeds it with the existing remote banner, the
     * picker replaces it, the clear button empties it, and the upload event replaces it with the
     * service's results. If it is empty while the banner switch is on, validation fails.
     */
    private List<UploadImageInfo> uploadedImages = new ArrayList<>();    // 头图图片列表
    /**
     * Set either by the city picker or by CityByCodeTask resolving the stored code. While it is
     * null, the submitted profile carries no code, region text or coordinates.
     */
    private City selectedCity;   // 已选择的地区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are found before initViews fills them, and listeners are bound only
        // after fillViews, so its programmatic setChecked and setText calls reach neither
        // onSwitchChanged nor the counter watcher. That is why fillViews sets visibilities and the
        // counter itself.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_number_manage);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        bannerSwitch = findViewById(R.id.btnBanner);
        bannerLayout = findViewById(R.id.rltBanner);
        uploadBannerTip = findViewById(R.id.lltUploadBannerTip);
        bannerImage = findViewById(R.id.imvBanner);
        clearImage = findViewById(R.id.imvClear);
        briefIntroSwitch = findViewById(R.id.btnBriefIntroduction);
        briefIntroLayout = findViewById(R.id.lltBriefIntroduction);
        cityLayout = findViewById(R.id.lltCity);
        cityText = findViewById(R.id.tvCity);
        addressEdit = findViewById(R.id.edtAddress);
        briefIntroEdit = findViewById(R.id.edtBriefIntroduction);
        briefIntroCountText = findViewById(R.id.tvBriefIntroductionNum);
        contactTopLayout = findViewById(R.id.lltContactTop);
        contactSwitch = findViewById(R.id.btnContact);
        contactLayout = findViewById(R.id.lltContact);
        contactEdit = findViewById(R.id.edtContact);
        dynamicSwitch = findViewById(R.id.btnDynamic);
        goToManageLayout = findViewById(R.id.rltGoToManage);
        confirmButton = findViewById(R.id.btnConfirm);
        driverJoinLayout = findViewById(R.id.lltDriverJoin);
        driverJoinSwitch = findViewById(R.id.btnDriverJoin);
        filingApplyLayout = findViewById(R.id.lltFilingApply);
        filingApplySwitch = findViewById(R.id.btnFilingApply);
        staffJoinSwitch = findViewById(R.id.btnStaffJoin);
        noticeSwitch = findViewById(R.id.btnNotice);
        noticeText = findViewById(R.id.tvNotice);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        entId = getIntent().getStringExtra("entId");
        // Precondition: the intent must carry "detailsVO", since getServiceId is called on it
        // right away without a null check.
        entDetails = (AssociationEntDetailsVO) getIntent().getSerializableExtra("detailsVO");
        serviceId = entDetails.getServiceId();

        titleText.setText("服务号页面管理");

        fillViews();
        AppMenuNameUtil.drawEntAppMenuName(activity, entId, "y5", noticeText);
    }

    private void bindListener() {
        // 点击事件均经过防抖代理处理
        backButton.setOnClickListener(new View.OnClickListener() {
            // Each listener lazily creates its own ClickMethodProxy; when onClickProxy returns
            // true the click is dropped, so the action below runs only for clicks the proxy lets
            // through.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        bannerLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                pickBannerImage();
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Emptying the list, not just hiding the preview, is what makes checkParams reject
                // a save while the banner switch stays on, and makes joinImageUrls produce an
                // empty banner string.
                uploadedImages.clear();
                bannerImage.setVisibility(View.GONE);
                clearImage.setVisibility(View.GONE);
                uploadBannerTip.setVisibility(View.VISIBLE);
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The current selection's code is handed to the picker so it can start from it; it
                // is null before any city is known.
                String selectedCityCode = null;
                if (selectedCity != null) {
                    selectedCityCode = selectedCity.getCode();
                }
                AppRouterTool.goToSelectCityActivity(activity, RegionType.DISTRICT, selectedCityCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picked city arrives nested: intent extras, then the bundle under
                        // "bundle", then the serializable "city".
                        Bundle bundle = data.getExtras().getBundle("bundle");
                        selectedCity = (City) bundle.getSerializable("city");
                        if (selectedCity == null) return;

                        // The detail name is comma-separated and is shown with dashes, e.g.
                        // "P,C,D" becomes "P-C-D". CityByCodeTask and the DTO's regions field use
                        // the same transformation.
                        String complCity = selectedCity.getDetailsName().replaceAll(",", "-");
                        cityText.setText(complCity);
                    }
                });
            }
        });

        // 简介字数修改
        briefIntroEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after every edit, e.g. 37 characters shows "37/100", in
                // the same format fillViews uses for the initial value.
                briefIntroCountText.setText(String.format("%s/%s", briefIntroEdit.getText().toString().length(),
                        MAX_BRIEF_INTRO_LENGTH));
            }
        });

        goToManageLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only reachable while the dynamic switch is on, since onSwitchChanged and
                // fillViews hide this layout otherwise.
                AppRouterTool.goToAssociationEntDynamicManageListActivity(activity, entId, serviceId);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/ServiceNumberManageActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // checkParams(true) shows its own message on failure; only a passing form starts
                // the upload-then-submit chain.
                if (checkParams(true)) {
                    uploadImagesThenSubmit();
                }
            }
        });

        // switch选项变更监听
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onSwitchChanged(buttonView);
            }
        };
        bannerSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        briefIntroSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        contactSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        dynamicSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * switch选项变更
     *
     * @param buttonView
     */
    private void onSwitchChanged(CompoundButton buttonView) {
        // Dispatches on the view id and mirrors each switch's state onto the layout it controls.
        switch (buttonView.getId()) {
            case R.id.btnBanner:
                if (bannerSwitch.isChecked()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    bannerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnBriefIntroduction:
                if (briefIntroSwitch.isChecked()) {
                    briefIntroLayout.setVisibility(View.VISIBLE);
                } else {
                    briefIntroLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btnContact:
                if (contactSwitch.isChecked()) {
                    contactLayout.setVisibility(View.VISIBLE);
                    // The contact header drops its bottom padding while the phone field below it
                    // is visible and keeps 16dp at the bottom when collapsed; fillViews applies
                    // the same two paddings.
                    contactTopLayout.setPadding(0, SizeUtils.dp2px(16), SizeUtils.dp2px(16), 0);
                } else {
                    contactLayout.setVisibility(View.GONE);
                    contactTopLayout.setPadding(0, SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
                }
                break;
            case R.id.btnDynamic:
                if (dynamicSwitch.isChecked()) {
                    goToManageLayout.setVisibility(View.VISIBLE);
                } else {
                    goToManageLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 填充视图
     */
    private void fillViews() {
        // The emoji filter and length limit are installed before the profile text is set below.
        EditTextUtils.emojiFilter(briefIntroEdit, MAX_BRIEF_INTRO_LENGTH);

        String banner = entDetails.getBanner();
        // An existing banner is shown and recorded as an already-uploaded entry, so saving without
        // changing it needs no upload and resubmits the same URL.
        if (StringUtils.isNotEmpty(banner)) {
            Glide.with(activity).load(banner).into(bannerImage);
            bannerImage.setVisibility(View.VISIBLE);
            clearImage.setVisibility(View.VISIBLE);
            uploadBannerTip.setVisibility(View.GONE);

            // 加入到图片集合中
            uploadedImages.clear();
            UploadImageInfo imageInfo = new UploadImageInfo();
            imageInfo.setRemoteUrl(banner);
            imageInfo.setUploaded(true);
            uploadedImages.add(imageInfo);
        }

        AssociationEntDetailsVO.ProfileVO profile = entDetails.getProfile();
        if (profile != null) {
            if (StringUtils.isNotEmpty(profile.getCode())) {
                // 有城市编码，根据编码获取城市名字，赋值到输入框
                new CityByCodeTask(this, entDetails.getProfile().getCode()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                cityText.setText(null);
            }
            addressEdit.setText(profile.getAddress());
            briefIntroEdit.setText(profile.getProfileInfo());
            // Set by hand because the counter's TextWatcher is not attached yet at this point.
            briefIntroCountText.setText(String.format("%s/%s", briefIntroEdit.getText().toString().length(),
                    MAX_BRIEF_INTRO_LENGTH));
        }
        contactEdit.setText(entDetails.getContact());

        // 头图
        if (entDetails.getShowBanner() == 1) {   // 显示
            bannerSwitch.setChecked(true);
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerSwitch.setChecked(false);
            bannerLayout.setVisibility(View.GONE);
        }
        // 企业简介
        if (entDetails.getShowProfile() == 1) {   // 显示
            briefIntroSwitch.setChecked(true);
            briefIntroLayout.setVisibility(View.VISIBLE);
        } else {
            briefIntroSwitch.setChecked(false);
            briefIntroLayout.setVisibility(View.GONE);
        }
        // 联系方式
        if (entDetails.getShowContact() == 1) {   // 显示
            contactSwitch.setChecked(true);
            contactLayout.setVisibility(View.VISIBLE);
            contactTopLayout.setPadding(0, SizeUtils.dp2px(16), SizeUtils.dp2px(16), 0);
        } else {
            contactSwitch.setChecked(false);
            contactLayout.setVisibility(View.GONE);
            contactTopLayout.setPadding(0, SizeUtils.dp2px(16), SizeUtils.dp2px(16), SizeUtils.dp2px(16));
        }
        // 司机加入
        if (StringUtils.equals(entDetails.getEntTypeCode(), EntType.CARRIER.getValue())) {
            driverJoinLayout.setVisibility(View.VISIBLE);
            if (entDetails.getShowJoin() == 1) {
                driverJoinSwitch.setChecked(true);
            } else {
                driverJoinSwitch.setChecked(false);
            }
        } else {
            driverJoinLayout.setVisibility(View.GONE);
        }
        // 备案报名
        if (entDetails.getDirectFlag() == 1) {
            filingApplyLayout.setVisibility(View.VISIBLE);
            if (entDetails.getShowApply() == 1) {
                filingApplySwitch.setChecked(true);
            } else {
                filingApplySwitch.setChecked(false);
            }
        } else {
            filingApplyLayout.setVisibility(View.GONE);
        }
        // 员工加入
        staffJoinSwitch.setChecked(entDetails.getShowStaffJoin() == 1);
        // 显示动态
        if (entDetails.getShowDynamic() == 1) {   // 显示
            dynamicSwitch.setChecked(true);
            goToManageLayout.setVisibility(View.VISIBLE);
        } else {
            dynamicSwitch.setChecked(false);
            goToManageLayout.setVisibility(View.GONE);
        }
        // 公告
        noticeSwitch.setChecked(entDetails.getShowAnnouncement() == 1);
    }

    /**
     * 校验输入参数是否满足要求
     *
     * @return true-满足要求 false-不满足要求
     */
    private boolean checkParams(boolean isShowMsg) {
        // The checks run in order without stopping, so msg keeps the last failure: with the banner
        // missing and the contact empty, only "请输入联系电话" is shown. Passing false validates
        // silently.
        boolean ret = true;
        String msg = "";
        if (bannerSwitch.isChecked() && (getUploadedImages().size() == 0)) {
            msg = "请上传图片";
            ret = false;
        }
        if (briefIntroSwitch.isChecked()) {
            // Only the city is required for the profile; the address and intro text may be empty.
            String city = cityText.getText().toString().trim();
            if (StringUtils.isEmpty(city)) {
                msg = "请选择所在城市";
                ret = false;
            }
        }
        if (contactSwitch.isChecked()) {
            String contact = contactEdit.getText().toString().trim();
            if (StringUtils.isEmpty(contact)) {
                msg = "请输入联系电话";
                ret = false;
            }
        }

        if (!ret && isShowMsg && StringUtils.isNotEmpty(msg)) {
            showMessage(msg);
        }
        return ret;
    }

    /**
     * 选择头图
     */
    private void pickBannerImage(){
        // Both camera and image-read permissions are requested, and the picker opens only from
        // onPermissionGranted.
        String[] permissionArray = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToSingleImageChoiceAndCrop(activity, true, 3, 1, new OnSingleImageChoiceCallBack() {
                    @Override
                    public void onSingleImageChoice(final String imageLocalPath) {
                        OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity);
                        ossPictureCompress.setModule(OSSModule.DEFAULT.getValue());
                        ossPictureCompress.setPhone(PreferUtils.getPersonMobile());
                        // The picked local file is compressed with the DEFAULT module and the
                        // stored personal phone, and the result comes back as a list of
                        // UploadImageInfo.
                        ossPictureCompress.startCompress(imageLocalPath, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onFailure(String errorMsg) {
                                // Delegates to the callback interface's default handling; the
                                // current banner and list are left untouched.
                                OSSPictureCompress.CompressCallback.super.onFailure(errorMsg);
                            }

                            @Override
                            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                // A null or empty result keeps the old banner. Otherwise the list
                                // is replaced rather than appended to, so it holds only the new
                                // image, and the preview loads from the local path.
                                if ((uploadImageInfoList != null) && (uploadImageInfoList.size() > 0)) {
                                    uploadedImages.clear();
                                    uploadedImages.addAll(uploadImageInfoList);
                                    Glide.with(activity).load(imageLocalPath).into(bannerImage);
                                    bannerImage.setVisibility(View.VISIBLE);
                                    clearImage.setVisibility(View.VISIBLE);
                                    uploadBannerTip.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
        }, permissionArray);
    }

    /**
     * 根据城市编码查询城市
     *
     */
    private class CityByCodeTask extends WeakAsyncTask<Void,Void, City, ServiceNumberManageActivity> {
        /**
         * Resolves a stored city code to a City through DBHelper in the background. WeakAsyncTask
         * holds the activity and passes it into each callback as weakObj.
         */
        private String cityCode = null;

        public CityByCodeTask(ServiceNumberManageActivity activity, String cityCode) {
            super(activity);
            this.cityCode = cityCode;
        }

        @Override
        protected City doInBackground(ServiceNumberManageActivity weakObj, Void... params) {
            // Skips the database lookup when the activity is already finishing.
            if (weakObj.isFinishing()) {
                return null;
            }

            DBHelper dbHelper = new DBHelper(weakObj);
            return dbHelper.getCityByCode(cityCode);
        }

        @Override
        protected void onPostExecute(ServiceNumberManageActivity weakObj, City city) {
            // A result for a finishing activity is discarded. A null city, such as an unknown
            // code, leaves the selection and the text unchanged.
            if (weakObj.isFinishing()) {
                return;
            }

            if (city != null) {
                // Setting selectedCity and not only the text is what lets an unchanged city be
                // resubmitted with its code and coordinates.
                weakObj.selectedCity = city;

                String complCity = city.getDetailsName().replaceAll(",", "-");
                weakObj.cityText.setText(complCity);
            }
        }
    }

    /**
     * 提交首页编辑
     */
    private void submitHomepage() {
        // The dialog is dismissed in onFinish, which follows both success and failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .requestEntServiceHomepageEdit(buildHomepageEditDTO())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<JsonElement> response) {
                        // 通知列表界面刷新数据
                        EventBus.getDefault().post(new AssociationEntMainRefreshEvent(serviceId));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResponse) {
                        // On failure the screen stays open with its inputs intact, so confirming
                        // again retries.
                        showMessage(errorResponse.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 构建首页内容修改
     *
     * @return EntServiceHomepageEditDTO
     */
    private EntServiceHomepageEditDTO buildHomepageEditDTO() {
        // Switches map to 1/0 flags. The profile object is always attached, even when the intro
        // switch is off.
        EntServiceHomepageEditDTO dto = new EntServiceHomepageEditDTO();
        dto.setServiceId(serviceId);
        dto.setShowBanner(bannerSwitch.isChecked() ? 1 : 0);
        dto.setBanner(joinImageUrls());
        dto.setShowProfile(briefIntroSwitch.isChecked() ? 1 : 0);
        EntServiceHomepageEditDTO.ProfileVO profileVO = new EntServiceHomepageEditDTO.ProfileVO();
        profileVO.setAddress(addressEdit.getText().toString().trim());
        profileVO.setProfileInfo(briefIntroEdit.getText().toString().trim());
        // Without a selected city, the code, regions, lng and lat stay unset on the profile.
        if (selectedCity != null) {
            profileVO.setCode(selectedCity.getCode());
            profileVO.setRegions(selectedCity.getDetailsName().replaceAll(",", "-"));
            // The city center is a "lng,lat" string; an unparsable one yields 0,0, which is then
            // sent as coordinates.
            double[] coordinates = parseCenterCoordinates(selectedCity.getCenter());
            profileVO.setLng(coordinates[0]);
            profileVO.setLat(coordinates[1]);
        }
        dto.setProfile(profileVO);

        dto.setShowContact(contactSwitch.isChecked() ? 1 : 0);
        dto.setContact(contactEdit.getPhoneText().toString().trim());
        // showJoin and showApply are set only when fillViews showed the matching row; otherwise
        // those DTO fields keep whatever default the DTO has.
        if (StringUtils.equals(entDetails.getEntTypeCode(), EntType.CARRIER.getValue())) {
            dto.setShowJoin(driverJoinSwitch.isChecked() ? 1 : 0);
        }
        if (entDetails.getDirectFlag() == 1) {
            dto.setShowApply(filingApplySwitch.isChecked() ? 1 : 0);
        }
        dto.setShowDynamic(dynamicSwitch.isChecked() ? 1 : 0);
        dto.setShowStaffJoin(staffJoinSwitch.isChecked() ? 1 : 0);
        dto.setShowAnnouncement(noticeSwitch.isChecked() ? 1 : 0);

        return dto;
    }

    /**
     * 拼接图片地址
     *
     * @return 图片地址列表以英文逗号分隔后组装成的字符串
     */
    private String joinImageUrls() {
        // Prefixes each remote URL with a comma and then strips the first one, e.g. URLs a and b
        // give ",a,b" then "a,b". An empty list gives "", which has no comma to strip.
        StringBuilder stringBuilder = new StringBuilder();
        List<UploadImageInfo> images = getUploadedImages();
        if (images != null) {
            for (UploadImageInfo imageInfo : images) {
                stringBuilder.append(",");
                stringBuilder.append(imageInfo.getRemoteUrl());
            }
        }
        // replaceFirst takes a regex, but "," has no special meaning there, so only the leading
        // comma is removed.
        return stringBuilder.toString().replaceFirst(",", "");
    }

    /**
     * 解析中心点坐标 格式：经度,纬度
     *
     * @param center 中心点坐标
     * @return 解析后获取到的坐标，double[0]经度，double[1]纬度
     */
    private double[] parseCenterCoordinates(String center) {
        // Returns {0, 0} for null or empty input, for a wrong number of parts, or for a
        // non-numeric part. For example, "120.5,30.2" gives {120.5, 30.2}, while "120.5" or "a,b"
        // gives {0, 0}.
        double[] locations = new double[]{0, 0};
        if (StringUtils.isNotEmpty(center)) {
            String[] theLoc = center.split(",");
            // Exactly two parts are needed, so "1,2,3" is rejected as well.
            if ((theLoc.length == 2) &&
                    StringUtils.isNumber(theLoc[0]) && StringUtils.isNumber(theLoc[1])) {
                locations[0] = StringUtils.toDouble(theLoc[0]);
                locations[1] = StringUtils.toDouble(theLoc[1]);
            }
        }
        return locations;
    }

    /**
     * 获取头图图片数据
     *
     * @return 图片数据列表
     */
    private List<UploadImageInfo> getUploadedImages() {
        return uploadedImages;
    }

    /**
     * 判断是否图片都已经上传完成
     *
     * @return true-表示已经上传完所有图片
     */
    public boolean isAllImagesUploaded() {
        List<UploadImageInfo> uploadedImages = getUploadedImages();
        // A null or empty list counts as fully uploaded, so a save with no banner goes straight to
        // submit. Any entry whose isUploaded is false makes this return false.
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (UploadImageInfo uploadedImage : uploadedImages) {
                if (!uploadedImage.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * 图片上传完成事件
     *
     * @param event 图片上传完成的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Handles only events tagged with this class's simple name, the tag uploadImagesThenSubmit
        // puts on the service intent, and ignores events meant for other screens.
        if (ServiceNumberManageActivity.class.getSimpleName().equals(event.sourceFrom)) {
            uploadedImages.clear();
            // The service's list replaces the local one, so the check below judges the entries it
            // returned.
            uploadedImages.addAll(event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                submitHomepage();
            } else {
                showMessage("上传图片失败,请稍后重试");
                // The upload dialog shown in uploadImagesThenSubmit is closed here, because
                // submitHomepage and its onFinish are not reached.
                getLoadDialog().dismiss();
            }
        }
    }

    /**
     * 上传图片，然后提交
     */
    private void uploadImagesThenSubmit() {
        // Direct path when every entry already reports uploaded, e.g. an unchanged existing banner
        // or no banner at all.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitHomepage();
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(activity, UploadImageService.class);
            // The list goes to the service as a Serializable extra along with the sourceFrom tag.
            // The flow resumes in onUploadImagesFinishedEvent, and the dialog stays up until then.
            intent.putExtra("OBJECT", (Serializable) getUploadedImages());
            intent.putExtra("sourceFrom", ServiceNumberManageActivity.class.getSimpleName());
            activity.startService(intent);
        }
    }
}
