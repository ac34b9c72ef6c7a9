/*
 * Scans a QR code and returns a MuckScanVO under "OBJECT" with RESULT_OK. The object holds either
 * a driver id or a validated task order number, depending on the role passed in the "INT" extra.
 * handleDecode passes the decoded text to handleScanResult, which reads the driverId and
 * taskOrderNo query parameters. It then returns at once, asks the server to validate the order
 * number, or shows a message and resumes scanning two seconds later through delayHandler. Signers
 * can also type an order number on a separate input screen, and that number is returned without
 * server validation.
 */
package com.tormevik.android.megatron.app.lamuck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.zxing.Result;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamuck.MuckRole;
import com.tormevik.android.megatron.app.bean.lamuck.MuckScanVO;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.qr.QRCapture;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;

/**
 * 运单签收二维码扫描界面
 */
public class LATaskSignerQRCaptureActivity extends QRCapture {

    /**
     * Message code for delayHandler; only this value resumes the preview.
     */
    private static int CONTINUE_PREVIEW_WHAT = 1;

    private View taskOrderNoLayout;

    private int role;//角色

    //返回扫描结果信息到上一页
    private void returnScanResult(MuckScanVO scanVO) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", scanVO);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    //处理扫描结果
    private void handleScanResult(String resultString) {
        // An empty decode shows a message and resumes scanning instead of finishing.
        if (StringUtil.isEmpty((CharSequence) resultString)) {
            showMessage("不是正确的二维码");
            restartPreviewDelayed();
        } else {
            final String driverId, taskOrderNo;
            Uri uri = Uri.parse(resultString);

            driverId = uri.isHierarchical() ? uri.getQueryParameter("driverId") : null;
            taskOrderNo = uri.isHierarchical() ? uri.getQueryParameter("taskOrderNo") : null;
            // For the creator role, a driver id wins and is returned at once. With only an order
            // number it falls through to server validation, and with neither it resumes scanning.
            if (role == MuckRole.TASK_CREATOR.getId()) {
                if (!StringUtil.isNotEmpty((CharSequence) driverId) && !StringUtil.isNotEmpty((CharSequence) taskOrderNo)) {
                    showMessage("未找到对应司机或运输单");
                    restartPreviewDelayed();
                    return;
                } else if (StringUtil.isNotEmpty((CharSequence) driverId)) {
                    MuckScanVO scanVO = new MuckScanVO();
                    scanVO.setDriverId(driverId);
                    returnScanResult(scanVO);
                    return;
                }
            } else if (role == MuckRole.TASK_SIGNER.getId()) {
                if (!StringUtil.isNotEmpty((CharSequence) taskOrderNo)) {
                    showMessage("请扫描正确的运单二维码");
                    restartPreviewDelayed();
                    return;
                }
            } else {
                // Any other role leaves the scan unanswered and does not restart the preview.
                return;
            }
            validateTaskOrderNo(taskOrderNo);
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity; it resumes the camera preview
     * when the delayed message arrives.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONTINUE_PREVIEW_WHAT) {
                continuePreview();
            }
        }
    };

    /**
     * 初始化页面上的控件
     */
    private void initViews() {
        taskOrderNoLayout = findViewById(R.id.lltTaskOrderNo);
    }

    /**
     * 验证运输单是否存在
     */
    private void validateTaskOrderNo(final String taskOrderNo) {
        RequestParams params = new RequestParams();
        params.put("taskOrderNo", taskOrderNo);
        ApiClient client = new ApiClient(this);
        // Success returns the order number as scanned. Failure shows the server's message and
        // resumes scanning. The progress dialog opens in onStart and closes in onFinish.
        client.request("muck/api/taskOrder/validateTaskNo.htm", params, new RequestCallback() {
            @Override
            public void onStart() {
                UCProgressDialog.showProgressDialog(aty);
            }

            @Override
            public void onSuccess(RetMsgInfo msgInfo) {
                MuckScanVO scanVO = new MuckScanVO();
                scanVO.setTaskOrderNo(taskOrderNo);
                returnScanResult(scanVO);
            }

            @Override
            public void onFailure(RetMsgInfo msgInfo) {
                showMessage(msgInfo.getMessage());
                restartPreviewDelayed();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    /**
     * 初始化角色
     */
    private void initRole() {
        // A missing "INT" extra defaults to the creator role, which hides the manual order-number
        // entry; only the signer role shows it.
        role = getIntent().getIntExtra("INT", MuckRole.TASK_CREATOR.getId());
        if (role == MuckRole.TASK_CREATOR.getId()) {
            taskOrderNoLayout.setVisibility(View.GONE);
        } else if (role == MuckRole.TASK_SIGNER.getId()) {
            taskOrderNoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恢复预览（延迟2秒）
     */
    private void restartPreviewDelayed() {
        // Each failure queues one message, and the preview resumes 2000 ms later.
        delayHandler.sendEmptyMessageDelayed(CONTINUE_PREVIEW_WHAT, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_signer_qrcapture;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Resets the inactivity timer and plays the beep and vibration before the text is handled.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultString = result.getText();

        handleScanResult(resultString);
    }

    /**
     * 点击输入运单号事件
     */
    public void onClick_lltTaskOrderNo(View view) {
        LaResourceNavigator.goToInputTaskOrderNo(LATaskSignerQRCaptureActivity.this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The typed number skips validateTaskOrderNo and is returned directly.
                String taskOrderNo = data.getStringExtra("taskOrderNo");
                MuckScanVO scanVO = new MuckScanVO();
                scanVO.setTaskOrderNo(taskOrderNo);
                returnScanResult(scanVO);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before initRole, which uses taskOrderNoLayout.
        initViews();
        initRole();
    }
}
