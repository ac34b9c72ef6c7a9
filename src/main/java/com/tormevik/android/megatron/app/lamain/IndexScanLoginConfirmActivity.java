/*
 * Confirms a login started by scanning a QR code. initViews reads the token from the launching
 * intent and checks its status with the server. The content area is revealed only when that check
 * succeeds or reports an expired code. Confirm sends the same token to confirmLogin and closes the
 * screen on success, while back and cancel just close it. In either request, the expired code
 * (2001) opens a non-cancelable dialog whose OK posts IndexRescanLoginEvent and finishes;
 * LATabMainActivity handles that event by reopening the scanner.
 */
package com.tormevik.android.megatron.app.lamain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.IndexRescanLoginEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：扫码登录确认<br/>
 */
public class IndexScanLoginConfirmActivity extends CommonActivity {

    /**
     * Bound in findViews, which must run before initViews and bindListener because both use these
     * views.
     */
    private Button btnBarBack;
    private TextView tvTitle;
    /**
     * Shown or hidden by checkTokenStatus; until that request answers it keeps whatever visibility
     * the layout gives it.
     */
    private LinearLayout lltContent;
    private Button confirmButton;
    private TextView cancelView;

    /**
     * Read from the launching intent's "token" extra in initViews and sent as is to both the
     * status check and the confirm request; it is null if the extra is absent.
     */
    private String loginToken;

    /**
     * Server error code compared with getErrCode in both failure paths, choosing the expired-code
     * dialog over a plain message.
     */
    private static final String ERROR_CODE_QR_EXPIRED = "2001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_scan_login_confirm);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener(){

        btnBarBack.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept in this listener, so each of the three listeners
            // has its own proxy.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/IndexScanLoginConfirmActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy answers true, the click is dropped and finish is not reached.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        }) ;

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/IndexScanLoginConfirmActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                confirmLogin();

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/IndexScanLoginConfirmActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

    }

    private void findViews(){
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltContent = findViewById(R.id.lltContent);
        confirmButton = findViewById(R.id.btnConfirmLogin);
        cancelView = findViewById(R.id.tvCancelLogin);
    }

    private void confirmLogin(){
        // Shown before the request; onFinish dismisses it.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().confirmLogin(loginToken).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                // Success only closes the screen; no event is posted on this path.
                finish();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                // An expired code gets the blocking dialog; any other failure shows the server
                // message and leaves the screen open, so confirm can be pressed again.
                if(ERROR_CODE_QR_EXPIRED.equals(result.getErrCode())){
                    showQrExpiredDialog();
                }else {
                    showMessage(result.getMessage());
                }
            }
        });
    }

    private void checkTokenStatus(){
        getLoadDialog().show();
        // Sends the stored mobile number together with the token.
        RetrofitManager.createUnicronService().setTokenStatus(PreferUtils.getPersonMobile(),loginToken)
                .enqueue(new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> result) {
                lltContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> result) {
                if(ERROR_CODE_QR_EXPIRED.equals(result.getErrCode())){
                    // An expired code still reveals the content under the dialog; other failures
                    // hide it and show the message instead.
                    lltContent.setVisibility(View.VISIBLE);
                    showQrExpiredDialog();
                }else {
                    lltContent.setVisibility(View.GONE);
                    showMessage(result.getMessage());
                }
            }
        });
    }

    private void initViews(){
        tvTitle.setText("扫码登录");

        loginToken = getIntent().getStringExtra("token");
        // Started here, right after the token is read, so the status request always carries it.
        checkTokenStatus();
    }

    private void showQrExpiredDialog(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText("二维码已过期，请刷新二维码重新扫描");
        // With the cancel button removed and back or outside touches disabled below, pressing OK
        // is the only way out of the dialog.
        commonDialog.removeCancelBtn();
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Received by LATabMainActivity.onIndexRescanLoginEvent, which opens the scanner
                // again; this screen then finishes.
                EventBus.getDefault().post(new IndexRescanLoginEvent());
                finish();
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

}
