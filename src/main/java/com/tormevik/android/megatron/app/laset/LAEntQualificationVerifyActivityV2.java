/*
 * Collects a road transport permit certification form (permit photo, province, permit number,
 * validity deadline, issue date, business scope) and submits it to the server for audit. The
 * "type" intent extra (1 operation permit, 2 hazardous goods permit) picks the title and input
 * hint. Each input change reruns validateInput silently to recolor the submit button, and a submit
 * click reruns it with messages. If the chosen photo is not yet uploaded, submit hands
 * uploadedImages to UploadImageService and waits for the UploadImagesFinishedEvent handler, which
 * submits the audit. On success the screen posts EntQualificationVerifyEvent and finishes.
 */
package com.tormevik.android.megatron.app.laset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.imageselect.OnSingleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.FailureHandler;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.EntQualificationVerifyEvent;
import com.tormevik.android.megatron.app.bean.laset.info.QualificationVerifyV2VO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业资质认证界面
 */
public class LAEntQualificationVerifyActivityV2 extends CommonFragmentActivity {

    /**
     * Used both as the screen header and as the title passed to the result page after a successful
     * submit.
     */
    private final String operationTitle = "道路运输经营许可证认证";
    private final String hazardTitle = "道路危险货物运输许可证认证";

    private TextView titleView;
    private TextView provinceView;
    private ImageView permitImageView;
    private EditText licenseNumberEdit;
    private TextView deadlineView;
    private TextView releaseTimeView;
    private EditText businessScopeEdit;
    private SubmitButton submitButton;

    /**
     * After a photo is picked this holds exactly one entry, because pickPermitImage clears it
     * first; the upload event handler replaces it with the service's list.
     */
    private ArrayList<UploadImageInfo> uploadedImages;
    /**
     * Lower and upper bounds for the date pickers, set by initDateRange to 20 years before and
     * after the moment the screen was created.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Null until the city picker returns a city; validateInput requires it, so submitAudit can
     * dereference it without a check.
     */
    private City selectedCity;
    /**
     * Read once in initViews; any value other than 1 makes the success path use hazardTitle.
     */
    private int permitType;

    private OSSPictureCompress pictureCompressor;

    /**
     * Must run after setContentView, since every lookup resolves against the inflated layout.
     */
    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        permitImageView = findViewById(R.id.imvPic);
        provinceView = findViewById(R.id.tvProvince);
        licenseNumberEdit = findViewById(R.id.etLicenseNumber);
        deadlineView = findViewById(R.id.tvDeadline);
        releaseTimeView = findViewById(R.id.tvReleaseTime);
        businessScopeEdit = findViewById(R.id.etBusinessScope);
        submitButton = findViewById(R.id.btnSubmit);
    }

    private void initViews(){
        // Compressed images are tagged with the VERIFY module and the user's phone, which the
        // compressor carries into each UploadImageInfo.
        pictureCompressor = new OSSPictureCompress(this);
        pictureCompressor.setModule(OSSModule.VERIFY.getValue());
        pictureCompressor.setPhone(PreferUtils.getPersonMobile());

        // Defaults to 1 (operation permit) when the caller gives no extra; values other than 1 or
        // 2 leave the layout's own title and hint.
        permitType = getIntent().getIntExtra("type", 1); // 1 营运许可证 2 危运许可证

        if(permitType == 1) {
            titleView.setText(operationTitle);
            licenseNumberEdit.setHint("请填写道路运输经营许可证证号");
        }else if(permitType == 2) {
            titleView.setText(hazardTitle);
            licenseNumberEdit.setHint("请填写道路危险货物运输许可证证号");
        }

        // Created here, before any listener is bound, because validateInput calls size() on it
        // with no null check.
        uploadedImages = new ArrayList<>();

        initDateRange();
    }

    private void bindClickListeners(){
        // 点击事件均经 ClickMethodProxy 防抖,被拦截时直接返回
        provinceView.setOnClickListener(new View.OnClickListener() {
            // Created lazily per listener, so each view keeps its own debounce state.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy reports the click as a repeat within its debounce window, the
                // handler returns without acting.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAEntQualificationVerifyActivityV2$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Passes the current province code so the picker can preselect it; it is null on
                // the first open.
                String province = null;
                if (selectedCity != null) {
                    province = selectedCity.getCode();
                }
                AppRouterTool.goToSelectCityActivity(LAEntQualificationVerifyActivityV2.this, 1, province, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bd = data.getBundleExtra("bundle");
                        // A null city leaves the previous selection and the button state
                        // unchanged.
                        City city = (City) bd.getSerializable("city");
                        if (city != null) {
                            selectedCity = city;
                            if (StringUtils.isNotEmpty(selectedCity.getDetailsName())) {
                                // The comma-separated detail name is shown dash-separated, e.g.
                                // "A,B" becomes "A-B"; an empty name keeps the old text but the
                                // new city is still stored.
                                provinceView.setText(selectedCity.getDetailsName().replace(",", "-"));
                            }
                            refreshSubmitState();
                        }
                    }
                });
            }
        });

        deadlineView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAEntQualificationVerifyActivityV2$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The deadline may be chosen from now up to 20 years after screen creation, so an
                // already expired permit cannot be entered.
                showDatePicker(System.currentTimeMillis(), maxDate.getTimeInMillis(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The formatted yyyy-MM-dd text is what validateInput checks and what
                        // submitAudit sends as the end time.
                        deadlineView.setText(formatDate(millseconds));
                        refreshSubmitState();
                    }
                });
            }
        });

        releaseTimeView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAEntQualificationVerifyActivityV2$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The issue date may range from 20 years back up to now, so a future issue date
                // cannot be entered.
                showDatePicker(minDate.getTimeInMillis(), System.currentTimeMillis(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        releaseTimeView.setText(formatDate(millseconds));
                        refreshSubmitState();
                    }
                });
            }
        });

        permitImageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAEntQualificationVerifyActivityV2$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                pickPermitImage();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAEntQualificationVerifyActivityV2$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                submit();
            }
        });

        // The two text fields get separate watcher instances; the province and date fields need
        // none because their own callbacks call refreshSubmitState.
        businessScopeEdit.addTextChangedListener(new InputWatcher());

        licenseNumberEdit.addTextChangedListener(new InputWatcher());

    }

    /**
     * Reacts only in onTextChanged, recoloring the submit button after every edit of either text
     * field.
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The button stays clickable even when grey, so this full validation with messages is the
     * actual gate.
     */
    private void submit(){
        if(!validateInput(true)){
            return;
        }
        if(isAllImagesUploaded()){
            getLoadDialog().show();
            submitAudit();
        }else {
            // The loading dialog stays up across the upload; it is dismissed by the upload event
            // handler on failure or by submitAudit's onFinish.
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            // The whole list goes to the service under the "OBJECT" extra, and the service reports
            // back through UploadImagesFinishedEvent.
            intent.putExtra("OBJECT", uploadedImages);
            startService(intent);
        }
    }

    /**
     * 判断图片是否已经上传完毕
     */
    private boolean isAllImagesUploaded() {
        // A null or empty list counts as uploaded; submit only reaches this after validateInput
        // has ensured at least one image.
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (UploadImageInfo imageInfo : uploadedImages) {
                // Any single entry not yet uploaded makes the result false, e.g. one picked photo
                // still local gives false and triggers the upload.
                if (imageInfo.isUploaded()) {
                    continue;
                }
                return false;
            }
        }

        Logger.d("all images is uploaded");
        return true;
    }

    /**
     * Checks run in a fixed order and only the first failure is kept, e.g. with no photo and no
     * province only the photo message appears.
     */
    private boolean validateInput(boolean isShowTips) {
        String warnText = "";
        if (uploadedImages.size() == 0){
            warnText = "请按照要求上传许可证";
        }
        if(StringUtils.isEmpty(warnText) && selectedCity == null){
            warnText = "请选择所属省份";
        }
        if(StringUtils.isEmpty(warnText) && StringUtils.isEmpty(licenseNumberEdit.getText().toString())){
            warnText = "先输入许可证号";
        }
        if (StringUtils.isEmpty(warnText) && StringUtils.isEmpty(deadlineView.getText().toString())){
            warnText = "请选择有效期限";
        }
        if (StringUtils.isEmpty(warnText) && StringUtils.isEmpty(releaseTimeView.getText().toString())){
            warnText = "请选择发证日期";
        }
        if (StringUtils.isEmpty(warnText) && StringUtils.isEmpty(businessScopeEdit.getText().toString())){
            warnText = "请输入经营范围";
        }
        // isShowTips is false when called from refreshSubmitState, so typing never pops messages.
        if (StringUtils.isNotEmpty(warnText) && isShowTips) {
            if(StringUtils.isNotEmpty(warnText))
                showMessage(warnText);
        }

        return StringUtils.isEmpty(warnText);
    }

    /**
     * 刷新提交状态
     */
    private void refreshSubmitState() {
        // Only the background changes; enabling state is untouched.
        if (validateInput(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * Both bounds use today's time of day, so a screen created in year Y allows the same calendar
     * day from Y-20 through Y+20.
     */
    private void initDateRange() {
        minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        minDate.add(Calendar.YEAR, -20);

        maxDate = Calendar.getInstance();
        maxDate.setTime(new Date());
        maxDate.add(Calendar.YEAR, 20);
    }

    /**
     * 提交审核
     */
    private void submitAudit() {
        QualificationVerifyV2VO qualificationVerifyDTO = new QualificationVerifyV2VO();
        qualificationVerifyDTO.setBaseUserId(PreferUtils.getUserInfoCheckByPfM(activity).getPersonId());
        qualificationVerifyDTO.setEntId(PreferUtils.getEntId());

        // Relies on validateInput having ensured one image and on the upload having filled its
        // remote URL.
        qualificationVerifyDTO.setRoadTransportPermitPic(uploadedImages.get(0).getRemoteUrl());
        qualificationVerifyDTO.setType(permitType);
        qualificationVerifyDTO.setEndTime(deadlineView.getText().toString());
        qualificationVerifyDTO.setProvince(selectedCity.getRegName());
        qualificationVerifyDTO.setPermitNumber(licenseNumberEdit.getText().toString());
        qualificationVerifyDTO.setBusinessScope(businessScopeEdit.getText().toString());
        qualificationVerifyDTO.setIssuingTime(releaseTimeView.getText().toString());
        // The region name is sent as the province and the region code alongside it, both taken
        // from the picked city.
        qualificationVerifyDTO.setCode(selectedCity.getCode()); // 省份编码

        // onFinish dismisses the loading dialog shown by submit or by the upload handler; a
        // failure shows the server message and keeps the form for another try.
        RetrofitManager.createUnicronService().newAuditEntQuality(qualificationVerifyDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> responseInfo) {
                showMessage("提交成功");

                String pageTitle = permitType == 1 ? operationTitle : hazardTitle;
                AppRouterTool.goToVerifyResultHint(LAEntQualificationVerifyActivityV2.this.aty, pageTitle);
                // Lets other screens holding the qualification state know a new audit was
                // submitted.
                EventBus.getDefault().post(new EntQualificationVerifyEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> responseInfo) {
                showMessage(responseInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showDatePicker(long minMillseconds, long maxMillseconds, OnDateSetListener dateSetListener) {
        // The wheel starts at the current time, which lies inside both ranges used here, since the
        // deadline minimum and the issue date maximum are both "now".
        TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCallBack(dateSetListener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(minMillseconds)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(maxMillseconds)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        mDialogYearMonthDay.show(getSupportFragmentManager(), null);
    }

    private void pickPermitImage() {
        // The image choice opens only after camera and image read permissions are granted.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                AppRouterTool.goToSingleImageChoice(LAEntQualificationVerifyActivityV2.this.activity, new OnSingleImageChoiceCallBack() {
                    @Override
                    public void onSingleImageChoice(String originImagePath) {
                        List<String> imagePathList = new ArrayList<>();
                        imagePathList.add(originImagePath);
                        // 压缩图片
                        pictureCompressor.startCompress(imagePathList, new OSSPictureCompress.CompressCallback() {
                            @Override
                            public void onSucceed(List<UploadImageInfo> compressedUploadImageInfoList) {
                                if (compressedUploadImageInfoList != null && compressedUploadImageInfoList.size() > 0) {
                                    // Clearing first keeps the list at one image, so a re-pick
                                    // replaces the earlier photo and its upload state.
                                    uploadedImages.clear();
                                    uploadedImages.add(compressedUploadImageInfoList.get(0));
                                    ImageLoader.getInstance().displayImage("file://" + compressedUploadImageInfoList.get(0).getLocalFilePath(),
                                            permitImageView, OptionsUtils.getEntQualificationOptions());
                                    refreshSubmitState();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                FailureHandler.handleFailure(this,message);

                            }
                        });
                    }
                });
            }
        }, Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_IMAGES);
    }

    private String formatDate(long datetime) {
        // A new formatter per call uses the default locale and time zone and yields zero-padded
        // text such as 2-digit months and days.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(datetime));
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so fragments restored from saved state are cleared before the
        // activity rebuilds itself.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_qualifiction_verify_v2);
        // Order matters: views first, then initViews sets the list and date bounds, then the
        // listeners that read them are bound.
        findViews();
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops any upload still running, so the service does not outlive the screen.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it touches views and the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // The service's list replaces the local one; the cast assumes the service sends an
        // ArrayList.
        uploadedImages = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitAudit();
        } else {
            // On partial failure the replaced list keeps each entry's upload state, so the next
            // submit uploads again only if some image is still not uploaded.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
