/*
 * Entry screen for the user's fees. The back button closes it, and two rows open the purchase
 * record list and the invoice management list through AppRouterTool. It holds no data and makes no
 * requests.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 我的费用页
 */
public class MyFeeOrderActivity extends CommonActivity {

    private Button btnBarBack;// 返回按钮
    private TextView tvTitle;// 页面标题
    private LinearLayout lltPurchaseRecord;// 采购记录
    private LinearLayout lltInvoiceManage;// 发票管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fee_order);
        findViews();
        // Views are looked up before initViews sets the title and before listeners are attached to
        // them.
        initViews();
        bindListeners();
    }

    private void findViews() {
        btnBarBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        lltPurchaseRecord = findViewById(R.id.lltPurchaseRecord);
        lltInvoiceManage = findViewById(R.id.lltInvoiceManage);
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltPurchaseRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither row passes any data to the router, only the current activity.
                AppRouterTool.goToPurchaseRecordListActivity(activity);
            }
        });
        lltInvoiceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToInvoiceManageListActivity(activity);
            }
        });
    }

    private void initViews() {
        tvTitle.setText("用户中心");

    }
}
