// Stand-in for the WeBank cloud OCR SDK: reporting the user's consent to the WeBank server; no network to it here, so every request fails with "no network".
package com.webank.mbank.ocr.net;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

public class AuthUploadRequest {

    /** Network-level failure: the server could not be reached. */
    public static final int CODE_NETWORK = -1;

    public static void requestExec(final String path, final WeReq.WeCallback<AuthUploadResponse> callback) {
        if (callback == null) {
            return;
        }
        final WeReq req = new WeReq() {
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(req);
                callback.onFailed(req, CODE_NETWORK, 0, "no network", new IOException("no network: " + path));
                callback.onFinish();
            }
        });
    }

    /** The server's answer to a consent upload. */
    public static class AuthUploadResponse {
    }
}
