/*
 * Lets the user edit an enterprise's profile. An EntCoopInfo arrives as JSON in the launching
 * intent and fills the form. On save, an UpdateEntBaseInfoDTO built from the form is sent through
 * RetrofitManager's updateEntBaseInfo call. onCreate must run findViews, then initViews, then
 * bindListener, because each step uses views or fields that the step before it set up. To change
 * the logo, the user picks one image; it is compressed and handed to UploadImageService, and the
 * screen waits for the finished event on the main thread. The first image becomes the logo sent on
 * save only after every image reports uploaded, and selectedCity, uploadedLogo and uploadedImages
 * hold this session's edits over the stored enterprise data.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.MessageUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SpannableStringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.EnterpriseDetailRefreshEvent;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateEntBaseInfoDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.LASetPersonDetails;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.ui.cityselect.DBHelper;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseDetailEditActivity extends CommonFragmentActivity {

    private CircleImageView avatarView;
    private EditText nameEdit;
    private TextView nameText;
    private TextView typeText;
    private TextView industryText;
    private TextView companyAreaText;
    private View clearAreaImage;
    private EditText addressEdit;
    private EditText telEdit;
    private EditText introduceEdit;
    private Button saveButton;
    private TextView titleView;
    private Button backButton;
    private ConstraintLayout areaLayout;
    private View titleRightButton;
    private TextView titleTextView;
    private TextView areaTitleText;

    /**
     * City chosen in the picker during this session. It is null until then, and it takes priority
     * over the stored region code both when the picker is reopened and in submit.
     */
    private City selectedCity;
    /**
     * Enterprise parsed from the intent. It supplies the initial form values and the fallback logo
     * and region that submit uses.
     */
    private EntCoopInfo enterpriseInfo;
    private DBHelper dbHelper;
    /**
     * The logo uploaded on this screen. Whenever it is non-null, submit sends its URL instead of
     * the enterprise's stored logo.
     */
    private UploadImageInfo uploadedLogo;
    /**
     * Images handed to UploadImageService. Each successful compression replaces the whole list,
     * and mergeUploadStatus later marks entries uploaded by matching remote URLs.
     */
    private List<UploadImageInfo> uploadedImages = new ArrayList<>();

    /**
     * Copied from enterpriseInfo in setupNameField. When true, the name is read-only, is not
     * validated and is left out of the saved DTO.
     */
    private boolean isAuth;

    /**
     * Attached only after initViews has filled the form, so the text set while populating does not
     * trigger updateSubmitButton; only later edits and area changes restyle the save button.
     */
    private void bindListener() {
        telEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Every click listener here first asks ClickMethodProxy; when onClickProxy returns
                // true, the click is dropped and nothing below it runs.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailEditActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The image picker is opened only from the granted callback of the CAMERA
                // permission request.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        OnSingleImageChoiceCallBack choiceCallBack = new OnSingleImageChoiceCallBack() {
                            @Override
                            public void onSingleImageChoice(String filePath) {
                                // Compression is tagged with the avatar OSS module and the current
                                // user's mobile number from PreferUtils.
                                OSSPictureCompress ossPictureCompress = new OSSPictureCompress(activity, OSSModule.AVATAR.getValue(), PreferUtils.getPersonMobile());
                                ossPictureCompress.startCompress(filePath, new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                                        // A null or empty result is ignored, so the previous list
                                        // and logo stay as they were.
                                        if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
                                            // Clearing first means only the newest pick is
                                            // uploaded and later checked by isAllImagesUploaded.
                                            uploadedImages.clear();
                                            uploadedImages.addAll(uploadImageInfoList);
                                            uploadImage();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        MessageUtil.show(activity, message);
                                    }
                                });
                            }
                        };
                        AppRouterTool.goToSingleImageChoice(activity, choiceCallBack);
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailEditActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The picker opens at the city picked this session, else at the enterprise's
                // stored region, else with no code.
                String regionCode = null;
                if (selectedCity != null) {
                    regionCode = selectedCity.getCode();
                } else if (enterpriseInfo != null) {
                    regionCode = enterpriseInfo.getRegionCode();
                }
                AppRouterTool.goToSelectCityActivity(activity, 3, regionCode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle b = data.getExtras().getBundle("bundle");
                        selectedCity = (City) b.getSerializable("city");
                        // A result without a city keeps the earlier selection and display.
                        if (selectedCity == null) return;
                        // Commas in the detail name become dashes for display; for example,
                        // "A,B,C" shows as "A-B-C".
                        companyAreaText.setText(selectedCity.getDetailsName().replaceAll(",", "-"));
                        clearAreaImage.setVisibility(View.VISIBLE);
                        updateSubmitButton();
                    }
                });
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailEditActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        clearAreaImage.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailEditActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only the displayed text and the clear icon are reset; selectedCity is left as it
                // is. With the text empty, validateInput reports the area as missing, so save is
                // refused until a city is picked again.
                companyAreaText.setText("");
                clearAreaImage.setVisibility(View.GONE);
                updateSubmitButton();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/EnterpriseDetailEditActivity$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                /**
                 * 完成
                 */
                onSaveClicked();
            }
        });
    }


    private void findViews() {
        avatarView = findViewById(R.id.ivmAvator);
        nameEdit = findViewById(R.id.edtCompanyName);
        nameText = findViewById(R.id.tvCompanyName);
        typeText = findViewById(R.id.tvCompanyType);
        industryText = findViewById(R.id.tvCompanyIndustry);
        companyAreaText = findViewById(R.id.tvCompanyArea);
        clearAreaImage = findViewById(R.id.imgDelArea);
        addressEdit = findViewById(R.id.edtCompanyAddress);
        telEdit = findViewById(R.id.edtCompanyTel);
        introduceEdit = findViewById(R.id.edtCompanyIntroduce);
        saveButton = findViewById(R.id.btnSave);
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.btnBarBack);
        areaLayout = findViewById(R.id.cltArea);
        titleRightButton = findViewById(R.id.btnTitleRight);
        titleTextView = findViewById(R.id.tvCompanyTitle);
        areaTitleText = findViewById(R.id.tvCompanyAreaTitle);
    }

    private void initViews() {
        titleView.setText("企业信息");
        // Prefixes a red asterisk to mark the area as required.
        SpannableStringBuilder builder = SpannableStringUtils.getBuilder("*")
                .setForegroundColor(Color.RED)
                .append("所在区域").create();
        areaTitleText.setText(builder);
        dbHelper = new DBHelper(this);
        /**
         * 过滤表情符号
         */
        EditTextUtils.emojiFilter(introduceEdit, 50);
        EditTextUtils.emojiFilter(telEdit, 13);
        EditTextUtils.emojiFilter(nameEdit, 50);
        // Order matters here: setupNameField reads the enterpriseInfo parsed by this call, and
        // showEnterpriseInfo uses the dbHelper created above.
        parseIntentEnterprise();
        setupNameField();
        showEnterpriseInfo();
    }

    /**
     * 校验输入是否合法
     * @param showMessage 若有错误是否提示
     * @return 输入是否合法
     */
    private boolean validateInput(boolean showMessage) {
        // Checks run in the order name, area, telephone, and only the first failure is kept. For
        // example, with the area empty and tel "123", the message is the area prompt. An empty
        // telephone passes, while a non-empty one must match either isTelephone or isPhone.
        String errorMsg = "";
        if (!isAuth && StringUtils.isEmpty(nameEdit.getText().toString())) {
            errorMsg = "请输入企业名称";
        }
        if (StringUtils.isEmpty(errorMsg)
                && StringUtils.isEmpty(companyAreaText.getText().toString())) {
            errorMsg = "请选择所在区域";
        }
        if (StringUtils.isEmpty(errorMsg)) {
            String tel = telEdit.getText().toString();
            if (StringUtils.isNotEmpty(tel)
                    && !StringUtils.isTelephone(tel)
                    && !StringUtils.isPhone(tel)) {
                errorMsg = "请输入正确手机号或座机号";
            }
        }
        if (showMessage && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
        }
        return StringUtils.isEmpty(errorMsg);
    }

    /**
     * Restyles the save button as active or greyed from a silent validateInput run. The button
     * stays clickable either way, and onSaveClicked validates again with messages.
     */
    private void updateSubmitButton() {
        boolean flag = validateInput(false);
        if (flag) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Fills the form from enterpriseInfo, turning null texts into empty strings via nonNullText.
     * It does nothing when no enterprise was parsed.
     */
    private void showEnterpriseInfo() {
        if (enterpriseInfo == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(enterpriseInfo.getLogo(), avatarView, OptionsUtils.getDefaultEntOptions());

        nameText.setText(nonNullText(enterpriseInfo.getName()));
        EntType type = EntType.getEnumForId(enterpriseInfo.getEntTypeCode());
        typeText.setText(type.getStrValue());
        industryText.setText(nonNullText(enterpriseInfo.getNewBelongIndustryName()));
        addressEdit.setText(nonNullText(enterpriseInfo.getAddress()));
        telEdit.setText(nonNullText(enterpriseInfo.getHotLine()));
        introduceEdit.setText(nonNullText(enterpriseInfo.getProfile()));
        // The stored region is only displayed. selectedCity stays null, so a save without a new
        // pick resends the stored region.
        City city = dbHelper.getCityByCode(enterpriseInfo.getRegionCode());
        // When the stored code is not found in the local city database, the area text stays empty,
        // which keeps validateInput failing until a city is picked.
        if (city != null) {
            companyAreaText.setText(StringUtils.isEmptyByString(city.getDetailsName()).replaceAll(",", "-"));
        }
    }

    /**
     * Maps null and empty to "" and returns any other string unchanged.
     */
    private String nonNullText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    /**
     * When isAuth is true, the name shows in the read-only TextView and its label has no asterisk.
     * Otherwise the EditText is shown with the stored name and a red-asterisk label.
     */
    private void setupNameField() {
        isAuth = enterpriseInfo.isAuth();
        nameEdit.setVisibility(isAuth ? View.GONE : View.VISIBLE);
        nameText.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        if (!isAuth) {
            nameEdit.setText(enterpriseInfo.getName());
        }
        SpannableStringBuilder builder = isAuth ?
                SpannableStringUtils.getBuilder("")
                        .append("企业名称").create()
                : SpannableStringUtils.getBuilder("*")
                .setForegroundColor(Color.RED)
                .append("企业名称")
                .create();
        titleTextView.setText(builder);
    }

    /**
     * Submits only when validation passes; otherwise the first error is shown as a message.
     */
    private void onSaveClicked() {
        if (validateInput(true)) {
            submit();
        }
    }

    /**
     * Called once an upload has finished. It stores the image so that submit sends its remote URL,
     * and shows it in the avatar view; nothing reaches the server until save.
     */
    private void applyUploadedLogo(UploadImageInfo imageInfo) {
        uploadedLogo = imageInfo;
        ImageLoader.getInstance()
                .displayImage(imageInfo.getRemoteUrl(), avatarView, OptionsUtils.getDefaultEntOptions());
        showMessage("修改成功");
    }



    /**
     * Reads the enterprise JSON from the "enterpriseDetail" extra, defaulting to an empty string,
     * and parses it with fastjson.
     */
    private void parseIntentEnterprise() {
        Bundle extras = getIntent().getExtras();
        String detailStr = extras.getString("enterpriseDetail", "");
        enterpriseInfo = JSON.parseObject(detailStr, EntCoopInfo.class);
    }

    /**
     * 处理上传情况
     *
     * @param uploadImageInfoList 带有上传情况的list
     */
    private void mergeUploadStatus(List<UploadImageInfo> uploadImageInfoList) {
        // Matches entries by remote URL. An incoming entry with a null URL is skipped, and every
        // local entry with an equal URL takes its uploaded flag and upload time.
        for (UploadImageInfo imageInfo : uploadImageInfoList) {
            for (UploadImageInfo orginInfo : uploadedImages) {
                if (imageInfo.getRemoteUrl() != null && imageInfo.getRemoteUrl().equals(orginInfo.getRemoteUrl())) {
                    orginInfo.setUploaded(imageInfo.isUploaded());
                    orginInfo.setUploadTime(imageInfo.getUploadTime());
                }
            }
        }
    }

    /**
     * Builds the DTO from trimmed form text. The name is sent only when it is editable, and the id
     * comes from PreferUtils rather than from enterpriseInfo.
     */
    private void submit() {
        UpdateEntBaseInfoDTO dto = new UpdateEntBaseInfoDTO();
        if (!isAuth) {
            dto.setName(nameEdit.getText().toString());
        }
        final String cellphone = telEdit.getText().toString().trim();
        final String address = addressEdit.getText().toString().trim();
        final String profile = introduceEdit.getText().toString().trim();
        // Region code and city name come from a city picked in this session; otherwise the
        // enterprise's stored region is sent.
        final City storedCity = selectedCity != null ? null : dbHelper.getCityByCode(enterpriseInfo.getRegionCode());
        // nonNullText turns a missing stored region code into "".
        final String regionCode = selectedCity != null ? selectedCity.getCode() : nonNullText(enterpriseInfo.getRegionCode());
        dto.setId(PreferUtils.getEntId());
        dto.setHotLine(cellphone);
        dto.setProfile(profile);
        dto.setRegionCode(regionCode);
        if (uploadedLogo == null) {
            dto.setLogo(enterpriseInfo.getLogo());
        } else {
            dto.setLogo(uploadedLogo.getRemoteUrl());
        }
        dto.setAddress(address);
        // The city name follows the same choice as the region code, falling back to "" when the
        // stored code is not in the local database.
        dto.setCityName(selectedCity != null ? selectedCity.getDetailsName()
                : (storedCity != null ? storedCity.getDetailsName() : ""));
        // The load dialog opened here is closed in onFinish, after either success or failure.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .updateEntBaseInfo(dto)
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> t) {
                        showMessage("修改成功");
                        //发送修改企业信息成功的消息事件
                        EventBus.getDefault().post(new EnterpriseDetailRefreshEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> t) {
                        showMessage(t.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 判断是否所有的图片都上传了
     */
    public boolean isAllImagesUploaded() {
        // A null or empty list counts as fully uploaded; otherwise any entry not marked uploaded
        // makes the result false.
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (UploadImageInfo imageInfo : uploadedImages) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail_edit);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 接收上传图片的事件
     *
     * @param finishedEvent 此事件表示上传完毕
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent finishedEvent) {
        // The dialog shown by uploadImage is dismissed for every finished event, including events
        // from other sources.
        getLoadDialog().dismiss();
        // Only events whose sourceFrom equals the tag set in uploadImage are handled.
        if (LASetPersonDetails.class.getSimpleName().equals(finishedEvent.sourceFrom)) {
            mergeUploadStatus(finishedEvent.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                // The first image of the list becomes the new logo.
                applyUploadedLogo(uploadedImages.get(0));
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage() {
        // Starts UploadImageService with the list under "OBJECT" and a sourceFrom tag; the outcome
        // comes back through onUploadImagesFinishedEvent.
        getLoadDialog().show("正在上传图片...");
        Intent intent = new Intent(activity, UploadImageService.class);
        // The field is initialised with an ArrayList, which is Serializable, so the cast holds.
        intent.putExtra("OBJECT", (Serializable) uploadedImages);
        intent.putExtra("sourceFrom", LASetPersonDetails.class.getSimpleName());
        activity.startService(intent);
    }
}
