// Stand-in for the Tencent Cloud OCR SDK: the camera scan screen can't run here, so every scan ends as cancelled by the user.
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;

public class OcrSDKKit {

    /** The code a scan ends with when the user leaves the scan screen. */
    public static final String CODE_USER_CANCEL = "OcrSdk.UserCancelOcr";

    private static OcrSDKKit instance;

    private Context context;
    private OcrSDKConfig config;
    private String secretId;
    private String secretKey;
    private String token;

    public static synchronized OcrSDKKit getInstance() {
        if (instance == null) {
            instance = new OcrSDKKit();
        }
        return instance;
    }

    public void initWithConfig(Context context, OcrSDKConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Temporary credentials for the next scan. */
    public void updateFederationToken(String secretId, String secretKey, String token) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
    }

    /**
     * Starts a scan of the given kind. No camera screen is available, so the listener hears on the
     * main thread that the scan was cancelled.
     */
    public <T extends OcrResult> void startProcessOcrResultEntity(Activity activity, OcrType ocrType, CustomConfigUi configUi,
                                                                   Class<T> resultClass, final ISdkOcrEntityResultListener<T> listener) {
        if (listener == null) {
            return;
        }
        final OcrProcessResult processResult = new OcrProcessResult();
        processResult.ocrType = ocrType;
        processResult.errorCode = CODE_USER_CANCEL;
        processResult.errorMessage = "scan cancelled";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProcessFailed(processResult.errorCode, processResult.errorMessage, processResult);
            }
        });
    }

    /** Drops the settings and credentials; the next scan needs initWithConfig again. */
    public void release() {
        context = null;
        config = null;
        secretId = null;
        secretKey = null;
        token = null;
    }
}
