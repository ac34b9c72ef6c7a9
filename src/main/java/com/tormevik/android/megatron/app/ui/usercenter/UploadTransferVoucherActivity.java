/*
 * Lets the user attach up to three transfer-voucher images, a contact phone and a remark to a
 * purchase record passed as the "OBJECT" extra, and submits them to the server. initViews prefills
 * the fields and already-uploaded images from an earlier unsubmitted or rejected voucher. Picked
 * images are compressed and added to pictureLoaderView, whose list drives validation, upload state
 * and the submitted URLs. On upload, images not yet uploaded go to UploadImageService and the
 * UploadImagesFinishedEvent handler submits afterwards; otherwise submission happens directly, and
 * success posts UploadTransferVoucherEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.bean.PictureLoaderListener;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.util.OssCompressUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.common.OSSModule;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.usercenter.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.usercenter.TransferVoucherStatus;
import com.tormevik.android.megatron.app.bean.usercenter.UploadTransferVoucherDTO;
import com.tormevik.android.megatron.app.bean.usercenter.UploadTransferVoucherEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传转账凭证页面
 */
public class UploadTransferVoucherActivity extends CommonActivity {

    private Button btnBack;
    private TextView titleView;
    private TextView buyNumView;
    private TextView serviceTypeView;
    private TextView buyFeeView;
    private TextView serviceCycleView;
    private EditText remarkEdit;
    private EditText phoneEdit;
    private PictureLoaderView pictureLoaderView;
    private Button uploadButton;
    private LinearLayout bottomLayout;

    /**
     * Record from the "OBJECT" extra; it supplies the displayed order data and the guid sent on
     * submit.
     */
    private PurchaseRecordDetailsVO purchaseRecord;

    /**
     * Caps both the loader's total count and the number still selectable each time the picker
     * opens.
     */
    private static final int MAX_PICTURE_COUNT = 3;

    /**
     * Created in initViews with the SAFE OSS module and the stored personal mobile, and used by
     * compressImages.
     */
    private OSSPictureCompress compressor;

    private void findViews(){
        btnBack = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        buyNumView = findViewById(R.id.tvBuyNum);
        serviceTypeView = findViewById(R.id.tvServiceType);
        buyFeeView = findViewById(R.id.tvBuyFee);
        serviceCycleView = findViewById(R.id.tvServiceCycle);
        uploadButton = findViewById(R.id.btnUpload);
        bottomLayout = findViewById(R.id.lltBottom);
        remarkEdit = findViewById(R.id.edtRemark);
        phoneEdit = findViewById(R.id.edtPhone);
        pictureLoaderView = findViewById(R.id.plvTransferVoucher);
    }

    private void initViews(){
        titleView.setText("转账凭证");
        // 压缩管理类
        compressor = new OSSPictureCompress(activity, OSSModule.SAFE.getValue(), PreferUtils.getPersonMobile());
        purchaseRecord = (PurchaseRecordDetailsVO) getIntent().getSerializableExtra("OBJECT");
        // The loader is configured before showPurchaseRecord adds any prefilled images to it.
        setupPictureLoader();
        showPurchaseRecord(purchaseRecord);
        // Runs after prefilling, so the button style reflects the restored phone and images.
        refreshUploadButton();
        // 等视图处理完当前消息后再获取焦点
        phoneEdit.post(new Runnable() {
            @Override
            public void run() {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
            }
        });
    }

    private void bindListeners(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates validity on every edit, so the button style tracks the phone field.
                refreshUploadButton();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true shows the failing message to the user instead of only restyling the
                // button.
                if (checkParams(true)) {
                    uploadOrSubmit();
                }
            }
        });
    }

    /**
     * 批量OSS压缩
     *
     * @param compressedPaths 被压缩的原图片地址
     */
    private void compressImages(List<String> compressedPaths) {
        compressor.startCompress(compressedPaths, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> imageInfoList) {
                // A null or empty result adds nothing and leaves the button state unchanged.
                if (imageInfoList != null && imageInfoList.size() > 0) {
                    pictureLoaderView.addPictureList(imageInfoList);
                    refreshUploadButton();
                }
            }

            @Override
            public void onFailure(String error) {
                OssCompressUtil.compressPicture(this, error);
            }
        });
    }

    /**
     * Checks run in order: phone present, then phone matching a mobile or landline format, then at
     * least one image, and the image check runs only when the phone passed. An empty phone
     * therefore yields only "请输入联系电话". Returns true when no message was set.
     */
    private boolean checkParams(boolean isShowMessage) {
        String msg = "";
        String phone = phoneEdit.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            msg = "请输入联系电话";
        }
        if (StringUtils.isNotEmpty(phone)) {
            if (!StringUtils.isPhone(phone) && !StringUtils.isTelephone(phone)) {
                msg = "联系电话格式不正确";
            }
        }
        if (StringUtils.isEmpty(msg)) {
            if (getImageInfos().size() == 0) {
                msg = "请上传凭证";
            }
        }

        if (isShowMessage) {
            if (StringUtils.isNotEmpty(msg)) {
                showMessage(msg);
            }
        }
        return StringUtils.isEmpty(msg);
    }

    /**
     * Only restyles the button; the button stays clickable here and clicks still go through
     * checkParams(true).
     */
    private void refreshUploadButton() {
        if (checkParams(false)) {
            uploadButton.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            uploadButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            uploadButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            uploadButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 获取转账凭证的url用","拼接的字符串
     */
    private String buildTransferVoucherUrls() {
        StringBuilder urls = new StringBuilder();
        List<UploadImageInfo> imageInfos = getImageInfos();
        if (imageInfos != null) {
            for (UploadImageInfo imageInfo : imageInfos) {
                urls.append(",").append(imageInfo.getRemoteUrl());
            }
        }
        // Every URL is prefixed with a comma and the first comma is then removed. For remote URLs
        // a and b the builder holds ",a,b" and the result is "a,b"; with no images the result is
        // empty. This matches the split in showPurchaseRecord.
        return urls.toString().replaceFirst(",", "");
    }

    /**
     * 获取剩余可上传图片的数量
     */
    private int getRemainingImageCount() {
        // Counts the images already in the loader against the cap: with one image present, the
        // picker is opened allowing 2 more.
        return getImageInfos() != null ? MAX_PICTURE_COUNT - getImageInfos().size() : MAX_PICTURE_COUNT;
    }

    private ArrayList<UploadImageInfo> getImageInfos() {
        // Returned as an ArrayList so uploadOrSubmit can put it directly as the Serializable
        // "OBJECT" extra.
        return (ArrayList<UploadImageInfo>) pictureLoaderView.getImageInfos();
    }

    /**
     * 展示订单数据
     *
     * @param purchaseRecordDetailsVO 采购记录实体
     */
    private void showPurchaseRecord(PurchaseRecordDetailsVO purchaseRecordDetailsVO) {
        buyNumView.setText(purchaseRecordDetailsVO.getBuyNum() + "");
        // The fee is formatted by DoubleUtil.moneyToDisplayText and shown after a ¥ sign.
        buyFeeView.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(purchaseRecordDetailsVO.getFee())));
        serviceCycleView.setText(purchaseRecordDetailsVO.getNewServiceCycle());
        // getEnumForId maps the record's numeric service type to the enum whose text is displayed.
        PurchaseRecordServiceType type = PurchaseRecordServiceType.getEnumForId(purchaseRecordDetailsVO.getServiceType());
        serviceTypeView.setText(type.getStrValue());

        List<TransferVoucherListVO> transferVoucherListVOList = purchaseRecordDetailsVO.getTransferVoucherList();
        if (transferVoucherListVOList != null && transferVoucherListVOList.size() > 0) {
            // Only the first voucher in the list is considered, and its data is restored only when
            // it is still unsubmitted or was rejected.
            TransferVoucherListVO transferVoucher = transferVoucherListVOList.get(0);
            if (transferVoucher.getStatus() == TransferVoucherStatus.NO_SUBMIT.getValue() ||
                    transferVoucher.getStatus() == TransferVoucherStatus.NOT_PASS.getValue()) {
                remarkEdit.setText(transferVoucher.getRemarks());
                phoneEdit.setText(transferVoucher.getContactPhone());
                if (StringUtils.isNotEmpty(transferVoucher.getTransferVoucher())) {
                    // The stored value is a comma-joined URL string, as built by
                    // buildTransferVoucherUrls, so "u1,u2" becomes two entries.
                    String[] transferVoucherArr = transferVoucher.getTransferVoucher().split(",");
                    List<String> urlList = new ArrayList<>(Arrays.asList(transferVoucherArr));
                    List<UploadImageInfo> imageInfos = new ArrayList<>();
                    for (String url : urlList) {
                        UploadImageInfo imageInfo = new UploadImageInfo();
                        imageInfo.setRemoteUrl(url);
                        // Marked uploaded so that uploadOrSubmit does not send these remote images
                        // to UploadImageService again.
                        imageInfo.setUploaded(true);
                        imageInfos.add(imageInfo);
                    }
                    pictureLoaderView.addPictureList(imageInfos);
                }
            }
        }
    }

    private void setupPictureLoader() {
        pictureLoaderView.setMaxCount(MAX_PICTURE_COUNT);
        pictureLoaderView.setSpanCount(3);
        // Removal happens without a confirm dialog, and onRemovePicture then restyles the upload
        // button.
        pictureLoaderView.setIsShowDeleteTipDialog(false);

        pictureLoaderView.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // The picker opens only after the camera and media-image permissions are granted.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // getRemainingImageCount is read on each tap, so the picker limit shrinks
                        // as images are added.
                        AppRouterTool.goToMultipleImageChoice(activity, getRemainingImageCount(), new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imagePaths) {
                                compressImages(imagePaths);
                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onRemovePicture(UploadImageInfo imageInfo) {
                refreshUploadButton();
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> listShow, int position) {
                AppRouterTool.goToShowBigImage(activity, listShow, position);
            }
        });
    }

    private void submitTransferVoucher() {
        // Sends the record guid, remark, phone and the comma-joined URLs; the load dialog shown by
        // the caller is dismissed in onFinish whatever the outcome.
        UploadTransferVoucherDTO uploadTransferVoucherDTO = new UploadTransferVoucherDTO();
        uploadTransferVoucherDTO.setGuid(purchaseRecord.getGuid());
        uploadTransferVoucherDTO.setRemarks(remarkEdit.getText().toString());
        uploadTransferVoucherDTO.setContactPhone(phoneEdit.getText().toString());
        uploadTransferVoucherDTO.setTransferVoucher(buildTransferVoucherUrls());
        RetrofitManager.createUnicronService().uploadTransferVoucher(uploadTransferVoucherDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikB) {
                showMessage(tormevikB.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikB) {
                showMessage("上传成功");
                // Posting UploadTransferVoucherEvent lets other subscribers react to the new
                // voucher before this screen closes.
                EventBus.getDefault().post(new UploadTransferVoucherEvent());
                finish();
            }
        });
    }

    private void uploadOrSubmit() {
        // When every image is marked uploaded, the voucher is submitted at once. Otherwise the
        // current image list goes to UploadImageService, and submission waits for
        // onUploadImagesFinishedEvent.
        if (isAllImagesUploaded()) {
            getLoadDialog().show();
            submitTransferVoucher();
        } else if (!isAllImagesUploaded()) {
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            intent.putExtra("OBJECT", getImageInfos());
            startService(intent);
        }
    }

    /**
     * 所有图片是否上传完成
     */
    public boolean isAllImagesUploaded() {
        List<UploadImageInfo> imageInfos = getImageInfos();
        // A null or empty list counts as fully uploaded; checkParams keeps an empty list from
        // reaching submission.
        if (imageInfos != null && imageInfos.size() != 0) {
            for (UploadImageInfo imageInfo : imageInfos) {
                if (!imageInfo.isUploaded()) return false;
            }
        }
        Logger.d("all images is uploaded");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_transfer_voucher);
        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops UploadImageService so that no upload keeps running for a screen that is being
        // destroyed.
        Intent intent = new Intent(this, UploadImageService.class);
        stopService(intent);
        super.onDestroy();
    }

    /**
     * 上传图片完成事件
     * @param uploadEvent 上传图片事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent uploadEvent) {
        // The service's results are merged into the loader first, so the recheck sees the new
        // flags. On success the load dialog stays open until submitTransferVoucher's onFinish. If
        // any image is still not uploaded, the dialog is dismissed and nothing is submitted.
        pictureLoaderView.updateImageInfosUploaded(uploadEvent.uploadImageInfoList);

        if (isAllImagesUploaded()) {
            submitTransferVoucher();
        } else {
            showMessage("上传文件失败,请稍后重试");
            getLoadDialog().dismiss();
        }
    }
}
