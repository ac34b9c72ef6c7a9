// Stand-in for the Megvii Face++ licence manager: the licence server can't be reached here, so every licence request is refused.
package com.megvii.licensemanager.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseManager {

    /** Failure code: no licence was granted. */
    public static final int CODE_REFUSED = -1;

    private final Context context;

    public LicenseManager(Context context) {
        this.context = context;
    }

    /**
     * Asks the licence server for a licence for this device (uuid) and the given API key. The
     * request is always refused; the callback hears it on the main thread.
     */
    public void takeLicenseFromNetwork(String uuid, String apiKey, String apiSecret, final TakeLicenseCallback callback) {
        if (callback == null) {
            return;
        }
        final byte[] reason = "licence refused".getBytes();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(CODE_REFUSED, reason);
            }
        });
    }

    public interface TakeLicenseCallback {

        void onSuccess();

        void onFailed(int code, byte[] message);
    }
}
