/*
 * Lets the user attach up to three transfer-voucher images, a contact phone and a remark to the
 * purchase record passed in the Intent extra "OBJECT", then submits them to the server. onCreate
 * wires the views, fills them from the record and attaches listeners. Picked images are compressed
 * and added to the picture grid, and the upload button's look is refreshed from the same
 * validation used on submit. On submit, images not yet uploaded are first sent through
 * UploadImageService, whose finished event triggers the actual submission. A successful submission
 * posts UploadTransferVoucherEvent and closes the page.
 */
package com.tormevik.android.megatron.app.safe;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.info.enumdata.PictureLoaderListener;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.imageselect.OnMultipleImageChoiceCallBack;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.OSSPictureCompress;
import com.tormevik.android.common.resource.widget.PictureLoaderView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.OSSModule;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordDetailsVO;
import com.tormevik.android.megatron.app.bean.safe.PurchaseRecordServiceType;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherListVO;
import com.tormevik.android.megatron.app.bean.safe.TransferVoucherStatus;
import com.tormevik.android.megatron.app.bean.safe.UploadTransferVoucherDTO;
import com.tormevik.android.megatron.app.bean.safe.UploadTransferVoucherEvent;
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
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传转账凭证页
 */
public class UploadTransferVoucherActivity extends CommonActivity {

    /**
     * Caps the picture grid, sets its column count, and is the base for the remaining-count passed
     * to the image picker.
     */
    private final static int MAX_IMAGE_COUNT = 3;

    private Button btnBack;
    private TextView tvTitle;
    private LinearLayout lltBottom;
    private TextView tvBuyNum;
    private TextView tvBuyFee;
    private TextView tvServiceType;
    private TextView tvServiceCycle;
    private EditText edtRemark;
    private EditText edtPhone;
    private PictureLoaderView plvTransferVoucher;
    private Button btnUpload;

    /**
     * Read from the Intent in initViews; fillViewsFromRecord and submitTransferVoucher dereference
     * it without a null check, so the starting Intent must carry it.
     */
    private PurchaseRecordDetailsVO purchaseRecord;

    private OSSPictureCompress compressPicture;// 图片压缩处理类

    /**
     * 检测数据
     *
     * @param showMessage 校验失败时是否提示
     * @return true：数据完整且正确；false：数据有错误
     */
    private boolean checkParams(boolean showMessage) {
        // Only one message is kept. The image check runs only when the phone passed, so the user
        // sees the phone error before the missing-image error.
        String message = "";

        String phone = edtPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            message = "请输入联系电话";
        }

        if(StringUtils.isNotEmpty(phone)){
            // The phone passes if either the mobile or the landline format check accepts it.
            if(!StringUtils.isPhone(phone) && !StringUtils.isTelephone(phone)){
                message = "联系电话格式不正确";
            }
        }

        if (StringUtils.isEmpty(message)) {
            if(getSelectedImages().size() == 0){
                message = "请上传凭证";
            }
        }

        if (showMessage && StringUtils.isNotEmpty(message)) {
            showMessage(message);
        }

        // An empty message means every check passed; showMessage only controls whether the failure
        // is shown.
        return StringUtils.isEmpty(message);
    }

    private void findViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvBuyNum = (TextView) findViewById(R.id.tvBuyNum);
        tvServiceType = (TextView) findViewById(R.id.tvServiceType);
        tvBuyFee = (TextView) findViewById(R.id.tvBuyFee);
        tvServiceCycle = (TextView) findViewById(R.id.tvServiceCycle);
        btnUpload = (Button) findViewById(R.id.btnUpload);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);
        edtRemark = (EditText) findViewById(R.id.edtRemark);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        plvTransferVoucher = (PictureLoaderView) findViewById(R.id.plvTransferVoucher);
    }

    private void initViews() {
        tvTitle.setText("转账凭证");

        // The compressor is built once here and reused by every compressAndAddImages call.
        compressPicture = new OSSPictureCompress(activity, OSSModule.SAFE.getValue(), PreferUtils.getPersonMobile());

        purchaseRecord = (PurchaseRecordDetailsVO) getIntent().getSerializableExtra("OBJECT");

        setupPictureLoader();

        fillViewsFromRecord(purchaseRecord);

        // The phone TextWatcher is attached later in bindListeners, so the prefilled phone and
        // images would not restyle the button; this explicit call does that.
        refreshSubmitButton();

        // Posted so focus is requested after the view is attached and laid out, not during
        // onCreate.
        edtPhone.post(new Runnable() {
            @Override
            public void run() {
                edtPhone.setFocusable(true);
                edtPhone.setFocusableInTouchMode(true);
                edtPhone.requestFocus();
            }
        });
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View arg0) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener keeps its own lazily created proxy. When onClickProxy returns true
                // the click is treated as a repeat and ignored.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/UploadTransferVoucherActivity$2",
                        "onClick", new Object[]{arg0});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the phone re-runs silent validation, so the button turns orange as
                // soon as the phone and images become valid.
                refreshSubmitButton();
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/UploadTransferVoucherActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The button only changes style and is never disabled, so validation is repeated
                // here with messages shown.
                if (checkParams(true)) {
                    submitOrUploadImages();
                }
            }
        });

    }

    /**
     * 压缩并且增加图片
     * @param imagePathList 图片列表
     */
    private void compressAndAddImages(List<String> imagePathList){
        // Compression is asynchronous; the grid and button update only in the success callback.
        compressPicture.startCompress(imagePathList, new OSSPictureCompress.CompressCallback() {
            @Override
            public void onSucceed(List<UploadImageInfo> uploadImageInfoList) {
                // A null or empty result adds nothing and leaves the button unchanged.
                if (uploadImageInfoList != null && uploadImageInfoList.size() > 0) {
                    plvTransferVoucher.addPictureList(uploadImageInfoList);
                    refreshSubmitButton();
                }
            }

            @Override
            public void onFailure(String message) {
                // `this` here is the compress callback, not the activity.
                com.tormevik.android.common.resource.util.CompressFailureHandler.handle(this, message);
            }
        });
    }

    /**
     * 刷新提交按钮样式
     */
    private void refreshSubmitButton(){
        // Uses the same rules as submission but without messages, so the style always matches what
        // a submit would accept.
        if(checkParams(false)){
            btnUpload.setBackgroundResource(R.drawable.btn_bg_orange_radius_25dp);
            btnUpload.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnUpload.setBackgroundResource(R.drawable.btn_bg_disable_radius_25dp);
            btnUpload.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    private String joinTransferVoucherUrls(){
        StringBuilder stringBuilder = new StringBuilder();
        List<UploadImageInfo> uploadImageInfoList = getSelectedImages();
        if(uploadImageInfoList != null){
            for(UploadImageInfo uploadImageInfo : uploadImageInfoList){
                // Each URL is prefixed with a comma, and the first comma is dropped at the end.
                // Example: urls a and b build ",a,b", which returns "a,b". No images returns "".
                stringBuilder.append(",");
                stringBuilder.append(uploadImageInfo.getRemoteUrl());
            }
        }
        return stringBuilder.toString().replaceFirst(",", "");
    }

    private int getRemainingImageCount(){
        // Example: with one image already in the grid, 3 - 1 = 2 is the most the picker may
        // return.
        return getSelectedImages() != null ? MAX_IMAGE_COUNT - getSelectedImages().size() : MAX_IMAGE_COUNT;
    }

    /**
     * 获取已选择的图片
     */
    private ArrayList<UploadImageInfo> getSelectedImages(){
        // The cast assumes the view returns an ArrayList. That type is Serializable, which lets
        // submitOrUploadImages put it into the service Intent.
        return (ArrayList<UploadImageInfo>) plvTransferVoucher.getImageInfos();
    }

    /**
     * 用购买记录填充界面
     */
    private void fillViewsFromRecord(PurchaseRecordDetailsVO purchaseRecord) {
        // Appending "" turns the numeric count into text for setText.
        tvBuyNum.setText(purchaseRecord.getBuyNum() + "");
        tvBuyFee.setText(String.format("¥%s", DoubleUtil.moneyToDisplayText(purchaseRecord.getFee())));
        tvServiceCycle.setText(purchaseRecord.getNewServiceCycle());
        PurchaseRecordServiceType serviceType = PurchaseRecordServiceType.getEnumForId(purchaseRecord.getServiceType());
        // The enum lookup result is used directly, so the record's service type must map to a
        // known value.
        tvServiceType.setText(serviceType.getStrValue());

        List<TransferVoucherListVO> transferVoucherList = purchaseRecord.getTransferVoucherList();
        if(transferVoucherList != null && transferVoucherList.size() > 0){
            // Only the first voucher entry is considered. It is prefilled only when it was never
            // submitted or was rejected; otherwise the form stays blank.
            TransferVoucherListVO transferVoucherVO = transferVoucherList.get(0);
            if(transferVoucherVO.getStatus() == TransferVoucherStatus.NO_SUBMIT.getValue()
                    || transferVoucherVO.getStatus() == TransferVoucherStatus.NOT_PASS.getValue()){
                edtRemark.setText(transferVoucherVO.getRemarks());
                edtPhone.setText(transferVoucherVO.getContactPhone());

                if(StringUtils.isNotEmpty(transferVoucherVO.getTransferVoucher())) {
                    // Stored URLs are comma-separated. Example: "u1,u2" becomes two grid entries.
                    String [] imageUrlArray = transferVoucherVO.getTransferVoucher().split(",");
                    List<String> imageUrlList = new ArrayList<>(Arrays.asList(imageUrlArray));
                    List<UploadImageInfo> uploadImageInfoList = new ArrayList<>();
                    for(String imageUrl : imageUrlList){
                        UploadImageInfo uploadImageInfo = new UploadImageInfo();
                        uploadImageInfo.setRemoteUrl(imageUrl);
                        // Marked as uploaded so isAllImagesUploaded skips them and
                        // joinTransferVoucherUrls re-sends their existing remote URLs.
                        uploadImageInfo.setUploaded(true);
                        uploadImageInfoList.add(uploadImageInfo);
                    }
                    plvTransferVoucher.addPictureList(uploadImageInfoList);
                }
            }
        }
    }

    /**
     * 初始化凭证图片控件
     */
    private void setupPictureLoader(){
        plvTransferVoucher.setMaxCount(MAX_IMAGE_COUNT);
        plvTransferVoucher.setSpanCount(MAX_IMAGE_COUNT);
        plvTransferVoucher.setIsShowDeleteTipDialog(false);
        plvTransferVoucher.setPictureLoaderListener(new PictureLoaderListener() {
            @Override
            public void onAddPicture() {
                // The picker opens only after the camera and image-reading permissions are
                // granted. Chosen paths then go through compression before reaching the grid.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        AppRouterTool.goToMultipleImageChoice(UploadTransferVoucherActivity.this.activity, getRemainingImageCount(), new OnMultipleImageChoiceCallBack() {
                            @Override
                            public void onMultipleImageSelect(List<String> imagePathList) {
                                compressAndAddImages(imagePathList);
                            }
                        });
                    }
                }, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
            }

            @Override
            public void onCheckPicture(List<UploadImageInfo> imageInfoList, int currentPosition) {
                AppRouterTool.goToShowBigImage(UploadTransferVoucherActivity.this.activity, imageInfoList, currentPosition);
            }

            @Override
            public void onRemovePicture(UploadImageInfo deletedImageInfo) {
                // Removing a picture may leave the grid empty, which makes the form invalid again.
                refreshSubmitButton();
            }
        });
    }

    /**
     * 提交转账凭证数据
     */
    private void submitTransferVoucher(){
        // The server matches the voucher to the purchase by the record's guid; images are sent as
        // one comma-joined URL string.
        UploadTransferVoucherDTO uploadTransferVoucherDTO = new UploadTransferVoucherDTO();
        uploadTransferVoucherDTO.setGuid(purchaseRecord.getGuid());
        uploadTransferVoucherDTO.setRemarks(edtRemark.getText().toString());
        uploadTransferVoucherDTO.setContactPhone(edtPhone.getText().toString());
        uploadTransferVoucherDTO.setTransferVoucher(joinTransferVoucherUrls());

        RetrofitManager.createUnicronService().uploadTransferVoucher(uploadTransferVoucherDTO)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFinish() {
                        // The loading dialog shown by submitOrUploadImages or kept open through
                        // the upload event is closed here whether the request succeeds or fails.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> responseData) {
                        showMessage("上传成功");
                        // Other screens subscribed to this event can refresh before this page
                        // finishes.
                        EventBus.getDefault().post(new UploadTransferVoucherEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<JsonElement> responseData){
                        showMessage(responseData.getMessage());
                    }
                });
    }

    /**
     * 提交或者上传图片
     */
    private void submitOrUploadImages(){
        // The second condition is just the negation of the first, so exactly one branch runs.
        if(isAllImagesUploaded()){
            getLoadDialog().show();
            submitTransferVoucher();
        }else if(!isAllImagesUploaded()){
            // The dialog stays open while the service uploads; onUploadImagesFinishedEvent either
            // submits or dismisses it.
            getLoadDialog().show("正在上传图片...");
            Intent intent = new Intent(this, UploadImageService.class);
            // The whole selection is sent, including already uploaded entries, so the finished
            // event can update the grid as a whole.
            intent.putExtra("OBJECT", getSelectedImages());
            startService(intent);
        }
    }

    /**
     * 判断图片是否上传完毕
     */
    public boolean isAllImagesUploaded(){
        List<UploadImageInfo> uploadImageInfoList = getSelectedImages();
        // An empty or null selection counts as all uploaded, but checkParams rejects an empty
        // selection before this is reached from the upload button.
        if( uploadImageInfoList != null && uploadImageInfoList.size()!=0){
            for (UploadImageInfo imageInfo : uploadImageInfoList) {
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
        setContentView(R.layout.activity_upload_transfer_voucher);

        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops any upload still running for this page so the service does not outlive it.
        stopService(new Intent(this, UploadImageService.class));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Copies each image's upload state back into the grid, so the check below sees the
        // service's results.
        plvTransferVoucher.updateImageInfosUploaded(event.uploadImageInfoList);
        if(isAllImagesUploaded()){
            // The loading dialog from submitOrUploadImages is still showing and is closed in the
            // request's onFinish.
            submitTransferVoucher();
        }else{
            showMessage("上传文件失败,请稍后重试");
            // Any image still not uploaded aborts the submit; the user can tap upload again to
            // retry the remaining images.
            getLoadDialog().dismiss();
        }
    }
}
