/*
 * Collects up to three on-site evidence photos for a safety plan task and submits their remote
 * URLs. Adding a photo goes through a permission request, the multi-image chooser and
 * OSSPictureCompress, whose results are appended to imageList, the list the adapter shows. On
 * submit, at least one image is required. If any image is not yet uploaded, UploadImageService is
 * started and submission resumes when an UploadImagesFinishedEvent tagged with this class's simple
 * name arrives. That handler marks images uploaded and calls submitQuote, which sends tokenId,
 * planId and the comma-joined URLs and returns RESULT_OK on success.
 */
package com.tormevik.android.megatron.app.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.retrofit.response.SafeBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.retrofit.SafeCallBack;
import com.tormevik.android.megatron.app.safe.adapter.SafePlanTaskQuoteImageAdapter;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全计划任务-提交现场学习举证
 */
public class SafePlanTaskQuoteActivity extends CommonActivity {

    /**
     * Caps imageList. The add button hides at this count, and pickImages asks only for the
     * remaining slots; for example, with 1 image held the chooser allows 2.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    private TextView titleText;

    private RecyclerView imageRecyclerView;
    private ImageView addPictureView;
    private Button submitButton;

    /**
     * Given to the adapter in initRecyclerView; every change here is followed by adapter notify
     * calls so the rows redraw.
     */
    private List<UploadImageInfo> imageList = new ArrayList<>();
    private SafePlanTaskQuoteImageAdapter imageAdapter;
    /**
     * Read from the launching intent in initViews and sent unchanged with the quote, as is planId.
     */
    private String tokenId;
    private String planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_plan_task_quote);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        addPictureView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: ignore repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePlanTaskQuoteActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The chooser opens only from the granted callback, after both the media-read and
                // camera permissions are granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        pickImages();
                    }
                }, "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA");
            }
        });

        imageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Only the delete icon in a row is handled; clicks on other item views fall
                // through the switch.
                switch (view.getId()) {
                    case R.id.imvDelete:
                        removeImage(position);
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/SafePlanTaskQuoteActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (checkParams(true)) {
                    submit();
                }
            }
        });
    }

    /**
     * Fails only when imageList is empty. showTip controls whether the message appears, so
     * updateSubmitState can reuse the check silently.
     */
    private boolean checkParams(boolean showTip) {
        String message = null;
        if (imageList.size() == 0) {
            message = " 请上传现场学习举证图片";
        }
        if (StringUtils.isNotEmpty(message)) {
            if (showTip) {
                showMessage(message);
            }
            return false;
        } else {
            return true;
        }
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        imageRecyclerView = findViewById(R.id.rcyQuotePicture);
        addPictureView = findViewById(R.id.imvAddQuotePicture);
        submitButton = findViewById(R.id.btnSubmit);
    }

    /**
     * initRecyclerView creates imageAdapter, so initViews has to run before bindListener, which
     * attaches a listener to that adapter.
     */
    private void initViews() {
        tokenId = getIntent().getStringExtra("tokenId");
        planId = getIntent().getStringExtra("planId");
        titleText.setText("现场举证");
        initRecyclerView();
        updateAddPictureVisibility();
        updateSubmitState();
    }

    /**
     * After removing the row, the whole remaining range is re-notified so the rows that followed
     * rebind with their shifted positions.
     */
    private void removeImage(int position) {
        imageList.remove(position);
        imageAdapter.notifyItemRemoved(position);
        imageAdapter.notifyItemRangeChanged(0, imageList.size());
        updateAddPictureVisibility();
        updateSubmitState();
    }

    /**
     * Only restyles the button and leaves it clickable; the click handler runs the check again and
     * shows the tip.
     */
    private void updateSubmitState() {
        if (checkParams(false)) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private void updateAddPictureVisibility() {
        if (imageList.size() >= MAX_IMAGE_COUNT) {
            addPictureView.setVisibility(View.GONE);
        } else {
            addPictureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefixes every URL with a comma, then drops the first comma. For example, [a, b] gives
     * ",a,b" and then "a,b". An empty list gives an empty string.
     */
    private String joinRemoteUrls() {
        StringBuilder pictureUrls = new StringBuilder();
        for (UploadImageInfo uploadImageInfo : imageList) {
            pictureUrls.append(",");
            pictureUrls.append(uploadImageInfo.getRemoteUrl());
        }
        return pictureUrls.toString().replaceFirst(",", "");
    }

    /**
     * The guard keeps the total within MAX_IMAGE_COUNT even if this is called when the list is
     * full.
     */
    private void pickImages() {
        if (imageList.size() >= MAX_IMAGE_COUNT) {
            return;
        }

        int maxNum = MAX_IMAGE_COUNT - imageList.size();
        AppRouterTool.goToMultipleImageChoice(activity, maxNum, new OnMultipleImageChoiceCallBack() {
            @Override
            public void onMultipleImageSelect(List<String> pathList) {
                new OSSPictureCompress(SafePlanTaskQuoteActivity.this.activity, OSSModule.SAFE.getValue(), PreferUtils.getPersonMobile()).startCompress(pathList, new OSSPictureCompress.CompressCallback() {
                    @Override
                    public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                        // Compressed results are appended after the existing images. The add
                        // button and submit style are then refreshed for the new count.
                        if (uploadImageInfoList != null) {
                            int startPos = imageList.size();
                            imageList.addAll(startPos, uploadImageInfoList);
                            imageAdapter.notifyItemRangeInserted(startPos, uploadImageInfoList.size());
                            imageAdapter.notifyItemRangeChanged(0, imageList.size());

                            updateAddPictureVisibility();
                            updateSubmitState();
                        }
                    }
                });
            }
        });
    }

    /**
     * Horizontal image strip with the item animator turned off.
     */
    private void initRecyclerView() {
        imageAdapter = new SafePlanTaskQuoteImageAdapter(activity);
        imageAdapter.setDataList(imageList);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageRecyclerView.setItemAnimator(null);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * If any image still needs uploading, the list goes to UploadImageService with a sourceFrom
     * tag, and the loading dialog stays open until onUploadImagesFinishedEvent runs. The
     * Serializable cast relies on imageList being the ArrayList it was created as.
     */
    private void submit() {
        if (!isAllImagesUploaded()) {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(activity, UploadImageService.class);
            intent.putExtra("OBJECT", (Serializable) imageList);
            intent.putExtra("sourceFrom", SafePlanTaskQuoteActivity.class.getSimpleName());
            startService(intent);
            return;
        }

        submitQuote();
    }

    /**
     * The dialog is dismissed in onFinish. On success, setResult runs before finish so the caller
     * receives RESULT_OK.
     */
    private void submitQuote() {
        getLoadDialog().show("请稍等...");
        RetrofitManager.createSafeService()
                .addQuote(tokenId, planId, joinRemoteUrls())
                .enqueue(new SafeCallBack<Void, Void>() {

                    @Override
                    public void onSuccess(SafeBase<Void,Void> result) {
                        showMessage("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(SafeBase<Void,Void> result) {
                        showMessage(result.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Matches returned images to local ones by non-empty remote URL and copies the uploaded flag
     * to the first local match; returned entries without a remote URL are skipped.
     */
    private void markUploadedImages(List<UploadImageInfo> uploadImageInfoList) {
        if (uploadImageInfoList == null || uploadImageInfoList.size() <= 0) {
            return;
        }

        for (UploadImageInfo uploadImageInfo2 : uploadImageInfoList) {
            for (UploadImageInfo uploadImageInfo : imageList) {
                if (StringUtils.isNotEmpty(uploadImageInfo2.getRemoteUrl()) && uploadImageInfo2.getRemoteUrl().equals(uploadImageInfo.getRemoteUrl())) {
                    uploadImageInfo.setUploaded(uploadImageInfo2.isUploaded());
                    break;
                }
            }
        }
    }

    /**
     * An empty list counts as fully uploaded, so submit goes straight to submitQuote. The loop
     * returns false at the first image not marked uploaded.
     */
    public boolean isAllImagesUploaded() {
        if (imageList == null || imageList.size() == 0) {
            return true;
        }

        for (UploadImageInfo uploadImageInfo : imageList) {
            if (!uploadImageInfo.isUploaded()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs on the main thread. Events from other screens are ignored by comparing sourceFrom with
     * the tag submit put in the intent. If an image is still not uploaded, the dialog closes;
     * pressing submit again restarts the upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        if (SafePlanTaskQuoteActivity.class.getSimpleName().equals(event.sourceFrom)) {
            markUploadedImages(event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                submitQuote();
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }
}
