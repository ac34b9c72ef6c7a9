/*
 * Hosts the order template list. onCreate reads an int "mode" extra, defaulting to MODE_NORMAL,
 * and passes it to a new OrderTemplateListFragment. The fragment is attached to the layout's
 * fragment container and refreshed.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bill.fragment.OrderTemplateListFragment;

public class OrderTemplateListActivity extends CommonFragmentActivity {

	/**
	 * Only these two values are defined here; the mode is passed to the fragment without any
	 * check.
	 */
	public static int MODE_NORMAL = 0;	// 正常模式
	public static int MODE_SELECT = 1;	// 选择模式

	private TextView titleView;

    private void showListFragment(int mode){
        PaginationListFragment listFragment = OrderTemplateListFragment.newInstance(mode);
        // The fragment is bound to this activity and its R.id.lltFragment container before the
        // first refresh.
        listFragment.bindParent(activity, R.id.lltFragment);
        listFragment.refreshListView();
    }

    private void bindListener(){

    }

    private void findViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews(){
    	titleView.setText("常发订单");
        int mode = getIntent().getIntExtra("mode", MODE_NORMAL);
        showListFragment(mode);
    }
	
	public void btnBarBack_Click(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_template_list);
		findViews();
		initViews();
		bindListener();
	}

}
