/*
 * Collects a feedback or complaint text with up to four photos and submits it. Photos that are
 * picked or passed in are compressed, appended to uploadImages and drawn as tiles in a grid. While
 * fewer than four are held, the last tile opens the picker. On submit, if any image is not yet
 * uploaded, the list goes to UploadImageService and the request waits for its finished event,
 * which replaces uploadImages. Once every image reports uploaded, a signed request with the text
 * and the images' remote URLs is sent, and the screen closes on success. The loading dialog stays
 * open across both the upload and the request.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.laset.info.FeedbackInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.MD5Util;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.FixGridLayout;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 意见反馈
 *
 */
public class LAFeedbackActivity extends CommonActivity {

    private Button backButton;
    private TextView titleView;
    private Button submitButton;
    private EditText contentEdit;
    private TextView wordCountView;
    private LinearLayout photosLayout;
    private LinearLayout photoLayout;
    private TextView feedbackTitleView;
    private TextView pictureHintView;

    /**
     * Upper bound on photos; getRemainingPhotoSlots and updateAddPhotoButton both measure it
     * against uploadImages.size().
     */
    private static final int maxImageCount = 4;

    /**
     * Holds only the paths from the latest pick. It is cleared before each refill, so
     * compressPhotos never reprocesses earlier photos.
     */
    private List<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * Every compressed photo currently held, in display order. It is the source for tile lookup,
     * big-image indexes, upload state and the submitted URLs, and it is replaced wholesale when
     * the upload service reports back.
     */
    private ArrayList<UploadImageInfo> uploadImages = new ArrayList<>();

    //图片压缩
    private OSSPictureCompress pictureCompressor;

    private FixGridLayout photoGrid;
    /**
     * The add-photo tile, built once, then moved to the end of the grid or detached as the photo
     * count changes.
     */
    private View addPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        // Stops any upload service this screen started before the activity goes away.
        stopService(new Intent(LAFeedbackActivity.this, UploadImageService.class));
        super.onDestroy();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        contentEdit = (EditText) findViewById(R.id.edtContent);
        wordCountView = (TextView) findViewById(R.id.tevWoldNum);
        photosLayout = (LinearLayout) findViewById(R.id.lltPhotos);
        photoLayout = (LinearLayout) findViewById(R.id.lltPhotoLayout);
        feedbackTitleView = (TextView) findViewById(R.id.tvFeedbackTitle);
        pictureHintView = (TextView) findViewById(R.id.tvPictureHint);
    }

    private void initViews() {
        // The grid must exist before updateAddPhotoButton runs, because that method adds the add
        // tile to it.
        photoGrid = new FixGridLayout(this);
        photosLayout.addView(photoGrid);
        updateAddPhotoButton();


        pictureCompressor = new OSSPictureCompress(
                aty,
                OSSModule.FEEDBACK.getValue(),
                PreferUtils.getPersonMobile());

        // A caller may pass one image path, which is compressed at once as if it had been picked.
        // Type 1 switches the labels to complaint wording; any other value, or a missing extra,
        // uses the customer service wording.
        String imagePath = getIntent().getStringExtra("imagePath");
        int type = getIntent().getIntExtra("type", 0);
        if(type == 1){
            titleView.setText("投诉");
            feedbackTitleView.setText("投诉建议");
            pictureHintView.setText("投诉相关图片");
        }else{
            titleView.setText("提交平台客服");
            feedbackTitleView.setText("功能异常或产品建议");
            pictureHintView.setText("请提供相关问题的截图或照片");
        }

        if (StringUtils.isNotEmpty(imagePath)) {
            selectedPhotoPaths.clear();
            selectedPhotoPaths.add(imagePath);
            compressPhotos();
        }
    }

    /**
     * Returns true when the list is empty or every entry reports uploaded, so a submission without
     * photos skips the upload service.
     */
    private boolean isAllImagesUploaded() {
        if (uploadImages != null && uploadImages.size() != 0) {
            for (UploadImageInfo imageInfo : uploadImages) {
                if (!imageInfo.isUploaded()) {
                    return false;
                }
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    private void addPhoto(String uri) {
        uri = "file://" + uri;
        if (photoGrid == null) {
            photoGrid = new FixGridLayout(getApplicationContext());
            photosLayout.addView(photoGrid);
        }
        View view = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTag("photo_" + uri);
        ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
        View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);

        ImageLoader.getInstance().displayImage(uri, imgWireWayType, OptionsUtils.getPhotoOptions());
        imgWireWayType.setTag(uri);
        cbWireWayTypeOperation.setTag(uri);

        cbWireWayTypeOperation.setOnClickListener(deletePhotoListener);

        photoGrid.addView(view);
    }

    private void compressPhotos() {
        // Compressed results are appended, not substituted, so earlier photos stay. The grid is
        // updated only when at least one result comes back.
        pictureCompressor.startCompress(selectedPhotoPaths, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(LAFeedbackActivity.this, msg);
            }

            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
                    uploadImages.addAll(uploadImageInfoList);
                    addCompressedImages(uploadImageInfoList);
                }
            }
        });
    }

    private void addCompressedImages(List<UploadImageInfo> uploadImageInfoList) {
        if (uploadImageInfoList == null || uploadImageInfoList.size() == 0) {
            return;
        }

        //所有的图片
        for (UploadImageInfo imageInfo : uploadImageInfoList) {
            addPhoto(imageInfo.getLocalFilePath());
        }

        // Re-run after adding tiles, so the add tile moves behind them or disappears once four
        // photos are held.
        updateAddPhotoButton();
    }

    /**
     * Entries are taken in order without checking upload state. This path is reached only through
     * submitFeedback, which both callers invoke only after isAllImagesUploaded holds.
     */
    private List<String> getRemoteUrls() {
        List<String> remoteUrls = new ArrayList<>();
        if (uploadImages == null || uploadImages.size() == 0) {
            return remoteUrls;
        }

        // 所有的图片
        for (UploadImageInfo imageInfo : uploadImages) {
            remoteUrls.add(imageInfo.getRemoteUrl());
        }
        return remoteUrls;
    }

    private int getRemainingPhotoSlots() {
        // For example, with three photos held this returns 1, which limits the next pick to one
        // image.
        int photoCount = maxImageCount;
        if (uploadImages != null) {
            photoCount -= uploadImages.size();
        }
        return photoCount;
    }

    private FeedbackInfo buildFeedbackInfo() {
        FeedbackInfo feedbackInfo = new FeedbackInfo();
        feedbackInfo.setContent(contentEdit.getText().toString());
        feedbackInfo.setImages(getRemoteUrls());

        // 生成签名
        String sData = DateUtil.getSYSData();
        // The same timestamp string is both sent and fed into the MD5 signature together with a
        // fixed string, so the two fields come from one clock reading.
        feedbackInfo.setTimestamp(sData);
        feedbackInfo.setSignature(MD5Util.md5(sData + "YOUR_FEEDBACK_SIGN_SALT"));

        // The user id is left unset when no stored user info is found.
        UserInfo userInfo = PreferUtils.getUserInfoCheckByPfM();
        if (userInfo != null) {
            feedbackInfo.setUserId(userInfo.getPersonId());
        }

        return feedbackInfo;
    }

    private void submitFeedback() {
        //转为josn提交反馈
        RetrofitManager.createUnicronService().submitFeedback(buildFeedbackInfo())
                .enqueue(new MegatronCallback<Void>(this) {
            @Override
            public void onFailure(TormevikBase<Void> t) {
                showMessage(t.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened by trySubmit or by the upload event handler.
                getLoadDialog().dismiss();
            }

            @Override
            public void onSuccess(TormevikBase<Void> body) {
                showMessage("反馈成功");
                // finish ends the screen, and onDestroy then stops the upload service.
                finish();
            }
        });
    }

    private void trySubmit() {
        String content = contentEdit.getText().toString().trim();
        // The limit applies to trimmed text, so ten spaces plus nine characters is still rejected.
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            Toast.makeText(LAFeedbackActivity.this, "请输入至少10个字以上的描述.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isAllImagesUploaded()) {
            // 图片尚未上传
            getLoadDialog().show("正在上传图片...");
            // The service receives the whole list, uploaded entries included. Its answer comes
            // back through onUploadImagesFinishedEvent, which then submits, so the dialog stays up
            // meanwhile.
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", uploadImages);
            startService(intent);
        } else {
            getLoadDialog().show();
            submitFeedback();
        }
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy is created on the first click and kept for this listener. When it
                // returns true, the click is dropped before the keyboard is hidden or the screen
                // closes.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAFeedbackActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                hideSoftInputMethod();
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Only when the proxy returns false does the click reach trySubmit.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAFeedbackActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                trySubmit();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows characters left out of 240, counted on the raw text including spaces; 30
                // typed characters display 210.
                int leaveCount = 240 - contentEdit.getText().length();
                wordCountView.setText(String.valueOf(leaveCount));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateAddPhotoButton() {
        if (uploadImages.size() < maxImageCount) {
            if (addPhotoView == null) {
                View view = getLayoutInflater().inflate(R.layout.item_sign_for_task_photo, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView imgWireWayType = (ImageView) view.findViewById(R.id.imgWireWayType);
                imgWireWayType.setTag("selectPhoto");
                imgWireWayType.setImageResource(R.drawable.icon_select_photo);
                View cbWireWayTypeOperation = view.findViewById(R.id.cbWireWayTypeOperation);
                cbWireWayTypeOperation.setVisibility(View.GONE);
                addPhotoView = view;
            }
            // Removing before adding keeps a single add tile and places it after all the photos.
            // Removing a view that is not a child of the grid does nothing.
            photoGrid.removeView(addPhotoView);
            photoGrid.addView(addPhotoView);
        } else {
            photoGrid.removeView(addPhotoView);
        }
    }

    public void btnPhoto_OnClick(View v) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The picker is capped at the free slots, and its selection replaces
                // selectedPhotoPaths before compression.
                AppRouterTool.goToMultipleImageChoice(activity, getRemainingPhotoSlots(), new OnMultipleImageChoiceCallBack() {
                    @Override
                    public void onMultipleImageSelect(List<String> fileList) {
                        selectedPhotoPaths.clear();
                        selectedPhotoPaths.addAll(fileList);

                        compressPhotos();
                    }
                });
            }
        }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
    }

    public void imgWireWayType_Click(View v) {
        // The add tile's image carries the tag selectPhoto, so tapping it opens the picker instead
        // of the viewer.
        if ("selectPhoto".equals(v.getTag().toString())) {
            btnPhoto_OnClick(v);
            return;
        }
        int selectedPosition = 0;
        String selectedUri = v.getTag().toString();
        List<String> photos = new ArrayList<>();
        if (uploadImages != null && uploadImages.size() != 0) {
            // The viewer gets every held photo as a local file URI, in order, and opens at the
            // tapped one. Tapping the third photo gives index 2, and an unmatched tag falls back
            // to 0.
            for (int i = 0; i < uploadImages.size(); i++) {
                String uri = "file://" + uploadImages.get(i).getLocalFilePath();
                if (selectedUri.equals(uri)) {
                    selectedPosition = i;
                }
                photos.add(uri);
            }
        }

        ArrayList<String> remoteUrls = new ArrayList<>();
        remoteUrls.addAll(photos);
        AppRouterTool.goToShowBigImage(this, remoteUrls, selectedPosition);
    }

    private View.OnClickListener deletePhotoListener = new View.OnClickListener() {
        private ClickMethodProxy clickMethodProxy;

        @Override
        public void onClick(View v) {
            // 防止重复点击
            if (clickMethodProxy == null) {
                clickMethodProxy = new ClickMethodProxy();
            }
            // As with the other buttons, a true result from the lazily created proxy drops the
            // click before any dialog is shown.
            if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAFeedbackActivity$4",
                    "onClick", new Object[]{v}))) {
                return;
            }
            final String tag = v.getTag().toString();
            CommonDialog commonDialog = new CommonDialog(aty);
            commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    View remove = photoGrid.findViewWithTag("photo_" + tag);
                    photoGrid.removeView(remove);
                    // Nothing is removed until the user confirms. Then only the first entry whose
                    // URI matches leaves the list, and the add tile is re-evaluated because a slot
                    // may have opened.
                    UploadImageInfo removedImage = null;
                    for (UploadImageInfo imageInfo : uploadImages) {
                        if (tag.equals("file://" + imageInfo.getLocalFilePath())) {
                            Logger.d("delete");
                            removedImage = imageInfo;
                            break;
                        }
                    }

                    if (removedImage != null) {
                        uploadImages.remove(removedImage);
                    }

                    updateAddPhotoButton();
                }
            });

            commonDialog.setContentText(R.string.confirm_delete_photo);
            commonDialog.show();
        }
    };

    /**
     * Runs on the main thread, as ThreadMode.MAIN requests. The event's list replaces
     * uploadImages, so the entries carrying remote URLs are what gets submitted. If any entry is
     * still not uploaded, the dialog is closed and nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        uploadImages = (ArrayList<UploadImageInfo>) event.uploadImageInfoList;

        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitFeedback();
        } else {
            showMessage("上传图片失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
