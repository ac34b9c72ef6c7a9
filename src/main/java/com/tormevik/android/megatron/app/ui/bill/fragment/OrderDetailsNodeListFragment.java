/*
 * Shows the arrival node list layout for one order: newInstance stores the order number and order
 * type as strings in the arguments, and onCreateView inflates the layout without attaching it to
 * the container.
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
 * 订单详情到达节点列表
 */
public class OrderDetailsNodeListFragment extends CommonFragment {

    public OrderDetailsNodeListFragment() {
    }

    /**
     * Both values go into the arguments bundle under the keys "orderNumber" and "orderType", which
     * the system keeps when it recreates the fragment.
     */
    public static OrderDetailsNodeListFragment newInstance(String orderNumber, String orderType) {
        OrderDetailsNodeListFragment fragment = new OrderDetailsNodeListFragment();

        Bundle args = new Bundle();
        args.putString("orderNumber", orderNumber);
        args.putString("orderType", orderType);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_details_node_list, container, false);
    }

    public void onRefreshView() {

    }
}
