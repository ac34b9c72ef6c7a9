/*
 * Same flow as the carrier-order binding screen, but for goods orders. It reads terminalNumber and
 * starsoftId from the intent, builds a goods-order list fragment from them, refreshes it, and
 * attaches it to lltFragment. Its public drawTvOrderTipVisible toggles the tip text between
 * visible and gone.
 */
package com.tormevik.android.megatron.app.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalBindGoodsOrderFragment;

/**
 * 终端绑定货源订单
 *
 */
public class TerminalBindGoodsOrderActivity extends CommonFragmentActivity {

	private TextView tvTitle;
	private TextView tvOrderTip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate because initData attaches a new fragment on every create,
		// including re-creation from saved state.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminal_bind_goods_order);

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
		bindOrderFragment(terminalNumber,starsoftId);
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
	
	/** 
	 * 绑定到订单Fragment列表
	 */
	private void bindOrderFragment(String terminalNumber,String starsoftId) {
		TerminalBindGoodsOrderFragment bindOrderFragment = TerminalBindGoodsOrderFragment.newInstance(terminalNumber,starsoftId);
		// The refresh call comes before bindParent, so loading is requested before the fragment
		// sits in lltFragment.
		bindOrderFragment.refreshListView();
		bindOrderFragment.bindParent(activity, R.id.lltFragment);
	}

	public void drawTvOrderTipVisible(boolean isVisible) {
		tvOrderTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
