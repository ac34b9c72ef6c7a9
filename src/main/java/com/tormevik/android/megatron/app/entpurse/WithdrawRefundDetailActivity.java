/*
 * Shows one withdrawal or refund record passed in through the intent extra "withdrawRefundListVO".
 * onCreate inflates the layout, findViews caches the four text views, and initViews reads the
 * record and hands it to bindData, which fills the transaction number, the formatted amount and a
 * coloured status label. Views must be found before binding, or the setText calls would hit null
 * fields.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawRefundListVO;

/**
 * 提现退款详情页面
 */
public class WithdrawRefundDetailActivity extends CommonActivity {

    private TextView tvTitle;
    private TextView tvRelateTransNo;
    private TextView tvAmount;
    private TextView tvStatus;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_refund_detail);
        findViews();
        initViews();
    }

    /**
     * Maps the status string to a label and a colour. "2" shows 处理中 and "3" shows 失败, each in a
     * parsed hex colour, and "1" shows 成功 in the font_color_1E0B02 resource. Any other value, null
     * included, shows 未知 in that same resource colour, and because equals is called on the
     * literal, a null status cannot throw.
     */
    private void showStatus(String withdrawStatus, TextView tvStatus) {
        int color;
        String statusText;
        if ("2".equals(withdrawStatus)) {
            color = Color.parseColor("#3B83EF");
            statusText = "处理中";
        } else if ("3".equals(withdrawStatus)) {
            color = Color.parseColor("#FF0000");
            statusText = "失败";
        } else if ("1".equals(withdrawStatus)) {
            color = getResources().getColor(R.color.font_color_1E0B02);
            statusText = "成功";
        } else {
            color = getResources().getColor(R.color.font_color_1E0B02);
            statusText = "未知";
        }
        tvStatus.setText(statusText);
        tvStatus.setTextColor(color);
    }

    private void bindData(WithdrawRefundListVO withdrawRefundListVO) {
        // A missing extra leaves the three detail views as laid out in XML; only the title has
        // been set by then.
        if (withdrawRefundListVO == null) {
            return;
        }

        tvRelateTransNo.setText(withdrawRefundListVO.getRelateTransNo());
        tvAmount.setText(DoubleUtil.moneyToFormatDisplayText(withdrawRefundListVO.getAmount()));
        showStatus(withdrawRefundListVO.getStatus(), tvStatus);
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvRelateTransNo = findViewById(R.id.tvRelateTransNo);
        tvAmount = findViewById(R.id.tvAmount);
        tvStatus = findViewById(R.id.tvStatus);
    }

    private void initViews() {
        tvTitle.setText("提现详情");
        WithdrawRefundListVO withdrawRefundListVO = (WithdrawRefundListVO) getIntent().getSerializableExtra("withdrawRefundListVO");
        bindData(withdrawRefundListVO);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }
}
