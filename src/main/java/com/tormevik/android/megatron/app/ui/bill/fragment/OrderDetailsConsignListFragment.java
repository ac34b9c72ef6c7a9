/*
 * Shows the consign order list layout for one order: newInstance puts the order id in the
 * arguments under "orderId", and onCreateView inflates the layout without attaching it to the
 * container.
 */
package com.tormevik.android.megatron.app.ui.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

/**
 * 运单详情整车订单列表
 */
public class OrderDetailsConsignListFragment extends CommonFragment {

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; data is
     * passed in through newInstance and the arguments bundle instead.
     */
    public OrderDetailsConsignListFragment() {
    }

    public static OrderDetailsConsignListFragment newInstance(String orderId) {
        OrderDetailsConsignListFragment fragment = new OrderDetailsConsignListFragment();

        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details_consign_list, container, false);
    }

    public void onRefreshView() {

    }
}
