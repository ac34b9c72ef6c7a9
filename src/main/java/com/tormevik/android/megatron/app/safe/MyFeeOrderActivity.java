/*
 * Shows a menu screen with two rows, one opening the purchase-record list and one opening the
 * invoice-record list, plus a back button that closes it. onCreate sets the layout, finds the
 * views and sets the title, then attaches the listeners. Each listener is guarded by its own
 * lazily created click proxy.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 我的费用订单页面
 */
public class MyFeeOrderActivity extends CommonActivity {

    private Button btnBarBack;
    private TextView tvTitle;

    private LinearLayout lltPurchaseRecord;
    private LinearLayout lltInvoiceManage;

    /**
     * Must run after findViews, since every listener is set on a field that method fills.
     */
    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // One proxy per listener, kept across clicks; a true result from onClickProxy
                // means the click is ignored.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/MyFeeOrderActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });

        lltPurchaseRecord.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/MyFeeOrderActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Only the current activity is passed; this screen adds no filter or type.
                AppRouterTool.goToPurchaseRecordListActivity(activity);
            }
        });
        lltInvoiceManage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/MyFeeOrderActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Opens the invoice-record list. No product type is chosen here, so the start page
                // is left to the router and the target screen.
                AppRouterTool.goToInvoiceManageListActivity(activity);
            }
        });
    }

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        lltPurchaseRecord = (LinearLayout) findViewById(R.id.lltPurchaseRecord);
        lltInvoiceManage = (LinearLayout) findViewById(R.id.lltInvoiceManage);
    }

    private void initViews() {
        tvTitle.setText("用户中心"); // 标题
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fee_order);
        // findViews runs before initViews and bindListeners because both use the fields it fills.
        findViews();
        initViews();
        bindListeners();
    }

}
