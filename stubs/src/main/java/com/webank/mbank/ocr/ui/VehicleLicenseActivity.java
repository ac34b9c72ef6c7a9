// Stand-in for the WeBank cloud OCR SDK's vehicle licence photo-pick screen: no recognition engine runs here, so the screen ends the flow at once and tells the SDK's listener the scan could not be done.
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.os.Bundle;

import com.webank.mbank.ocr.WbCloudOcrSDK;

public class VehicleLicenseActivity extends Activity {

    /** Result code of a scan that could not run. */
    public static final String CODE_UNAVAILABLE = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WbCloudOcrSDK.IDCardScanResultListener listener = WbCloudOcrSDK.getInstance().getIDCardScanResultListener();
        if (listener != null) {
            listener.onFinish(CODE_UNAVAILABLE, "识别服务不可用");
        }
        finish();
    }
}
