// Stand-in for the Tencent Cloud face verification SDK (huiyan): the verification service and camera can't be reached here, so opening a session fails with a network error and a started verification ends with that error.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    /** Error domain for a session that could not reach the verification service. */
    public static final String DOMAIN_GET_INFO_NETWORK = "WBFaceErrorDomainGetInfoNetwork";

    private static WbCloudFaceVerifySdk instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bundle data;

    public static synchronized WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            instance = new WbCloudFaceVerifySdk();
        }
        return instance;
    }

    /** Opens a session with the order data in the bundle ("inputData" holds an InputData). */
    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        this.data = data;
        if (listener == null) {
            return;
        }
        final WbFaceError error = networkError();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(error);
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        if (listener == null) {
            return;
        }
        final WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setSuccess(false);
        InputData inputData = data == null ? null : (InputData) data.getSerializable("inputData");
        if (inputData != null) {
            result.setOrderNo(inputData.orderNo);
        }
        result.setError(networkError());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(result);
            }
        });
    }

    public void release() {
        data = null;
    }

    private static WbFaceError networkError() {
        return new WbFaceError(DOMAIN_GET_INFO_NETWORK, "41101", "network unavailable", "no network");
    }

    /** The order and user data a verification is made for. */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String userId;
        public final String appId;
        public final String version;
        public final String name;
        public final String idNo;
        public final String phone;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String orderNo, String userId, String appId, String version, String name, String idNo,
                         String phone, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.appId = appId;
            this.version = version;
            this.name = name;
            this.idNo = idNo;
            this.phone = phone;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
