/*
 * Gets the temporary OCR credentials from the server and hands them to a caller's callback.
 * request enqueues the federation-token call. On success the answer's data string is parsed with
 * Gson into an OCRFederationToken, and its credentials are checked before they are passed on. A
 * failed request and incomplete credentials both end in onError.
 */
package com.tormevik.android.megatron.app.uniapp.tool;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.ocr.bean.OCRFederationToken;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

/**
 * 获取腾讯OCR识别所需的临时密钥（每次识别前重新获取）
 */
public class OcrCredentialsTool {

    /**
     * Both onSuccess and onFailure end in a call to one of these two methods.
     */
    public interface Callback {

        void onCredentials(OCRFederationToken.CredentialsBean credentials);

        void onError();
    }

    public static void request(Context context, final Callback callback) {
        RetrofitManager.createUnicronService().getFederationToken().enqueue(new MegatronCallback<String>(context) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                // Gson gives null for a null or empty data string. The next line then makes the
                // credentials null, so the callback gets onError.
                OCRFederationToken token = new Gson().fromJson(response.getData(), OCRFederationToken.class);
                OCRFederationToken.CredentialsBean credentials = token == null ? null : token.getCredentials();
                // All three temporary values are needed to start a scan.
                if (credentials == null || TextUtils.isEmpty(credentials.getTmpSecretId())
                        || TextUtils.isEmpty(credentials.getTmpSecretKey()) || TextUtils.isEmpty(credentials.getToken())) {
                    callback.onError();
                } else {
                    callback.onCredentials(credentials);
                }
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                // The failed response is not passed on: the caller only learns that no credentials
                // came.
                callback.onError();
            }
        });
    }
}
