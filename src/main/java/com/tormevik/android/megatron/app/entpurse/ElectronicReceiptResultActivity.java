/*
 * Shows the email address that an electronic receipt was sent to, read from the intent extra
 * "email", under the receipt title. The confirm button and the bar back button both just close the
 * screen. onCreate runs findViews, initViews and bindListener in that order because each later
 * step uses the views that findViews assigns.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 电子回单，发送邮箱成功界面
 */
public class ElectronicReceiptResultActivity extends CommonActivity {

    private TextView titleView;
    private TextView emailView;
    private Button confirmButton;


    private void bindListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptResultActivity$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this click; otherwise the screen closes.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        emailView = (TextView) findViewById(R.id.tvEmail);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
    }

    private void initViews() {
        // A missing extra yields null, which setText displays as empty text.
        String email = getIntent().getStringExtra("email");
        emailView.setText(email);
        titleView.setText("电子回单");
    }

    /**
     * 返回
     */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_receipt_result);

        findViews();
        initViews();
        bindListener();
    }
}
