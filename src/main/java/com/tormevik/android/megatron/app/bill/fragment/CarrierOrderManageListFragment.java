/*
 * Shows one status tab of the carrier's order list, fetched page by page from the server. Setup
 * matches the consign-order list: the search type comes from the arguments, and the adapter and
 * this fragment as request proxy are handed to the pagination base class. onRequestData sends the
 * search type as the order state with each page. Row taps either dial the first passing point's
 * phone or open order details. The accept and refuse buttons open dialogs; per the comment on the
 * button listener, those dialogs report their result through a refresh event.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageSearchType;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bill.adapter.CarrierOrderManageListAdapter;
import com.tormevik.android.megatron.app.bill.widget.CarrierOrderReceivingDialog;
import com.tormevik.android.megatron.app.bill.widget.CarrierRefuseOrderDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import java.util.List;

/**
 * 承运方-订单管理-按状态查询的订单列表
 */
public class CarrierOrderManageListFragment extends PaginationListFragment<CarrierOrderManageListVO> implements PaginationListFragment.RequestProxy {

    private CarrierOrderManageListAdapter listAdapter;

    /**
     * Read from the arguments in initViews; null means the order-state field is left out of the
     * request.
     */
    private CarrierOrderManageSearchType searchType;

    /**
     * A null search type is allowed and is stored in the bundle as is.
     */
    public static CarrierOrderManageListFragment newInstance(CarrierOrderManageSearchType searchType) {
        CarrierOrderManageListFragment fragment = new CarrierOrderManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout id is set before the base onCreateView runs. bindListener uses the
        // listAdapter that initViews creates, so the two calls must stay in this order.
        setLayoutId(R.layout.fragment_pagination_list);
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListener();
        return contentView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = (CarrierOrderManageSearchType) bundle.getSerializable("searchType");
        }
        listAdapter = new CarrierOrderManageListAdapter(activity);
        setAdapter(listAdapter);
        setRequestProxy(this);
    }

    private void bindListener() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The row is looked up by position in the base class's data list at tap time.
                CarrierOrderManageListVO itemVO = getDataList().get(position);
                // The phone icon and the rest of the row share one listener and are told apart by
                // view id.
                if (view.getId() == R.id.imvCallSend) {
                    // 联系发货方：装货地（第一个途经点）的联系电话
                    List<PassingPointVO> points = itemVO.getPassingPointList();
                    // An order with no passing points has no number to dial, so the tap does
                    // nothing.
                    if (points != null && points.size() > 0) {
                        SystemTool.goToDialingInterface(activity, points.get(0).getPhoneCall());
                    }
                } else {
                    // Any tap outside the phone icon opens the order's details.
                    AppRouterTool.goToOrderDetailsActivity(activity, itemVO.getOrderId());
                }
            }
        });

        // 接单/退回的结果由对话框发出 CarrierOrderManageListRefreshEvent，列表页据此刷新
        listAdapter.setOnButtonClickListener(new CarrierOrderManageListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, CarrierOrderManageListVO order) {
                if (view.getId() == R.id.btnOrder) {
                    // The fragment passes only the order id; it does not change the list itself
                    // after showing the dialog.
                    new CarrierOrderReceivingDialog(activity, order.getOrderId()).show();
                } else if (view.getId() == R.id.btnRefuse) {
                    new CarrierRefuseOrderDialog(activity, order.getOrderId()).show();
                }
            }
        });
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        CarrierOrderManageListDTO requestDTO = new CarrierOrderManageListDTO();
        requestDTO.setPageIndex(requestPage);
        requestDTO.setPageSize(pageSize);
        if (searchType != null) {
            // The tab's value goes in the orderState field, whereas the consign-order list sends
            // its value as searchType.
            requestDTO.setOrderState(searchType.getValue());
        }
        RetrofitManager.createBillService().getCarrierOrderManageList(requestDTO).enqueue(new MegatronCallback<List<CarrierOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarrierOrderManageListVO>> result) {
                // Each callback uses the requestPage it was started with, so a slow response is
                // still reported against its own page.
                requestSuccess(result.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<CarrierOrderManageListVO>> result) {
                // A failed page only shows the server message; rows already loaded stay as they
                // are.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(requestPage);
            }
        });
    }
}
