/*
 * Shows the order details info layout: newInstance writes the given OrderDetailsVO into the
 * arguments as a Serializable under "detailsVO", and onCreateView inflates the layout and keeps
 * the view in rootView.
 */
package com.tormevik.android.megatron.app.ui.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragment;

public class OrderDetailsInfoFragment extends CommonFragment {

    private View rootView;


    public OrderDetailsInfoFragment() {
    }

    public static OrderDetailsInfoFragment newInstance(OrderDetailsVO detailsVO) {
        OrderDetailsInfoFragment fragment = new OrderDetailsInfoFragment();

        Bundle args = new Bundle();
        // The details object must be Serializable to go into the bundle; it is stored in the
        // arguments, not in a field, so it survives the fragment being recreated.
        args.putSerializable("detailsVO", detailsVO);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_order_details_info, container, false);

        return rootView;
    }

    public void onRefreshView(OrderDetailsVO detailsVO) {

    }
}
