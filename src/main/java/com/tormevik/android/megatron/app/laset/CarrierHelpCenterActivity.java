/*
 * Shows a help centre with two rows: one opens a carrier problem page and the other an operation
 * guide, both through WebRouterTool. onCreate inflates the layout, then looks up views, sets the
 * title and attaches click listeners, in that order because the later steps use the fields that
 * findViews fills.
 */
package com.tormevik.android.megatron.app.laset;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 帮助中心
 */
public class CarrierHelpCenterActivity extends CommonActivity {

    /**
     * Title bar text view. findViews assigns it and initViews sets it, so initViews must run after
     * findViews.
     */
    private TextView titleView;
    private LinearLayout problemLayout;
    private LinearLayout operationGuideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_help_center);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * Replaces the base immersion setup with a white status bar and a white navigation bar.
     */
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        problemLayout = findViewById(R.id.lltProblem);
        operationGuideLayout = findViewById(R.id.lltOperationGuide);
    }

    private void initViews() {
        titleView.setText("帮助中心");
    }

    private void bindListener() {
        problemLayout.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and then kept by this listener, so any state the proxy
            // holds carries over between clicks of this one row.
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				// When onClickProxy returns true the click is consumed here and no page opens. The
				// string names this anonymous listener class and its method.
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/CarrierHelpCenterActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                WebRouterTool.goToCarrierProblem(activity);
            }
        });

        operationGuideLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy = null;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/CarrierHelpCenterActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }

                // The guide row follows the same proxy check as the problem row and differs only
                // in the route it opens.
                WebRouterTool.goToCarrierOperationGuide(activity);
            }
        });
    }

    /**
     * Title-bar back handler. It just finishes, so the user returns to whatever screen is below in
     * the back stack.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }
}
