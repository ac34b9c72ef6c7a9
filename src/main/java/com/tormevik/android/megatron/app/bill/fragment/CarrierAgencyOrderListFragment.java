/*
 * Shows a paged list of carrier orders for one OrderState. Each page is loaded through the bill
 * service with the current keyword, and the results are handed to PaginationListFragment through
 * requestSuccess and requestFinish. The state comes from the arguments set by newInstance and is
 * read in initViews, which also installs the adapter and registers this fragment as the request
 * proxy. A row tap either dials the first passing point's phone or opens order details. A button
 * tap opens a refuse dialog, starts car selection and then the send-car screen, or falls back to
 * order details. Two EventBus events reload the list, and a search host can hide the search bar
 * and set a keyword.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierAgencyOrderListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListDTO;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bill.CarrierAgencyOrderSearchListActivity;
import com.tormevik.android.megatron.app.bill.CarrierOrderDetailsActivity;
import com.tormevik.android.megatron.app.bill.adapter.CarrierAgencyOrderListAdapter;
import com.tormevik.android.megatron.app.bill.widget.CarrierRefuseOrderDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 承运方待办订单列表（按订单状态），顶部搜索框进入搜索页；搜索页复用本列表并隐藏搜索框
 */
public class CarrierAgencyOrderListFragment extends PaginationListFragment<CarrierOrderManageListVO> implements PaginationListFragment.RequestProxy {

    private View rootView;
    private LinearLayout lltSearch;
    private CarrierAgencyOrderListAdapter listAdapter;
    /**
     * Null when no arguments were supplied. In that case requests carry no state filter, and the
     * search screen receives a null extra.
     */
    private OrderState orderState;
    private String keyword;// 搜索关键字
    /**
     * Records a hideLltSearch call that arrived before lltSearch existed; initViews reads it once.
     */
    private boolean searchHidden;

    public static CarrierAgencyOrderListFragment newInstance(OrderState orderState) {
        CarrierAgencyOrderListFragment fragment = new CarrierAgencyOrderListFragment();
        Bundle bundle = new Bundle();
        // The state travels as a Serializable argument, so it comes back with the fragment's
        // arguments when the fragment is recreated.
        bundle.putSerializable("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    // CommonFragment registers this fragment with EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierAgencyOrderListRefreshEvent(CarrierAgencyOrderListRefreshEvent event) {
        refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarrierOrderManageListRefreshEvent(CarrierOrderManageListRefreshEvent event) {
        // Both subscribed events lead to the same reload, so either source refreshes this list.
        refreshListView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // lltSearch is looked up before initViews and bindListener because both of them
        // dereference it.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_carrier_agency_approval_list, container, false);
        lltSearch = rootView.findViewById(R.id.lltSearch);
        initViews();
        bindListener();
        return rootView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderState = (OrderState) bundle.getSerializable("orderState");
        }
        // The adapter must exist before bindListener runs, because that method attaches its
        // listeners to it.
        listAdapter = new CarrierAgencyOrderListAdapter(activity);
        setAdapter(listAdapter);
        // Registering this fragment as proxy routes every page load to onRequestData.
        setRequestProxy(this);
        // 在视图创建前调用的 hideLltSearch 在这里生效
        if (searchHidden) {
            lltSearch.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CarrierAgencyOrderSearchListActivity.class);
                intent.putExtra("orderState", orderState);
                startActivity(intent);
            }
        });

        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // position indexes getDataList(), so it has to line up with the adapter's rows.
                CarrierOrderManageListVO itemVO = getDataList().get(position);
                if (view.getId() == R.id.imvCallSend) {
                    // 调度电话：装货地（第一个途经点）的联系电话
                    List<PassingPointVO> points = itemVO.getPassingPointList();
                    // With a null or empty passing point list, no call is placed and the tap does
                    // nothing.
                    if (points != null && points.size() > 0) {
                        SystemTool.goToDialingInterface(activity, points.get(0).getPhoneCall());
                    }
                } else {
                    goToOrderDetails(itemVO);
                }
            }
        });

        listAdapter.setOnButtonClickListener(new CarrierAgencyOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, int position) {
                // Declared final so the anonymous result callback can still use this row after the
                // car screen returns.
                final CarrierOrderManageListVO itemVO = getDataList().get(position);
                if (view.getId() == R.id.btnBack) {
                    new CarrierRefuseOrderDialog(activity, itemVO.getOrderId()).show();
                } else if (view.getId() == R.id.btnSendCar) {
                    // The int 4 is handed to goToCarManage unchanged. On an OK result, the chosen
                    // car arrives as a Serializable CarListVO under the key OBJECT and is sent on
                    // with this row's order ID.
                    AppRouterTool.goToCarManage(CarrierAgencyOrderListFragment.this, 4, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            CarListVO carInfo = (CarListVO) data.getSerializableExtra("OBJECT");
                            AppRouterTool.goToCarrierSendCarInfoActivity(activity, itemVO.getOrderId(), carInfo);
                        }
                    });
                } else {
                    // 取消派车、绑定设备需要派车单和设备信息，在订单详情页中操作
                    goToOrderDetails(itemVO);
                }
            }
        });
    }

    private void goToOrderDetails(CarrierOrderManageListVO itemVO) {
        Intent intent = new Intent(activity, CarrierOrderDetailsActivity.class);
        intent.putExtra("orderId", itemVO.getOrderId());
        intent.putExtra("mode", CarrierOrderDetailsActivity.MODE_AGENCY);
        // Passes the row's own order state rather than the fragment's filter state, together with
        // MODE_AGENCY.
        intent.putExtra("orderState", itemVO.getOrderState());
        startActivity(intent);
    }

    /**
     * 隐藏搜索框
     */
    public void hideLltSearch() {
        // Once the view exists, the bar is hidden at once. Before onCreateView, lltSearch is null,
        // so the call is only recorded in searchHidden.
        if (lltSearch != null) {
            lltSearch.setVisibility(View.GONE);
        } else {
            searchHidden = true;
        }
    }

    /**
     * 设置搜索关键字；调用方负责刷新列表
     */
    public void setSearchKeyword(String keyword) {
        // Nothing is reloaded here; onRequestData reads this field on the next request.
        this.keyword = keyword;
    }

    @Override
    public void onRequestData(final int requestPage, int pageSize) {
        // A snapshot of the keyword at send time, kept so the reply can be checked against
        // whatever keyword is current when it arrives.
        final String currKeyword = keyword;
        CarrierOrderManageListDTO requestDTO = new CarrierOrderManageListDTO();
        requestDTO.setPageIndex(requestPage);
        requestDTO.setPageSize(pageSize);
        // With no state, setOrderState is skipped and the DTO's order state is left unset.
        if (orderState != null) {
            requestDTO.setOrderState(orderState.getId());
        }
        requestDTO.setKeyword(currKeyword);
        RetrofitManager.createBillService().getCarrierOrderManageList(requestDTO).enqueue(new MegatronCallback<List<CarrierOrderManageListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarrierOrderManageListVO>> result) {
                // 搜索关键字已变化时丢弃旧结果
                if (StringUtils.isNotEmpty(currKeyword) && !currKeyword.equals(keyword)) {
                    return;
                }
                // Reached unless the snapshot is non-empty and no longer equals keyword. For
                // example, a request sent with "ab" whose reply arrives after the keyword became
                // "abc" returns early, while a request sent with an empty keyword is passed on
                // whatever keyword is current.
                requestSuccess(result.getData(), requestPage);
            }

            @Override
            public void onFailure(TormevikBase<List<CarrierOrderManageListVO>> result) {
                // On failure only the server message is shown, and the existing list data is left
                // as is.
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Passes the same requestPage that was captured when the request was sent.
                requestFinish(requestPage);
            }
        });
    }
}
