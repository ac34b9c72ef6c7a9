/*
 * Shows an identity-verification menu with two entries: one opens phone verification and the other
 * opens face verification, both through AppRouterTool. onCreate inflates the layout and then runs
 * findViews, initViews and bindListener in that order, because the later two use the views the
 * first looks up. The screen closes on the back button or when it is delivered a
 * ChangePhoneNumberEvent.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.ChangePhoneNumberEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticationActivity extends CommonActivity {

    private TextView tvTitle;
    private LinearLayout lltAuthenticationPhone;
    private LinearLayout lltAuthenticationFace;

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event. Any ChangePhoneNumberEvent ends this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePhoneNumberEvent(ChangePhoneNumberEvent event) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * Public, with a single View parameter, which is the form a layout onClick attribute requires.
     * Changing the signature would break such a binding.
     */
    public void btnBarBack_Click(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        lltAuthenticationPhone.setOnClickListener(new View.OnClickListener() {
            // Each listener holds its own ClickMethodProxy. It is created on the first click and
            // kept for later clicks, so whatever it records belongs to this view only.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The parameter names this listener's class and method. When onClickProxy returns
                // true, the click is dropped and no navigation happens.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/AuthenticationActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToPhoneAuthenticationActivity(activity);
            }
        });
        lltAuthenticationFace.setOnClickListener(new View.OnClickListener() {
            // Same pattern as the phone entry, with its own proxy instance and its own class-name
            // string.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/AuthenticationActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToFaceAuthenticationActivity(activity);
            }
        });

    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltAuthenticationPhone = findViewById(R.id.lltAuthenticationPhone);
        lltAuthenticationFace = findViewById(R.id.lltAuthenticationFace);
    }

    private void initViews() {
        tvTitle.setText("身份验证");
    }


}
