/*
 * Shows the tracking nodes of one waybill. newInstance stores the waybill number and type in the
 * arguments. onCreateView binds the RecyclerView and runs initViews, which reads those values,
 * builds the list and adapter, and calls loadTrackList. It then attaches the click handler, which
 * needs the adapter that initViews just created. loadTrackList builds a query from the waybill
 * number, the order type and a client-side code chosen from the stored user role. It then replaces
 * the list contents with the reply. Tapping a node's arrival-details button opens the arrival
 * details for that node's bizId.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderTrackQueryVO;
import com.tormevik.android.megatron.app.bill.adapter.NodeListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 货单详情-节点列表Fragment
 */
public class OrderDetailsNodeListFragment extends CommonFragment {

    private RecyclerView recyclerView;

    /**
     * Read from the arguments in initViews; stays null without a bundle and is then sent as the
     * query's bizId.
     */
    private String           orderNumber;// 货单
    /**
     * Passed unchanged into the query; null when absent from the arguments.
     */
    private String           orderType;// 货单类型
    private List<OrderTrackQueryVO> dataList;
    private NodeListAdapter adapter;

    private void setItemClickListener() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Only the arrival-details button is handled, and taps on any other view in the
                // row are ignored; position indexes dataList, the list handed to the adapter.
                if(view.getId() == R.id.btnArrivalDetails){
                    AppRouterTool.goToArrivalDetailsActivity(activity,dataList.get(position).getBizId());
                }
            }
        });
    }

    private void loadTrackList() {
        OrderTrackQueryDTO queryDTO = new OrderTrackQueryDTO();
        queryDTO.setBizId(orderNumber);
        // The flag from PreferUtils is read on every load, so a refresh after the role changes
        // sends the other code; every user not flagged as a goods enterprise gets the carrier
        // code.
        if (PreferUtils.isGoodsEnt()) {
            queryDTO.setNodeClientType("HZ");//发货方
        } else {
            queryDTO.setNodeClientType("CYS");//承运方
        }
        queryDTO.setOrderType(orderType);

        RetrofitManager.createBillService()
                .trackQuery(queryDTO)
                .enqueue(new MegatronCallback<List<OrderTrackQueryVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<OrderTrackQueryVO>> response) {
                        List<OrderTrackQueryVO> data = response.getData();
                        // A null payload keeps the current nodes, and an empty list clears them.
                        if (data != null) {
                            dataList.clear();
                            dataList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<List<OrderTrackQueryVO>> response) {
                        // Failure only shows the server message; the list is left as it was.
                        showMessage(response.getMessage());
                    }
                });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNumber = bundle.getString("orderNumber");
            orderType = bundle.getString("orderType");
        }

        // Created before loadTrackList runs, because the success callback clears and fills this
        // list.
        dataList = new ArrayList<>();
        adapter = new NodeListAdapter(activity);
        adapter.setDataList(dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        loadTrackList();
    }

    /**
     * 创建实例对象
     * @param orderNumber   货单号
     * @param orderType   货单类型
     */
    public static OrderDetailsNodeListFragment newInstance(String orderNumber, String orderType) {
        OrderDetailsNodeListFragment fragment = new OrderDetailsNodeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber", orderNumber);
        bundle.putString("orderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_details_node_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        initViews();
        // Has to come after initViews, since the adapter is null until initViews creates it.
        setItemClickListener();
        return rootView;
    }

    /**
     * Re-sends the same waybill number and type from the arguments; only the client-side code can
     * differ between calls.
     */
    public void onRefreshView() {
        loadTrackList();
    }
}
