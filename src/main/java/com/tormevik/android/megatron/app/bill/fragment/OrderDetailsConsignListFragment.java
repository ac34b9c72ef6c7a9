/*
 * Loads and lists the consignments that belong to one order. newInstance stores the order id in
 * the arguments bundle, and onCreateView binds the RecyclerView before calling initViews.
 * initViews reads the id, creates the row list and adapter, and sends the first request.
 * requestConsignList asks the bill service for the consignments of that id, then clears and
 * refills the same list object and tells the adapter to redraw. onRefreshView repeats that
 * request, so it depends on initViews having created the list and adapter.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsConsignListVO;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsConsignListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 货单详情-货单列表Fragment
 */
public class OrderDetailsConsignListFragment extends CommonFragment {

    private RecyclerView recyclerView;

    /**
     * Stays null when the fragment was created without an arguments bundle, and is then sent to
     * the service as it is.
     */
    private String              orderId;// 订单id
    private List<OrderDetailsConsignListVO> dataList;
    private OrderDetailsConsignListAdapter  adapter;

    private void requestConsignList() {
        RetrofitManager.createBillService()
                .consignByOrderId(orderId)
                .enqueue(new MegatronCallback<List<OrderDetailsConsignListVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<OrderDetailsConsignListVO>> response) {
                        List<OrderDetailsConsignListVO> data = response.getData();
                        // A null payload leaves the rows already shown untouched, while an empty
                        // list clears them.
                        if (data != null) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<OrderDetailsConsignListVO>> response) {
                        // On failure the server message is shown and the previous rows stay on
                        // screen.
                        showMessage(response.getMessage());
                    }
                });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }

        // Must exist before requestConsignList runs, because its success callback writes into this
        // list and the adapter.
        dataList = new ArrayList<>();
        adapter = new OrderDetailsConsignListAdapter(activity);
        adapter.setDataList(dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        requestConsignList();
    }

    /**
     * 创建实例对象
     * @param orderId   订单id
     */
    public static OrderDetailsConsignListFragment newInstance(String orderId) {
        OrderDetailsConsignListFragment fragment = new OrderDetailsConsignListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_details_consign_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initViews();
        return rootView;
    }

    /**
     * Only valid after onCreateView; called earlier, a successful reply would find dataList and
     * adapter still null.
     */
    public void onRefreshView() {
        requestConsignList();
    }
}
