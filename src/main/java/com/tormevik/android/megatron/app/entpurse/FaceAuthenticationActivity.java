/*
 * Verifies the user's face through a chain of asynchronous steps before opening the change-phone
 * screen. A tap fetches the person's audit record. A background task then loads the record's
 * hand-held ID photo and stores it as Base64 in faceImageBase64. After that fetchOcrSign,
 * fetchFaceVerifyId and startFaceVerify run in that order, each started from the success callback
 * of the step before it and receiving the values that step produced. The loading dialog shown at
 * the start stays up across the chain and is dismissed at whichever step fails, or when the
 * verification SDK reports it has finished. If the photo cannot be loaded or compressed the chain
 * still continues, sending whatever faceImageBase64 already holds.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.util.CallbackUtil;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OnOCRScanCallBack;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人脸识别身份验证
 * 人脸识别成功后，跳转到修改手机号
 */
public class FaceAuthenticationActivity extends CommonActivity {

    private TextView titleView;
    private Button startAuthButton;

    /**
     * Set only by LoadFaceImageTask after a successful compression and read by fetchFaceVerifyId;
     * it stays null until then.
     */
    private String faceImageBase64;
    /**
     * Last audit record returned by getPersonAudit; its hand-held ID photo URL feeds
     * LoadFaceImageTask.
     */
    private RealNameAuditVO realNameAudit;

    /**
     * Set from an upload-finished event tagged with this screen; only its first entry is read.
     */
    private List<UploadImageInfo> uploadImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        titleView = findViewById(R.id.tvTitle);
        startAuthButton = findViewById(R.id.btnStartAuth);
    }

    private void initViews(){
        titleView.setText("身份验证");
    }

    private void bindListener(){
        startAuthButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/FaceAuthenticationActivity$1",
                        "onClick", new Object[]{v});
                // A true result marks the tap as a repeat and drops it, so the chain starts once
                // for each accepted tap.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                fetchPersonAudit();
            }
        });
    }

    /**
     * 人脸采集控件参数接口
     */
    private void fetchOcrSign() {
        // accountId here is the person id; it and uuid are passed on unchanged through every later
        // step.
        String accountId = PreferUtils.getPersonId();
        // A random UUID with its dashes removed, giving 32 hexadecimal characters, used as the
        // random string for the signature and later handed to the SDK with it.
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        RetrofitManager.createUnicronService()
                .getTencentOcrSign(accountId, uuid, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> result) {
                        String sign = result.getData();
                        // Continues the chain without closing the loading dialog, which the later
                        // steps still need.
                        fetchFaceVerifyId(uuid, accountId, sign);
                    }

                    @Override
                    public void onFailure(TormevikBase<String> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 获取人脸校验id
     */
    private void fetchFaceVerifyId(String uuid, String accountId, String sign) {
        // Generated locally and passed again to startFaceVerify, so the SDK receives the same
        // order number the faceId request used.
        String faceVerifyOrderNo = TencentOcrManager.generateFaceVerifyOrderNo();
        // Sends the cached Base64 photo, which is still null if no compression has succeeded,
        // together with the sign from the previous step.
        RetrofitManager.createUnicronService()
                .getTencentOcrFaceId(faceVerifyOrderNo, null, null, accountId, faceImageBase64, "2", sign, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> result) {
                        String faceId = result.getData();
                        startFaceVerify(faceVerifyOrderNo, uuid, accountId, sign, faceId);
                    }

                    @Override
                    public void onFailure(TormevikBase<String> result) {
                        showMessage(result.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 开始人脸授权
     *
     * @param faceVerifyOrderNo 订单号
     * @param uuid              生成签名时使用的随机串
     * @param accountId         用户ID
     * @param sign              签名字符串
     * @param faceId            服务端返回的faceId
     */
    private void startFaceVerify(String faceVerifyOrderNo, String uuid, String accountId, String sign, String faceId) {

        // Hands the order number, random string, account id, sign and faceId to the SDK. Success
        // opens the change-phone screen and closes this one. An error only shows the message and
        // leaves the screen open, so the user can tap again.
        TencentOcrManager.getInstance().faceVerify(this, faceVerifyOrderNo, uuid, accountId, sign, "Ent", faceId, new OnOCRScanCallBack<WbFaceVerifyResult>() {
            @Override
            public void onSuccess(WbFaceVerifyResult wbFaceVerifyResult) {
                showMessage("验证成功");

                AppRouterTool.goToChangePhoneActivity(activity);
                finish();
            }

            @Override
            public void onError(String error) {
                showMessage(error);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取个人身份照片
     */
    private void fetchPersonAudit() {
        String personId = PreferUtils.getPersonId();
        // Shown before the first request and closed only by a failing step or by the SDK's
        // onFinish, never by the successful steps in between.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getPersonAudit(personId).enqueue(new MegatronCallback<RealNameAuditVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<RealNameAuditVO> result) {
                realNameAudit = result.getData();
                // A null record stops the chain here with a retry message because there is no
                // photo URL to load. Otherwise the task runs on the thread-pool executor instead
                // of the default serial one.
                if(realNameAudit != null){
                    // 加载人脸图片
                    new LoadFaceImageTask(FaceAuthenticationActivity.this,realNameAudit.getHandIdCardPic())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else {
                    showMessage("人脸比对失败，请重试");
                    getLoadDialog().dismiss();
                }

            }

            @Override
            public void onFailure(TormevikBase<RealNameAuditVO> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Receives the activity as targetActivity in doInBackground instead of holding an outer-class
     * reference. The sign request starts once the photo is compressed, or once loading or
     * compressing it fails.
     */
    private static class LoadFaceImageTask extends WeakAsyncTask<Void, Void, Void, FaceAuthenticationActivity> {

        /**
         * URL of the hand-held ID photo to load.
         */
        private String imageUrl;

        LoadFaceImageTask(FaceAuthenticationActivity activity, String imageUrl) {
            super(activity);
            this.imageUrl = imageUrl;
        }

        @Override
        protected Void doInBackground(final FaceAuthenticationActivity targetActivity, Void... voids) {
            // When the activity is already finishing, the chain stops here and no request is sent.
            if (targetActivity.isFinishing()) {
                return null;
            }
            // Failure, cancellation and completion each lead on to fetchOcrSign, so the chain
            // continues whatever happens to the photo; only completion followed by a successful
            // compression sets faceImageBase64 first.
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    targetActivity.fetchOcrSign();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // The bitmap is written to the default pictures folder under the current
                    // millisecond count plus .jpg, because compress2Base64 takes a file path
                    // rather than a bitmap.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    String picturesPath = FileStoragePathUtils.getDefaultPicturesPath(targetActivity.activity);
                    final String path = new File(picturesPath, fileName).getPath();

                    ImageUtil.saveImage(bitmap, path);
                    ImageUtil.compress2Base64(path, new ImageUtil.Compress2Base64Listener() {
                        @Override
                        public void onSucceed(String base64) {
                            // Written through targetActivity because this static task holds no
                            // implicit reference to the outer activity.
                            targetActivity.faceImageBase64 = base64;
                            // 获取成功后则调用开启人脸识别流程
                            targetActivity.fetchOcrSign();
                        }

                        @Override
                        public void onFailure() {
                            CallbackUtil.onCallback(this);
                            targetActivity.fetchOcrSign();
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    targetActivity.fetchOcrSign();
                }
            });
            return null;
        }
    }

    /**
     * 上传图片完成时回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Only events whose sourceFrom equals this class's simple name are handled; all others are
        // ignored.
        if (FaceAuthenticationActivity.class.getSimpleName().equals(event.sourceFrom)) {
            uploadImageList = event.uploadImageInfoList;

            // Only the first image decides the outcome: if it uploaded, the chain restarts from
            // fetchPersonAudit, otherwise the dialog closes with an error.
            UploadImageInfo uploadImageInfo = uploadImageList.get(0);
            if (uploadImageInfo.isUploaded()) {
                fetchPersonAudit();
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }
}
