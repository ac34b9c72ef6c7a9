/*
 * Runs the face-verification step of real-name login. The phone, name and ID number arrive as
 * intent extras, and only masked forms of the name and ID are shown. Once camera permission is
 * granted, the screen asks the server for the account's stored face photo URL. ImageToBase64Task
 * loads that image, saves it as a JPEG and stores its base64 form in facePhotoBase64. A callback
 * chain then runs: fetchOcrSign gets a sign for a fresh nonce and orderNo, fetchFaceId sends the
 * photo to get a faceId, startFaceVerify runs the TencentOcrManager face check, and
 * realNameVerifyLogin logs in and hands the UserInfo to LoginResultUtil.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.RealNameVerifyLoginDTO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.MD5Util;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.permission.PermissionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.ocr.TencentOcrManager;
import com.tencent.ocr.bean.OnOCRScanCallBack;

import java.io.File;
import java.util.UUID;

/**
 * 实名信息登录的人脸验证页面
 */
public class RealNameLoginFaceVerifyActivity extends CommonActivity {

    private Button backButton;
    private TextView hintView;
    private TextView nameView;
    private TextView idCardNumberView;
    private Button startButton;

    /**
     * Filled from the "phone", "name" and "idCardNumber" extras in initViews; getStringExtra
     * leaves a field null when the caller omits that extra.
     */
    private String phoneNumber;
    private String userName;
    private String idCardNumber;
    // 实名人脸照片base64字符串
    private String facePhotoBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_login_face_verify);

        // Views must be looked up first, because initViews writes text into them and bindListener
        // attaches handlers to them.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        hintView = (TextView) findViewById(R.id.tvHint);
        nameView = (TextView) findViewById(R.id.tvName);
        idCardNumberView = (TextView) findViewById(R.id.tvIDCardNumber);
        startButton = (Button) findViewById(R.id.btnStartCertification);
    }

    private void initViews() {
        phoneNumber = getIntent().getStringExtra("phone");
        userName = getIntent().getStringExtra("name");
        idCardNumber = getIntent().getStringExtra("idCardNumber");
        // Only the masked forms are displayed; the raw userName and idCardNumber stay in the
        // fields, and idCardNumber later goes into the login code.
        nameView.setText(StringUtils.convertPersonNameToAsterisk(userName));
        idCardNumberView.setText(StringUtils.certNumberHiddenPartialContent(idCardNumber));

        // Starts the photo lookup as soon as camera permission is granted, so facePhotoBase64 may
        // already be filled when the user presses start; each press of the start button asks for
        // the permission again.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                fetchHandIdCardPic();
            }
        }, Manifest.permission.CAMERA);
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in this listener, so its state
                // carries across clicks of this button; when onClickProxy returns true the click
                // is dropped and finish is not called.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginFaceVerifyActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Same per-listener proxy pattern as the back button; a true result from
                // onClickProxy stops the whole verification request for this click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/RealNameLoginFaceVerifyActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // If the photo is already converted, the flow goes straight to a new OCR
                        // sign, for example on a retry after a failed face match; otherwise it
                        // restarts from the photo lookup, for example after the image load failed.
                        if (StringUtils.isNotEmpty(facePhotoBase64)) {
                            fetchOcrSign();
                        } else {
                            fetchHandIdCardPic();
                        }
                    }
                }, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * 照片转base64的异步任务
     */
    private static class ImageToBase64Task extends WeakAsyncTask<Void, Void, Void, RealNameLoginFaceVerifyActivity> {

        private String imagePath;

        /**
         * The activity is handed to the WeakAsyncTask superclass, and the doInBackground override
         * receives it back as its first argument.
         */
        ImageToBase64Task(RealNameLoginFaceVerifyActivity verifyActivity, String imagePath) {
            super(verifyActivity);
            this.imagePath = imagePath;
        }

        @Override
        protected Void doInBackground(final RealNameLoginFaceVerifyActivity verifyActivity, Void... params) {
            // Returns early when the screen is finishing, so no image load is started for an
            // activity that is closing.
            if (verifyActivity.isFinishing()) return null;

            // loadImage only starts the load. Its result arrives later through the listener, and
            // doInBackground returns null without waiting for it.
            ImageLoader.getInstance().loadImage(imagePath, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The dialog and the message touch the UI, so this work is posted to the UI
                    // thread. Afterwards facePhotoBase64 is still unset, and the start button will
                    // retry from the photo lookup.
                    verifyActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verifyActivity.getLoadDialog().dismiss();
                            verifyActivity.showMessage("保存实名人脸照片失败");
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    verifyActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The file is named after the current time in milliseconds and is
                            // written into the default pictures directory before it is compressed.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            String picsDir = FileStoragePathUtils.getDefaultPicturesPath(verifyActivity.activity);
                            String saveImagePath = new File(picsDir, fileName).getPath();
                            ImageUtil.saveImage(loadedImage, saveImagePath);
                            // Only a success callback is supplied. The chain continues from
                            // onSucceed, which stores the base64 and requests the OCR sign while
                            // the load dialog is still showing.
                            ImageUtil.compress2Base64(saveImagePath, new ImageUtil.Compress2Base64Listener() {
                                @Override
                                public void onSucceed(String base64) {
                                    verifyActivity.facePhotoBase64 = base64;
                                    verifyActivity.fetchOcrSign();
                                }
                            });
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // A cancelled load only closes the dialog, with no message and with
                    // facePhotoBase64 unchanged.
                    verifyActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verifyActivity.getLoadDialog().dismiss();
                        }
                    });
                }
            });
            return null;
        }
    }

    /**
     * 查询身份证手持照
     */
    private void fetchHandIdCardPic() {
        // The dialog stays up through the image task when the path is valid; it is dismissed here
        // only on a failed request or an empty path.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getHandIdCardPic(phoneNumber)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> responseData) {
                        showMessage(responseData.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> responseData) {
                        String headPhotoPath = responseData.getData();
                        // An empty path means the server returned no face photo, which is reported
                        // as abnormal real-name information.
                        if (StringUtils.isNotEmpty(headPhotoPath)) {
                            // Runs on the shared thread pool instead of AsyncTask's default serial
                            // executor, so it does not queue behind other serial tasks.
                            new ImageToBase64Task(RealNameLoginFaceVerifyActivity.this, headPhotoPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            showMessage("实名信息异常");
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 获取OCR的sign
     */
    private void fetchOcrSign() {
        // Each value is a random UUID with its dashes removed, for example 8-4-4-4-12 hex groups
        // become 32 hex characters. Fresh values are made on every call, so each retry sends new
        // ones.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getTencentOcrSign(nonce, orderNo, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> responseData) {
                        showMessage(responseData.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> responseData) {
                        // The load dialog is not dismissed on success; it stays visible through
                        // fetchFaceId and the face check.
                        String sign = responseData.getData();
                        fetchFaceId(orderNo, nonce, sign);
                    }
                });
    }

    /**
     * 获取faceId
     *
     * @param nonce 随机数
     * @param orderNo 订单号
     * @param sign    OCR sign
     */
    private void fetchFaceId(final String nonce, final String orderNo, final String sign) {
        // The same userId is sent to the server here and passed on to startFaceVerify, so both
        // calls carry one id.
        final String userId = TencentOcrManager.generateFaceVerifyOrderNo();
        // Reads facePhotoBase64 directly, so the photo conversion must have finished before this
        // chain starts.
        RetrofitManager.createUnicronService().getTencentOcrFaceId(userId, null, null, orderNo, facePhotoBase64, "2", sign, "Ent")
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onFailure(TormevikBase<String> responseData) {
                        showMessage(responseData.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<String> responseData) {
                        String faceId = responseData.getData();
                        startFaceVerify(userId, nonce, orderNo, sign, faceId);
                    }
                });
    }

    /**
     * 开始人脸验证
     *
     * @param userId  用户号
     * @param nonce   随机数
     * @param orderNo 订单号
     * @param sign    OCR sign
     * @param faceId  服务端返回的faceId
     */
    private void startFaceVerify(String userId, String nonce, String orderNo, String sign, final String faceId) {
        // The SDK result decides the next step: login on success, dialog dismissal on cancel, and
        // the error state on error.
        TencentOcrManager.getInstance().faceVerify(this, userId, nonce, orderNo, sign, "Ent", faceId,
                new OnOCRScanCallBack<WbFaceVerifyResult>() {
                    @Override
                    public void onSuccess(WbFaceVerifyResult result) {
                        // Login starts only after a successful face check, and the dialog stays up
                        // until the login result arrives.
                        realNameVerifyLogin();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling leaves the hint and button text as they were, so pressing
                        // start again begins a fresh sign request.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // The retry label is cosmetic; pressing start still runs the same handler,
                        // which goes straight to fetchOcrSign because the photo is already stored.
                        showErrorState();
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 人脸验证出错状态
     */
    private void showErrorState() {
        hintView.setTextColor(Color.parseColor("#ff0000"));
        hintView.setText("人脸匹配失败");
        startButton.setText("重新验证");
    }

    /**
     * 实名信息登录2
     */
    private void realNameVerifyLogin() {
        // The login code is the MD5Util.getCloudMD5 hash of phone and ID number joined by '$'; for
        // phone P and ID N the hashed input is "P$N".
        String taid = phoneNumber + "$" + idCardNumber;
        String loginCode = MD5Util.getCloudMD5(taid);
        RealNameVerifyLoginDTO dto = new RealNameVerifyLoginDTO();
        dto.setLoginName(phoneNumber);
        dto.setSystemCode("logistics_cloud");
        dto.setAppKey(HeaderMsgUtil.clientType);
        dto.setLoginCode(loginCode);

        RetrofitManager.createUnicronService().realNameVerifyLogin(dto)
                .enqueue(new MegatronCallback<UserInfo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<UserInfo> responseData) {
                        getLoadDialog().dismiss();
                        showMessage(responseData.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<UserInfo> responseData) {
                        getLoadDialog().dismiss();
                        UserInfo userInfo = responseData.getData();
                        // On success the result is passed to LoginResultUtil, and this activity
                        // does not call finish itself.
                        LoginResultUtil.saveLoginResultAndSkip(RealNameLoginFaceVerifyActivity.this.activity, userInfo);
                    }
                });
    }
}
