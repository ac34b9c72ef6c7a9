/*
 * Consent page shown before OCR capture. The user must tick the protocol box to enable the agree
 * button, which reports the consent to the server, opens the capture page chosen by the SDK's mode
 * and closes this page. The back key, the top-left button and Home each report cancel code
 * "200100" to the SDK's scan listener and close the page; Home does this through the callback
 * shared with the protocol page. The Home watcher is active only between onResume and onPause.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.AuthUploadRequest;
import com.webank.mbank.ocr.ui.component.HomeKeyWatcher;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class OcrGuideActivity extends Activity {
    private static final String TAG = "FaceGuideActivity";

    private CheckBox protocolCheckBox;
    private HomeKeyWatcher homeKeyWatcher;
    private TextView agreeButton;
    private LinearLayout leftButton;
    private TextView protocolDetails;
    private WbCloudOcrSDK sdk;



    /**
     * Must run before bindListeners, which attaches to the views found here. It also sets sdk,
     * which the back and cancel handlers read. The page starts with the box unticked and the agree
     * button disabled.
     */
    private void initViews() {
        sdk = WbCloudOcrSDK.getInstance();
        homeKeyWatcher = new HomeKeyWatcher(this);
        // Passes this activity, so a Home press finishes this page rather than the protocol page.
        homeKeyWatcher.setCallback(new OcrProtocalActivity.HomeKeyCallback(sdk,this));

        leftButton = findViewById(R.id.wbcf_ocr_protocol_left_button);
        agreeButton = findViewById(R.id.wbcf_ocr_protocal_btn);
        protocolCheckBox = findViewById(R.id.wbcf_ocr_protocal_cb);
        protocolDetails = findViewById(R.id.wbcf_ocr_protocol_details);

        protocolCheckBox.setChecked(false);
        agreeButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
        agreeButton.setEnabled(false);
    }


    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//无上一页了，退出sdk

                WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");
                if (sdk.getIDCardScanResultListener() != null) {
                    WLogger.d(TAG, "回调，退出授权sdk");
                    // Reports the cancel before closing, so the SDK caller learns the flow ended
                    // without a capture. With no listener the page just closes.
                    sdk.getIDCardScanResultListener().onFinish("200100","左上角返回键：用户授权中取消" );
                }

                finish();
            }
        });
        protocolDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转协议详情页面

                WLogger.d(TAG, "点击跳转协议详情页面");
                Intent intent = new Intent();
                intent.setClass(OcrGuideActivity.this,OcrProtocalActivity.class);
                // For a result, so that a Home cancel reported there closes this page too.
                startActivityForResult(intent, 0);
                overridePendingTransition(0, 0);
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入SDK的图片采集界面

                WLogger.d(TAG, "user agreed protocal!");

                startCaptureByMode();

            }
        });
        // Keeps the agree button's look and enabled state in step with the box, so
        // startCaptureByMode can only run once the box is ticked.
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    agreeButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_checked);
                    agreeButton.setEnabled(true);
                } else {
                    agreeButton.setBackgroundResource(R.drawable.wbcf_ocr_protocol_btn_unchecked);
                    agreeButton.setEnabled(false);
                }
            }
        });

        protocolCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WLogger.d(TAG, "protocalCb onclick");
            }
        });
    }


    /**
     * 按识别模式跳转到对应的采集页面
     */
    private void startCaptureByMode() {

        // The upload's outcome reaches only the logging callbacks, so capture starts and this page
        // finishes without waiting for it.
        WLogger.d(TAG,"uploadAuthInfo");
        //上报授权点击页面的信息
        uploadAuthInfo();

        Intent intent = null;

        // Picks the capture page by mode. The two Normal modes open IDCardEditActivity or
        // VehicleLicenseActivity. The scan modes open CaptureActivity, with "ShouldFront" true for
        // a front side, false for a back side, and absent for bank card and driver licence.
        // Example: WBOCRSDKTypeVehicleLicenseBackSide opens CaptureActivity with ShouldFront
        // false.
        WbCloudOcrSDK.WBOCRTYPEMODE wbocrType = WbCloudOcrSDK.getInstance().getModeType();

        if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal.equals(wbocrType)) {//手动采集图片
            intent = new Intent(getApplicationContext(), IDCardEditActivity.class);
        } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide.equals(wbocrType)) {//身份证正面扫描
            intent = new Intent(getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", true);
        } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide.equals(wbocrType)) {//身份证反面扫描
            intent = new Intent(getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
        } else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBankSide.equals(wbocrType)//银行卡扫描
                || WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeDriverLicenseSide.equals(wbocrType)) {//驾驶证扫描
            intent = new Intent(getApplicationContext(), CaptureActivity.class);
        }else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseNormal.equals(wbocrType)) {//车辆证（行驶证）手动采集图片
            intent = new Intent(getApplicationContext(), VehicleLicenseActivity.class);
        }else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseFrontSide.equals(wbocrType)) {//车辆证（行驶证）正面扫描
            intent = new Intent(getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", true);
        }else if (WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeVehicleLicenseBackSide.equals(wbocrType)) {//车辆证（行驶证）反面扫描
            intent = new Intent(getApplicationContext(), CaptureActivity.class);
            intent.putExtra("ShouldFront", false);
        }

        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing here removes the consent page from the back stack, so backing out of capture
        // does not return to it.
        finish();
    }
    /**
     * The callbacks only log, and they may run after this activity has already finished.
     */
    private void uploadAuthInfo() {
        //上报授权信息
        AuthUploadRequest.requestExec("api/auth/upload?version=1.0.0", new WeReq.WeCallback<AuthUploadRequest.AuthUploadResponse>() {
            @Override
            public void onStart(WeReq req) {

            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(WeReq req, AuthUploadRequest.AuthUploadResponse response) {
                WLogger.d(TAG,"upload auth success!");
            }

            @Override
            public void onFailed(WeReq req, int code, int bizCode, String desc, IOException e) {
                WLogger.e(TAG,"upload auth failed!"+desc);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The cancel report below is the same
        // as for the top-left button.
        super.onBackPressed();
        WLogger.d(TAG, "左上角返回键，无上一页，退出授权sdk");
        if (sdk.getIDCardScanResultListener() != null) {
            WLogger.d(TAG, "回调，退出授权sdk");
            sdk.getIDCardScanResultListener().onFinish("200100","左上角返回键：用户授权中取消" );
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The protocol page has already reported the cancel, so this page only finishes, as after
        // its own cancel.
        if (resultCode == RESULT_FIRST_USER) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_cloud_ocr_guide_layout);

        //init view
        initViews();

        //bind listener events
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The watcher is stopped while paused. When the protocol page is on top, only its own
        // watcher reacts to Home, so the cancel is reported once.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stop();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.start();
        }
    }
}
