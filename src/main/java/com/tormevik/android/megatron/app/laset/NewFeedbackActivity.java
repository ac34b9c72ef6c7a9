/*
 * Collects user feedback made of a star rating, a required set of problem photos and a text
 * opinion, and posts it to the server with device, app-version and network details. Every rating
 * change, text change, added photo or removed photo re-runs checkInput quietly to restyle the
 * submit button, while a tap re-runs it with messages. Photos are chosen after a permission
 * request, compressed and added to the picture view. On submit, if any photo still lacks an
 * upload, UploadImageService is started and the send resumes in onUploadImagesFinishedEvent once
 * the service's result event arrives. Otherwise the feedback is sent at once.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.CompressCallbackDefaults;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.FeedbackDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFeedbackActivity extends CommonActivity {

    /**
     * Upper bound on photos in the picture view; the chooser is asked only for what is left under
     * this limit.
     */
    private final static int MAX_PICTURE_COUNT = 6;     //选择照片的最大数量

    private TextView tvTitle;
    private LinearLayout lltFeelTitle;
    private RatingBar rbFeelLevel;
    private TextView tvFeelTips;
    private EditText edtContent;
    private TextView tevWoldNum;
    private Button btnSubmit;
    private LinearLayout lltBottom;
    private PictureLoaderView plvErrorPhoto;
    /**
     * Whole-star rating taken from the RatingBar; 0 means nothing chosen and fails checkInput.
     */
    private int ratingLevel;

    /**
     * Labels for one to five stars at indexes 1 to 5, looked up directly with ratingLevel as the
     * index.
     */
    private final String[] ratingTips = new String[]{"", "非常不满意", "不满意", "一般", "满意", "非常满意"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_new);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        rbFeelLevel.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction, so a rating of 3.5 is stored as 3 and shows the
                // label at index 3.
                ratingLevel = (int) rating;
                tvFeelTips.setVisibility(ratingLevel == 0 ? View.GONE : View.VISIBLE);
                // Guards the array lookup, so a rating above 5 keeps the previous label instead of
                // throwing.
                if (ratingLevel < ratingTips.length) {
                    tvFeelTips.setText(ratingTips[ratingLevel]);
                }
                refreshSubmitState();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null)
                    clickProxy = new ClickMethodProxy();
                // When the proxy returns true the tap is ignored; only a tap it lets through
                // reaches attemptSubmit.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/NewFeedbackActivity$2", "onClick", new Object[]{v})))
                    return;
                attemptSubmit();
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-validates, so the button changes style as soon as the content
                // becomes non-blank or blank again.
                refreshSubmitState();
            }

            @Override
            public void beforeTextChanged(CharSequence v, int start, int dstart, int dend) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edtContent.addTextChangedListener(watcher);
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltFeelTitle = findViewById(R.id.lltFeelTitle);
        rbFeelLevel = findViewById(R.id.rbFeelLevel);
        tvFeelTips = findViewById(R.id.tvFeelTips);
        edtContent = findViewById(R.id.edtContent);
        tevWoldNum = findViewById(R.id.tevWoldNum);
        btnSubmit = findViewById(R.id.btnSubmit);
        lltBottom = findViewById(R.id.lltBottom);
        plvErrorPhoto = findViewById(R.id.plvErrorPhoto);
    }

    private void initViews() {
        tvTitle.setText("意见反馈");
        initPictureLoader();
        // Runs once at start so the button shows the disabled style before any input.
        refreshSubmitState();
    }

    /**
     * 检查是否所有图片都上传完成
     *
     * @return 检查结果：true，都上传完成；false，有图片未上传完成
     */
    private boolean isAllImagesUploaded() {
        // A null or empty list falls through to true; in practice submission is only reached with
        // photos, because checkInput rejects an empty list first.
        List<UploadImageInfo> list = getImageInfos();
        if (list != null && list.size() != 0) {
            for (UploadImageInfo info : list) {
                if (!(info.isUploaded()))
                    return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    private boolean checkInput(boolean showMessage) {
        // The checks run in a fixed order and later checks run only while errMsg is still empty,
        // so only the first problem is reported; with no rating and no text, only the rating
        // message appears.
        String errMsg = "";
        if (ratingLevel == 0) {
            errMsg = "请选择体验感受";
        }
        if (StringUtils.isEmpty(errMsg) && ListUtil.isNullList(getImageInfos())) {
            errMsg = "请上传问题图片";
        }
        if (StringUtils.isEmpty(errMsg)) {
            // Trimmed only for this check, so content of just spaces counts as empty.
            String content = edtContent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                errMsg = "请输入意见反馈";
            }
        }
        if (StringUtils.isNotEmpty(errMsg)) {
            if (showMessage)
                showMessage(errMsg);
            return false;
        }
        return true;
    }

    private void refreshSubmitState() {
        // Only changes the look of the button; it stays clickable, which is why attemptSubmit
        // validates again with messages shown.
        boolean isPass = checkInput(false);
        if (isPass) {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnSubmit.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void initPictureLoader() {
        plvErrorPhoto.setMaxCount(MAX_PICTURE_COUNT);
        plvErrorPhoto.setSpanCount(3);
        plvErrorPhoto.setNestedScrollingEnabled(false);
        plvErrorPhoto.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Remaining slots for the chooser: with 2 photos already added it gets 4,
                        // and with a null list it gets the full 6.
                        int maxCount;
                        if (getImageInfos() != null) {
                            maxCount = MAX_PICTURE_COUNT - getImageInfos().size();
                        } else {
                            maxCount = MAX_PICTURE_COUNT;
                        }
                        AppRouterTool.goToMultipleImageChoice(activity, maxCount, new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imagePathList) {
                                // Selected paths are compressed with the feedback module and the
                                // saved mobile number before they become UploadImageInfo entries.
                                OSSPictureCompress compress = new OSSPictureCompress(activity);
                                compress.setModule(OSSModule.FEEDBACK.getValue());
                                compress.setPhone(PreferUtils.getPersonMobile());
                                compress.startCompress(new ArrayList<>(imagePathList), new OSSPictureCompress.CompressCallback() {
                                    @Override
                                    public void onFailure(String message) {
                                        CompressCallbackDefaults.onFailure(this, message);
                                    }

                                    @Override
                                    public void onSucceed(List<UploadImageInfo> resultList) {
                                        // A null result adds nothing and leaves the button state
                                        // as it was.
                                        if (resultList != null) {
                                            plvErrorPhoto.addPictureList(resultList);
                                            refreshSubmitState();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> imageInfoList, int currentIndex) {
                AppRouterTool.goToShowBigImage(activity, imageInfoList, currentIndex);
            }

            @Override
            public void onRemovePicture(UploadImageInfo uploadImageInfo) {
                // Removing the last photo makes the form invalid again, so the button style is
                // recomputed.
                refreshSubmitState();
            }
        });
    }

    private FeedbackDTO buildFeedbackDTO() {
        FeedbackDTO feedbackDTO = new FeedbackDTO();
        // The opinion is sent as typed; trimming happens only inside checkInput.
        feedbackDTO.setOpinion(edtContent.getText().toString());

        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        feedbackDTO.setName(userInfo.getNickName());
        feedbackDTO.setPersonId(userInfo.getPersonId());
        feedbackDTO.setPhone(userInfo.getMobile());
        feedbackDTO.setPhoneBrand(SystemTool.getDeviceModel());
        // Prefixes the system version with no space, so a value of 13 is sent as Android13.
        feedbackDTO.setSystemVersion(String.format("Android%s", SystemTool.getSystemVersion()));
        feedbackDTO.setExperienceLevel(ratingLevel);
        feedbackDTO.setUrls(joinImageUrls());

        String softwareVersion;
        try {
            // Reads this app's own versionName; a NameNotFoundException leaves the version field
            // null.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            softwareVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            softwareVersion = null;
        }
        feedbackDTO.setSoftwareVersion(softwareVersion);
        String networkType = SystemTool.getNetworkType(activity);
        // Wi-Fi is reported by itself; any other type is prefixed with the operator name and no
        // separator, e.g. an operator name followed by 4G.
        if ("WIFI".equals(networkType))
            feedbackDTO.setNetwork(networkType);
        else {
            String operationName = SystemTool.getOperatorName(activity);
            feedbackDTO.setNetwork(operationName + networkType);
        }
        return feedbackDTO;
    }

    private String joinImageUrls() {
        StringBuilder builder = new StringBuilder();
        if (ListUtil.isNotNullList(getImageInfos())) {
            for (UploadImageInfo imageInfo : getImageInfos()) {
                // Each remote URL is followed by a comma, and the last comma is removed below, so
                // two photos give url1,url2 and no photos give an empty string.
                builder.append(imageInfo.getRemoteUrl()).append(",");
            }
        }
        if (builder.length() != 0)
            builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private ArrayList<UploadImageInfo> getImageInfos() {
        // Assumes the view hands back an ArrayList; any other List type would throw
        // ClassCastException. The ArrayList type is what lets the list go into the Intent extra in
        // attemptSubmit.
        return (ArrayList<UploadImageInfo>) plvErrorPhoto.getImageInfos();
    }

    private void submitFeedback() {
        // Callers show the loading dialog before calling this; onFinish dismisses it whatever the
        // outcome.
        RetrofitManager.createUnicronService().addFeedback(buildFeedbackDTO())
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("反馈成功");
                        // Closes the screen only after a successful response; a failure shows the
                        // server message and keeps the form.
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 尝试提交反馈
     */
    private void attemptSubmit() {
        boolean isPass = checkInput(true);
        if (!isPass)
            return;

        // Photos already uploaded skip the service and submit straight away.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFeedback();
        } else {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(NewFeedbackActivity.this, UploadImageService.class);
            // The full image list is passed under the key OBJECT; the service's result comes back
            // through onUploadImagesFinishedEvent, which then submits.
            intent.putExtra("OBJECT", getImageInfos());
            startService(intent);
        }
    }

    /**
     * Has the public (View) signature that an XML onClick handler needs.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops any upload service started by attemptSubmit when the screen goes away.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    /**
     * 监听上传多张图片的结果
     *
     * @param event 上传结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Marks the returned entries as uploaded in the picture view before the check, so
        // isAllImagesUploaded sees the new state.
        plvErrorPhoto.updateImageInfosUploaded(event.uploadImageInfoList);
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFeedback();
        } else {
            // If any photo is still not uploaded, nothing is sent and the dialog is closed;
            // tapping submit again starts the upload service again.
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
