/*
 * Runs a screen that captures both sides of one of three document kinds with the Tencent OCR SDK
 * and hands the recognized data back through a static callback. A launch passes the document kind
 * and an error message as intent extras; onCreate binds the views, shows the matching section and
 * wires the click listeners. Tapping a side first fetches temporary credentials from a server
 * whose host is read from stored settings, then starts a single-side SDK scan. A successful scan
 * fills the shared info object, saves the image and shows a preview, and two seconds later opens
 * the other side if it is still empty. Once both image paths of the active kind are set, the
 * complete button delivers that info object to the callback and closes the screen; backing out
 * reports a cancel instead.
 */
package com.tencent.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.google.gson.Gson;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.FileStoragePathUtils;
import com.tormevik.android.common.resource.util.ImageUtil;
import com.tormevik.android.common.resource.util.MMKVHelper;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.common.retrofit.util.SSLUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tencent.ocr.bean.OnOCRScanCallBack;
import com.tencent.ocr.bean.RequestFederationTokenCallBack;
import com.tencent.ocr.model.DriverLicenseCardInfo;
import com.tencent.ocr.model.IdCardInfo;
import com.tencent.ocr.model.VehicleLicenseCardInfo;
import com.tencent.ocr.retrofit.TencentService;
import com.tencent.ocr.sdk.common.ISdkOcrEntityResultListener;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.DriverLicenseCardResult;
import com.tencent.ocr.sdk.entity.IdCardOcrResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.VehicleLicenseCardResult;
import com.tencent.ocr.utils.DataConVertUtils;

import java.io.File;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one info object per document kind for the whole life of the screen. Only the section
 * matching typeName is made visible, so in normal use only that kind's object is filled by scans
 * and returned on completion.
 */
public class OcrTypeIdCardActivity extends Activity {

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnComplete;
    private LinearLayout lltVehicleLicense;
    private QMUILinearLayout lltVehicleLicenseFront;
    private ImageView imvVehicleLicenseFront;
    private FrameLayout fltVehicleLicenseFrontResult;
    private ImageView imvVehicleLicenseFrontResult;
    private QMUILinearLayout lltVehicleLicenseBack;
    private ImageView imvVehicleLicenseBack;
    private FrameLayout fltVehicleLicenseBackResult;
    private ImageView imvVehicleLicenseBackResult;
    private LinearLayout lltIdCard;
    private QMUILinearLayout lltIdCardFront;
    private ImageView imvIdCardFront;
    private FrameLayout fltIdCardFrontResult;
    private ImageView imvIdCardFrontResult;
    private QMUILinearLayout lltIdCardBack;
    private ImageView imvIdCardBack;
    private FrameLayout fltIdCardBackResult;
    private ImageView imvIdCardBackResult;
    private LinearLayout lltDriverLicense;
    private QMUILinearLayout lltDriverLicenseFront;
    private ImageView imvDriverLicenseFront;
    private FrameLayout fltDriverLicenseFrontResult;
    private ImageView imvDriverLicenseFrontResult;
    private QMUILinearLayout lltDriverLicenseBack;
    private ImageView imvDriverLicenseBack;
    private FrameLayout fltDriverLicenseBackResult;
    private ImageView imvDriverLicenseBackResult;

    /**
     * Alias of this, set first thing in initViews. The anonymous token and SDK callbacks use it
     * for toasts and as the scan host. Because onCreate calls initViews before bindListeners, it
     * is set before any click can start a scan.
     */
    private OcrTypeIdCardActivity activity;
    /**
     * Static, so it is shared by every instance and outlives each screen. Callers set it through
     * setOnOCRScanCallBack before launching; nothing here clears it, so it keeps receiving results
     * from later launches until it is replaced.
     */
    private static OnOCRScanCallBack onOCRScanCallBack;
    private LoadingDialog loadDialog;

    /**
     * The three info objects are created eagerly and never reassigned in this class, so the null
     * checks in isCanConfirm always pass. Whether a kind is complete therefore depends only on its
     * front and back image paths.
     */
    private IdCardInfo idCardInfo = new IdCardInfo();
    private VehicleLicenseCardInfo vehicleLicenseCardInfo = new VehicleLicenseCardInfo();
    private DriverLicenseCardInfo driverLicenseCardInfo = new DriverLicenseCardInfo();

    /**
     * The default is overwritten in initViews by getStringExtra, which returns null when the extra
     * is absent. In that case no section is shown, isCanConfirm stays false and the complete
     * button never delivers a result.
     */
    private String typeName = "id_card";
    /**
     * Shown as a toast for every failure: token request, SDK error other than a user cancel, and
     * image save. It is null if the launch omitted the extra.
     */
    private String errorHit;

    /**
     * 启动OCR扫取证件Activity
     *
     * @param context     上下文
     * @param typeName    OCR识别类型
     * @param errorHit    识别失败的文字提示
     */
    public static void startOcrTypeIdCardActivity(Context context, String typeName, String errorHit) {
        // The extra keys "typeName" and "errorHit" must match the ones initViews reads. typeName
        // is expected to be "id_card", "vehicle_license" or "driver_license"; any other value
        // opens a screen with no section shown.
        Intent intent = new Intent(context, OcrTypeIdCardActivity.class);
        intent.putExtra("typeName", typeName);
        intent.putExtra("errorHit", errorHit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before initViews and
        // bindListeners, since both use the view fields it fills; swapping these calls would
        // dereference null views.
        setContentView(R.layout.activity_ocr_type_id_card);
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * 查询腾讯ocr访问令牌/临时密钥
     *
     * @param callBack    请求回调
     */
    private void requestFederationToken(RequestFederationTokenCallBack callBack) {
        // The dialog is shown before the request and dismissed at the top of both callback paths,
        // so it closes whatever the outcome.
        getLoadDialog().show();
        TencentService tencentService = createTencentService();
        // enqueue is asynchronous: this method returns at once, and the caller's callback runs
        // later with either onError or onSuccess.
        tencentService.getFederationToken().enqueue(new TormevikCallback<String>() {
            @Override
            public void onFailure(TormevikBase<String> response) {
                getLoadDialog().dismiss();
                callBack.onError();
            }

            @Override
            public void onSuccess(TormevikBase<String> response) {
                getLoadDialog().dismiss();
                Gson gson = new Gson();
                // The response data is a JSON string parsed here into the token bean; a null parse
                // result is treated below as a failure.
                OCRFederationToken ocrFederationToken = gson.fromJson(response.getData(),
                        OCRFederationToken.class);
                // A missing token or missing credentials block both end in onError, so the scan is
                // never started without credentials.
                if (ocrFederationToken == null || ocrFederationToken.getCredentials() == null) {
                    callBack.onError();
                } else {
                    OCRFederationToken.CredentialsBean credentialsBean = ocrFederationToken.getCredentials();
                    // All three values are required. For example, a response with an id and key
                    // but an empty token still ends in onError.
                    if (TextUtils.isEmpty(credentialsBean.getTmpSecretId()) || TextUtils.isEmpty(credentialsBean.getTmpSecretKey()) ||
                            TextUtils.isEmpty(credentialsBean.getToken())) {
                        callBack.onError();
                    } else {
                        // The three values are passed in the order id, key, token, which is the
                        // order each scan method forwards them to the SDK.
                        callBack.onSuccess(credentialsBean.getTmpSecretId(), credentialsBean.getTmpSecretKey(), credentialsBean.getToken());
                    }
                }
            }
        });
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every token request; nothing is cached
     * between calls.
     */
    private static TencentService createTencentService(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(SSLUtil.getSSLSocketFactory(), SSLUtil.getTrustManager())
                .hostnameVerifier(SSLUtil.getHostnameVerifier())
                .build();

        // The base URL comes from a multi-process key-value store under group "HttpHelper" and key
        // "CURRENT_HTTP_HOST". Retrofit needs it to be a valid URL; a null or malformed value
        // makes the builder throw.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MMKVHelper.readStringMultiProcess("HttpHelper", "CURRENT_HTTP_HOST"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return retrofit.create(TencentService.class);
    }

    //判断是否可以确认
    private boolean isCanConfirm(){
        // Stays false for a null or unrecognized typeName. For "id_card" with only the front path
        // set, the back check fails and the result is false; it turns true only after both sides
        // have saved images.
        boolean isOk = false;
        if (typeName!=null){
            switch (typeName){
                case "id_card":
                    isOk=idCardInfo != null
                            && !TextUtils.isEmpty(idCardInfo.getFrontImageSrc())
                            && !TextUtils.isEmpty(idCardInfo.getBackImageSrc());
                    break;
                case "vehicle_license":
                    isOk=vehicleLicenseCardInfo != null
                            && !TextUtils.isEmpty(vehicleLicenseCardInfo.getFrontImageSrc())
                            && !TextUtils.isEmpty(vehicleLicenseCardInfo.getBackImageSrc());
                    break;
                case "driver_license":
                    isOk=driverLicenseCardInfo != null
                            && !TextUtils.isEmpty(driverLicenseCardInfo.getFrontImageSrc())
                            && !TextUtils.isEmpty(driverLicenseCardInfo.getBackImageSrc());
                    break;
            }
        }
        return isOk;
    }

    /**
     * 点击驾驶证的背面图片，启动扫描
     */
    private void startDriverCardBack() {
        // Each scan method follows the same pattern: fetch credentials, scan one side, then on
        // success store the result, save the image, show the preview and chain to the other side.
        // A token failure only shows the error toast and starts no scan.
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }

            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                // Runs a single-side scan for the back of the driver licence; the result class
                // tells the SDK which entity type to pass to onProcessSucceed.
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.DriverLicenseOCR_BACK,
                        tmpSecretId, tmpSecretKey, securityToken, DriverLicenseCardResult.class,
                        new ISdkOcrEntityResultListener<DriverLicenseCardResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                // Logs the SDK request id, which helps match a failed scan with
                                // the SDK's records.
                                Log.e("requestId", ocrResult.getRequestId());
                                // The user-cancel error code gets no toast; every other error code
                                // shows errorHit.
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                // The SDK is released after each scan, whether it succeeded or
                                // failed, so every scan starts from a fresh credential fetch and
                                // SDK setup.
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(DriverLicenseCardResult result, OcrProcessResult ocrResult) {
                                // Copies the recognized fields into the shared driver-licence
                                // object. The flag is false in every back-side handler and true in
                                // every front-side one, which tells the converter which side it
                                // received.
                                DataConVertUtils.resultToDriverLicenseCardInfo(driverLicenseCardInfo, result, false);
                                // The file name is the current time in milliseconds joined to the
                                // pictures folder by plain concatenation, so the folder string
                                // must end with a separator. For example, a folder "/p/" and time
                                // 123456 give "/p/123456.jpg".
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                // The recognized fields are already stored at this point, but the
                                // image path is set only when saving succeeds. After a failed save
                                // the side still counts as missing, so the complete button stays
                                // inactive.
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    driverLicenseCardInfo.setBackImageSrc(path);
                                    imvDriverLicenseBack.setVisibility(View.GONE);
                                    fltDriverLicenseBackResult.setVisibility(View.VISIBLE);
                                    imvDriverLicenseBackResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                // Released before the button refresh and the delayed chain, so the
                                // next chained scan does not start while this SDK session is still
                                // held.
                                OcrSDKKit.getInstance().release();
                                // Refreshes the complete button colours now that a side path may
                                // have changed.
                                drawBtnConfirmEnable();
                                // new Handler() binds to the looper of the calling thread, so this
                                // success callback must run on a thread with a looper. The delayed
                                // click also fires after a failed save.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked when the delay ends, not when it is posted, so a
                                        // side scanned in the meantime, or a screen closed in the
                                        // meantime, stops the automatic click.
                                        if (!isFinishing() && TextUtils.isEmpty(driverLicenseCardInfo.getFrontImageSrc())){
                                            lltDriverLicenseFront.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    /**
     * 点击驾驶证的正面图片，启动扫描
     */
    private void startDriverCardFront() {
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }

            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                // Same flow as the back handler, but scans the front side and, on success, chains
                // to the back.
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.DriverLicenseOCR_FRONT,
                        tmpSecretId, tmpSecretKey, securityToken, DriverLicenseCardResult.class,
                        new ISdkOcrEntityResultListener<DriverLicenseCardResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                Log.e("requestId", ocrResult.getRequestId());
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(DriverLicenseCardResult result, OcrProcessResult ocrResult) {
                                // The converter receives true here, marking the front side.
                                DataConVertUtils.resultToDriverLicenseCardInfo(driverLicenseCardInfo, result, true);
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    // Setting the front path is what isCanConfirm checks for this
                                    // side; the placeholder is hidden and the result frame shows
                                    // the saved file.
                                    driverLicenseCardInfo.setFrontImageSrc(path);
                                    imvDriverLicenseFront.setVisibility(View.GONE);
                                    fltDriverLicenseFrontResult.setVisibility(View.VISIBLE);
                                    imvDriverLicenseFrontResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                                drawBtnConfirmEnable();
                                // Same delayed chaining as on the back side, here opening the back
                                // scan if it is still empty. Scanning front then back ends the
                                // chain, because the back handler's check then finds the front
                                // already set.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && TextUtils.isEmpty(driverLicenseCardInfo.getBackImageSrc())){
                                            lltDriverLicenseBack.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    /**
     * 点击身份证的背面图片，启动扫描
     */
    private void startIdCardBack() {
        // ID card back side. It uses the same flow as the driver-licence handlers, but fills
        // idCardInfo with IdCardOcrResult entities.
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }

            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.IDCardOCR_BACK,
                        tmpSecretId, tmpSecretKey, securityToken, IdCardOcrResult.class,
                        new ISdkOcrEntityResultListener<IdCardOcrResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                Log.e("requestId", ocrResult.getRequestId());
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(IdCardOcrResult result, OcrProcessResult ocrResult) {
                                // false marks the back side for the ID card converter.
                                DataConVertUtils.resultToIdCardInfo(idCardInfo, result, false);
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                // Only a successful save records the back path and swaps the
                                // placeholder for the preview; otherwise the toast shows and the
                                // side stays incomplete.
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    idCardInfo.setBackImageSrc(path);
                                    imvIdCardBack.setVisibility(View.GONE);
                                    fltIdCardBackResult.setVisibility(View.VISIBLE);
                                    imvIdCardBackResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                                drawBtnConfirmEnable();
                                // Two seconds after a back scan, the front scan is opened if the
                                // front is still empty. The click goes through the front
                                // listener's click proxy like a real tap.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && TextUtils.isEmpty(idCardInfo.getFrontImageSrc())){
                                            lltIdCardFront.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    /**
     * 点击身份证的正面图片，启动扫描
     */
    private void startIdCardFront() {
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }

            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                // ID card front side; on success it fills idCardInfo with the front flag and
                // chains to the back.
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.IDCardOCR_FRONT,
                        tmpSecretId, tmpSecretKey, securityToken, IdCardOcrResult.class,
                        new ISdkOcrEntityResultListener<IdCardOcrResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                Log.e("requestId", ocrResult.getRequestId());
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(IdCardOcrResult result, OcrProcessResult ocrResult) {
                                // true marks the front side for the ID card converter.
                                DataConVertUtils.resultToIdCardInfo(idCardInfo, result, true);
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    idCardInfo.setFrontImageSrc(path);
                                    imvIdCardFront.setVisibility(View.GONE);
                                    fltIdCardFrontResult.setVisibility(View.VISIBLE);
                                    imvIdCardFrontResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                                drawBtnConfirmEnable();
                                // Chains to the back scan after two seconds unless the back path
                                // is already set or the screen is closing.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && TextUtils.isEmpty(idCardInfo.getBackImageSrc())){
                                            lltIdCardBack.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    /**
     * 点击行驶证的背面图片，启动扫描
     */
    private void startVehicleCardBack() {
        // Vehicle licence back side. The same credential-then-scan flow applies, with
        // VehicleLicenseCardResult entities.
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }
            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.VehicleLicenseOCR_BACK,
                        tmpSecretId, tmpSecretKey, securityToken, VehicleLicenseCardResult.class,
                        new ISdkOcrEntityResultListener<VehicleLicenseCardResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                Log.e("requestId", ocrResult.getRequestId());
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(VehicleLicenseCardResult result, OcrProcessResult ocrResult) {
                                // Unlike the other kinds, this converter takes no side flag, so
                                // the front and back handlers make the same call and the converter
                                // works from the result alone.
                                DataConVertUtils.resultToVehicleLicenseCardInfo(vehicleLicenseCardInfo, result);
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    // Only the image path records which side was captured;
                                    // isCanConfirm checks this path for the vehicle kind.
                                    vehicleLicenseCardInfo.setBackImageSrc(path);
                                    imvVehicleLicenseBack.setVisibility(View.GONE);
                                    fltVehicleLicenseBackResult.setVisibility(View.VISIBLE);
                                    imvVehicleLicenseBackResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                                drawBtnConfirmEnable();
                                // Opens the front scan two seconds later if the vehicle front is
                                // still empty.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && TextUtils.isEmpty(vehicleLicenseCardInfo.getFrontImageSrc())){
                                            lltVehicleLicenseFront.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    /**
     * 点击行驶证的正面图片，启动扫描
     */
    private void startVehicleCardFront() {
        requestFederationToken(new RequestFederationTokenCallBack() {
            @Override
            public void onError() {
                ToastUtil.tosatMessage(activity,errorHit);
            }

            @Override
            public void onSuccess(String tmpSecretId, String tmpSecretKey, String securityToken) {
                // Vehicle licence front side; on success it saves the image, records the front
                // path and chains to the back.
                TencentOcrManager.getInstance().cardSingleSideAndCustomHandle(activity, OcrType.VehicleLicenseOCR_FRONT,
                        tmpSecretId, tmpSecretKey, securityToken, VehicleLicenseCardResult.class,
                        new ISdkOcrEntityResultListener<VehicleLicenseCardResult>() {
                            @Override
                            public void onProcessFailed(String errorCode, String errorMessage, OcrProcessResult ocrResult) {
                                Log.e("requestId", ocrResult.getRequestId());
                                if (!"OcrSdk.UserCancelOcr".equals(errorCode)) {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                            }

                            @Override
                            public void onProcessSucceed(VehicleLicenseCardResult result, OcrProcessResult ocrResult) {
                                // The same call as in the back handler, since this converter does
                                // not distinguish sides.
                                DataConVertUtils.resultToVehicleLicenseCardInfo(vehicleLicenseCardInfo, result);
                                String path = FileStoragePathUtils.getDefaultPicturesPath(OcrTypeIdCardActivity.this)
                                        + System.currentTimeMillis() + ".jpg";
                                if (ImageUtil.saveImage(ocrResult.getImageBase64Str(), path)) {
                                    vehicleLicenseCardInfo.setFrontImageSrc(path);
                                    imvVehicleLicenseFront.setVisibility(View.GONE);
                                    fltVehicleLicenseFrontResult.setVisibility(View.VISIBLE);
                                    imvVehicleLicenseFrontResult.setImageURI(Uri.fromFile(new File(path)));
                                } else {
                                    ToastUtil.tosatMessage(activity,errorHit);
                                }
                                OcrSDKKit.getInstance().release();
                                drawBtnConfirmEnable();
                                // Opens the back scan two seconds later if the vehicle back is
                                // still empty.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing() && TextUtils.isEmpty(vehicleLicenseCardInfo.getBackImageSrc())){
                                            lltVehicleLicenseBack.performClick();
                                        }
                                    }
                                },2000);
                            }
                        }
                );
            }
        });
    }

    // 每个点击监听都经ClickMethodProxy防重复点击
    private void bindListeners() {
        // 点击标题栏左侧返回箭头
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            // Each listener keeps its own proxy, created lazily on its first click and kept for
            // the listener's lifetime.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The key string differs for each listener, together with the method name and the
                // clicked view. Each listener passes its own key, so the proxy can treat each
                // button separately.
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$1",
                        "onClick", new Object[]{v});
                // A true result means this click is dropped and nothing else runs.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Goes through onBackPressed, so the back arrow also reports onCancel and onFinish
                // to the callback.
                onBackPressed();
            }
        });

        // 点击行驶证的正面图片，启动扫描
        lltVehicleLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Programmatic performClick calls from the delayed chains also pass through this
                // listener and its proxy check.
                startVehicleCardFront();
            }
        });

        // 点击行驶证的背面图片，启动扫描
        lltVehicleLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startVehicleCardBack();
            }
        });

        // 点击身份证的正面图片，启动扫描
        lltIdCardFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startIdCardFront();
            }
        });

        // 点击身份证的背面图片，启动扫描
        lltIdCardBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startIdCardBack();
            }
        });

        // 点击驾驶证的正面图片，启动扫描
        lltDriverLicenseFront.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startDriverCardFront();
            }
        });

        // 点击驾驶证的背面图片，启动扫描
        lltDriverLicenseBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                startDriverCardBack();
            }
        });

        // 点击完成按钮
        btnComplete.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tencent/ocr/OcrTypeIdCardActivity$8",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The button stays clickable even when styled as inactive; this check is what
                // blocks completion until both sides of the active kind have saved images.
                if (isCanConfirm()){

                    // 通过回调函数把证件的OCR识别结果返回给调用者
                    if (onOCRScanCallBack != null){
                        // isCanConfirm returned true, which only happens for the three known
                        // typeName values, so one case always matches and onSuccess is always
                        // followed by onFinish.
                        switch (typeName){
                            case "id_card":
                                onOCRScanCallBack.onSuccess(idCardInfo);
                                onOCRScanCallBack.onFinish();
                                break;
                            case "vehicle_license":
                                onOCRScanCallBack.onSuccess(vehicleLicenseCardInfo);
                                onOCRScanCallBack.onFinish();
                                break;
                            case "driver_license":
                                onOCRScanCallBack.onSuccess(driverLicenseCardInfo);
                                onOCRScanCallBack.onFinish();
                                break;
                        }
                    }
                    // The screen closes after a successful check even when no callback is set, in
                    // which case the scanned data is not delivered anywhere.
                    OcrTypeIdCardActivity.this.finish();
                }
            }
        });
    }

    // 设置确定按钮样式
    private void drawBtnConfirmEnable(){
        // Changes colours only and never enables or disables the button; it is called on start and
        // after each successful scan callback.
        if (isCanConfirm()) {
            btnComplete.setBackgroundColor(Color.parseColor("#F66E2C"));
            btnComplete.setTextColor(Color.parseColor("#ffffff"));
        } else {
            btnComplete.setBackgroundColor(Color.parseColor("#F0F0F0"));
            btnComplete.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Each cast must match the view type declared for that id in the layout, or it throws
     * ClassCastException when the screen is created.
     */
    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnComplete = (Button) findViewById(R.id.btnComplete);
        lltVehicleLicense = (LinearLayout) findViewById(R.id.lltVehicleLicense);
        lltVehicleLicenseFront = (QMUILinearLayout) findViewById(R.id.lltVehicleLicenseFront);
        imvVehicleLicenseFront = (ImageView) findViewById(R.id.imvVehicleLicenseFront);
        fltVehicleLicenseFrontResult = (FrameLayout) findViewById(R.id.fltVehicleLicenseFrontResult);
        imvVehicleLicenseFrontResult = (ImageView) findViewById(R.id.imvVehicleLicenseFrontResult);
        lltVehicleLicenseBack = (QMUILinearLayout) findViewById(R.id.lltVehicleLicenseBack);
        imvVehicleLicenseBack = (ImageView) findViewById(R.id.imvVehicleLicenseBack);
        fltVehicleLicenseBackResult = (FrameLayout) findViewById(R.id.fltVehicleLicenseBackResult);
        imvVehicleLicenseBackResult = (ImageView) findViewById(R.id.imvVehicleLicenseBackResult);
        lltIdCard = (LinearLayout) findViewById(R.id.lltIdCard);
        lltIdCardFront = (QMUILinearLayout) findViewById(R.id.lltIdCardFront);
        imvIdCardFront = (ImageView) findViewById(R.id.imvIdCardFront);
        fltIdCardFrontResult = (FrameLayout) findViewById(R.id.fltIdCardFrontResult);
        imvIdCardFrontResult = (ImageView) findViewById(R.id.imvIdCardFrontResult);
        lltIdCardBack = (QMUILinearLayout) findViewById(R.id.lltIdCardBack);
        imvIdCardBack = (ImageView) findViewById(R.id.imvIdCardBack);
        fltIdCardBackResult = (FrameLayout) findViewById(R.id.fltIdCardBackResult);
        imvIdCardBackResult = (ImageView) findViewById(R.id.imvIdCardBackResult);
        lltDriverLicense = (LinearLayout) findViewById(R.id.lltDriverLicense);
        lltDriverLicenseFront = (QMUILinearLayout) findViewById(R.id.lltDriverLicenseFront);
        imvDriverLicenseFront = (ImageView) findViewById(R.id.imvDriverLicenseFront);
        fltDriverLicenseFrontResult = (FrameLayout) findViewById(R.id.fltDriverLicenseFrontResult);
        imvDriverLicenseFrontResult = (ImageView) findViewById(R.id.imvDriverLicenseFrontResult);
        lltDriverLicenseBack = (QMUILinearLayout) findViewById(R.id.lltDriverLicenseBack);
        imvDriverLicenseBack = (ImageView) findViewById(R.id.imvDriverLicenseBack);
        fltDriverLicenseBackResult = (FrameLayout) findViewById(R.id.fltDriverLicenseBackResult);
        imvDriverLicenseBackResult = (ImageView) findViewById(R.id.imvDriverLicenseBackResult);
    }

    private void initViews() {
        // Set first so that the listeners bound afterwards, and the callbacks they start, have a
        // host for toasts and scans.
        activity = this;

        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(this);

        // Both extras can be null if the launch did not go through startOcrTypeIdCardActivity.
        typeName = getIntent().getStringExtra("typeName");
        errorHit = getIntent().getStringExtra("errorHit");
        // Only the known kinds change the title and section visibility; a null or unknown value
        // leaves them as the layout defines them.
        if (typeName != null){
            switch (typeName){
                case "id_card":
                    tvTitle.setText("身份证识别");
                    lltIdCard.setVisibility(View.VISIBLE);
                    lltVehicleLicense.setVisibility(View.GONE);
                    lltDriverLicense.setVisibility(View.GONE);
                    break;
                case "vehicle_license":
                    tvTitle.setText("行驶证识别");
                    lltIdCard.setVisibility(View.GONE);
                    lltVehicleLicense.setVisibility(View.VISIBLE);
                    lltDriverLicense.setVisibility(View.GONE);
                    break;
                case "driver_license":
                    tvTitle.setText("驾驶证识别");
                    lltIdCard.setVisibility(View.GONE);
                    lltVehicleLicense.setVisibility(View.GONE);
                    lltDriverLicense.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Applies the inactive colours at start, since no image paths are set yet.
        drawBtnConfirmEnable();
    }

    /**
     * Created on first use and reused for the screen's lifetime, so repeated token requests show
     * and dismiss the same dialog.
     */
    public LoadingDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadingDialog(this);
        }
        return loadDialog;
    }

    /**
     * 设置OCR扫描结果回调函数
     *
     * @param callBack    扫描识别结果回调接口
     */
    public static void setOnOCRScanCallBack(OnOCRScanCallBack callBack) {
        // Replaces the shared static callback for every later completion or cancel, whichever
        // screen instance triggers it.
        onOCRScanCallBack = callBack;
    }
    @Override
    public void onBackPressed() {
        // Reports onCancel and then onFinish before the default back handling closes the screen,
        // so a caller sees onFinish after either outcome.
        if (onOCRScanCallBack != null) {
            onOCRScanCallBack.onCancel();
            onOCRScanCallBack.onFinish();
        }
        super.onBackPressed();
    }
}
