/*
 * Shows the verified name and ID-card number passed in through the "realNameAuditVO" intent extra.
 * The title bar's right-hand button becomes a re-verify entry that is visible only when the card's
 * expiry date counts as expired, and tapping it routes to the verification screen. onCreate must
 * call findViews before initViews and bindListener, because both use the views it looks up. Any
 * RealNameVerifyEvent delivered to this screen closes it.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameAuditVO;
import com.tormevik.android.megatron.app.bean.laset.info.RealNameVerifyEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laset.util.RealNameExpireRemindUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证审核成功界面
 */
public class RealNameAuditResultActivity extends CommonActivity {
    private TextView titleView;
    private TextView realNameView;
    private TextView idCardNumberView;
    private Button reVerifyButton;
    private RealNameAuditVO realNameAuditVO;

    public void btnBarBack_Click(View v) {
        finish();
    }

    private void bindListener() {
        reVerifyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and kept by this listener, so later taps
                // share its state; when onClickProxy returns true the tap is dropped as a repeat.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The class path, the method name and the tapped view as the only argument
                // describe this call to the proxy.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/RealNameAuditResultActivity$1",
                        "onClick", new Object[]{v});
                // 防止重复点击
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToRealNameVerify(activity);
            }
        });
    }

    private void showAuditInfo() {
        // Without the extra, the labels keep their layout text and the button keeps its layout
        // visibility.
        if (realNameAuditVO != null) {
            realNameView.setText(realNameAuditVO.getName());
            idCardNumberView.setText(realNameAuditVO.getIdCardNumber());
            // Only the button depends on the expiry check; name and number are shown either way.
            if (RealNameExpireRemindUtil.isCertificateExpire(realNameAuditVO.getIdCardExpireDate())) {
                reVerifyButton.setVisibility(View.VISIBLE);
            } else {
                reVerifyButton.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        realNameView = (TextView) findViewById(R.id.tvRealName);
        idCardNumberView = (TextView) findViewById(R.id.tvIDCardNumber);
        reVerifyButton = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        titleView.setText("认证信息");
        reVerifyButton.setText("重新认证");
        // Removes any drawables on the shared title button so that only the re-verify text shows.
        reVerifyButton.setCompoundDrawables(null, null, null, null);
        realNameAuditVO = (RealNameAuditVO) getIntent().getSerializableExtra("realNameAuditVO");
        showAuditInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_audit_result);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameVerifyEvent(RealNameVerifyEvent event) {
        finish();
    }

}
