/*
 * Shows the user's current phone number in formatted form, before they start changing it. The
 * number comes from the "originalPhone" extra. Close finishes the page, and next passes the same
 * number on to the screen where the new number is entered. When immersion is enabled, the close
 * button is moved below the status bar.
 */
package com.tormevik.android.megatron.app.lalogin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SubmitButton;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 更换手机号
 */
public class UpdatePhoneHintActivity extends CommonActivity {
    private ImageView closeButton;
    private SubmitButton nextButton;
    private TextView phoneText;
    /**
     * May be null when the extra is missing; it is still passed on to the next screen as is.
     */
    private String originalPhone;

    private void bindListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneHintActivity$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/UpdatePhoneHintActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Forwards the unformatted original number, not the spaced text shown on screen.
                AppRouterTool.goToUpdatePhoneInputNewPhoneActivity(activity, originalPhone);
            }
        });
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.imvClose);
        nextButton = (SubmitButton) findViewById(R.id.btnNext);
        phoneText = (TextView) findViewById(R.id.tvPhone);
    }

    private void initViews() {
        originalPhone = getIntent().getStringExtra("originalPhone");
        // A null or empty number leaves the phone text as the layout's default.
        if (StringUtils.isNotEmpty(originalPhone)) {
            phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(originalPhone));
        }

        drawImvCloseMarginTop();
    }

    /**
     * Adds the status bar height to the close button's existing top margin. Repeat calls add it
     * again, and the cast requires a RelativeLayout parent.
     */
    public void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            int statusBarHeight = DensityUtils.getStatusBarHeight(activity);
            layoutParams.topMargin += statusBarHeight;
            closeButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_hint);

        findViews();
        initViews();
        bindListener();
    }
}
