/*
 * Help screen with two ways out for a phone number passed in the "phone" extra: real-name login or
 * changing the bound phone. Each option forwards the same number to its next screen. Each click is
 * first passed through a ClickMethodProxy held by that listener, and the click is dropped when the
 * proxy returns true.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EncounterProblemActivity extends CommonActivity{

    private TextView titleView;
    private LinearLayout realNameLoginLayout;
    private LinearLayout updatePhoneLayout;

    /**
     * Null if the extra is missing; it is forwarded as is.
     */
    private String phone; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encounter_problem);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView=findViewById(R.id.tvTitle);
        realNameLoginLayout=findViewById(R.id.lltRealNameLogin);
        updatePhoneLayout=findViewById(R.id.lltUpdatePhone);
    }

    private void initViews() {
        titleView.setText("遇到问题");
        phone = getIntent().getStringExtra("phone");
    }

    private void bindListener() {
        realNameLoginLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener instance, so
                // it sees every later click on the same view.
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // debounce: ignore repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/EncounterProblemActivity$1",
                        "onClick", new Object[]{v});
                // True means the click is dropped, so no second screen is pushed.
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToRealNameLoginInputPhoneActivity(activity,phone);
            }
        });

        updatePhoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                // Uses a different key from the first listener, so the two options are tracked
                // separately.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/EncounterProblemActivity$2",
                        "onClick", new Object[]{v});
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToUpdatePhoneInputOldActivity(activity,phone);
            }
        });
    }

    /**
     * Public with one View parameter, the signature Android accepts for a handler named in a
     * layout's android:onClick.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
