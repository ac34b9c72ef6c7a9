/*
 * Hosts a carrier-order list fragment used to bind a terminal, passing it the terminalNumber and
 * starsoftId extras from the launching intent. The fragment is created, asked to refresh its list,
 * and attached to the lltFragment container. drawTvOrderTipVisible is public, so code outside this
 * class can show or hide the tip text above the list.
 */
package com.tormevik.android.megatron.app.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalBindCarrierOrderFragment;

/**
 * 终端绑定承运订单
 *
 */
public class TerminalBindCarrierOrderActivity extends CommonFragmentActivity {

    private TextView tvTitle;
    private TextView tvOrderTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, where saved fragments would otherwise be restored, because
        // initData adds a new fragment on every create.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_bind_carrier_order);
        initViews();
        initData();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        tvOrderTip = findViewById(R.id.tvOrderTip);
    }

    private void initData() {
        tvTitle.setText("绑定订单");

        String terminalNumber = getIntent().getStringExtra("terminalNumber");
        String starsoftId = getIntent().getStringExtra("starsoftId");
        bindOrderFragment(terminalNumber, starsoftId);
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 绑定到订单Fragment列表
     */
    private void bindOrderFragment(String terminalNumber, String starsoftId) {
        TerminalBindCarrierOrderFragment bindOrderFragment = TerminalBindCarrierOrderFragment.newInstance(terminalNumber, starsoftId);
        // The refresh is requested before bindParent attaches the fragment to the container.
        bindOrderFragment.refreshListView();
        bindOrderFragment.bindParent(activity, R.id.lltFragment);
    }

    public void drawTvOrderTipVisible(boolean isVisible) {
        // false uses GONE rather than INVISIBLE, so the tip gives up its space in the layout.
        tvOrderTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
