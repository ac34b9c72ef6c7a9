/*
 * Screen that lists waybills to bind to a terminal. It reads the terminalNumber and starsoftId
 * extras from the launching intent, creates a TerminalBindConsignOrderFragment for them, starts
 * its first load and places it in the lltFragment container. The public drawTvOrderTipVisible lets
 * other code show or hide the tip line above the list.
 */
package com.tormevik.android.megatron.app.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalBindConsignOrderFragment;

/**
 * 功能描述：绑定运单
 */
public class TerminalBindConsignOrderActivity extends CommonFragmentActivity {

    private TextView titleView;
    private TextView orderTipView;

    /**
     * The fragment is asked to refresh before it is attached to the container.
     */
    private void showConsignOrderFragment(String terminalNumber, String starsoftId){
        PaginationListFragment listFragment = TerminalBindConsignOrderFragment
                .newInstance(terminalNumber, starsoftId);
        listFragment.refreshListView();
        listFragment.bindParent(activity, R.id.lltFragment);
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        orderTipView = findViewById(R.id.tvOrderTip);
    }

    private void initViews() {
        titleView.setText("绑定运单");

        // Missing extras arrive as null and are passed to the fragment unchanged.
        String terminalNumber = getIntent().getStringExtra("terminalNumber");
        String starsoftId = getIntent().getStringExtra("starsoftId");
        showConsignOrderFragment(terminalNumber, starsoftId);
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * GONE removes the tip from the layout instead of leaving an empty gap.
     */
    public void drawTvOrderTipVisible(boolean visible){
        orderTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_bind_consign_order);

        // findViews must run first because initViews writes to titleView.
        findViews();
        initViews();
    }
}
