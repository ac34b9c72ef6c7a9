/*
 * Lists agency waybills in one order state, taken from the intent extra "orderState". The state's
 * name becomes the title when present. The same state, null included, goes to a new list fragment,
 * which is added to the container and then told to load.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bill.fragment.CarrierAgencyOrderListFragment;

/**
 * 代理运单状态列表页面
 */
public class CarrierAgencyOrderStateListActivity extends CommonFragmentActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_agency_order_state_list);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void initViews() {
        OrderState orderState = (OrderState) getIntent().getSerializableExtra("orderState");
        if (orderState != null) {
            // A null state keeps the layout's default title, but the fragment below is still
            // created.
            titleView.setText(orderState.getName());
        }
        addOrderListFragment(orderState);
    }

    private void addOrderListFragment(OrderState orderState) {
        CarrierAgencyOrderListFragment listFragment = CarrierAgencyOrderListFragment.newInstance(orderState);
        // refreshListView runs right after commit() has scheduled the add.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.lltFragment, listFragment)
                .commit();
        listFragment.refreshListView();
    }

    private void bindListener() {
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

}
