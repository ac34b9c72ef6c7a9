/*
 * Shows one tab of the user's price inquiry orders, filtered by an inquiry state, with row buttons
 * to inquire again, cancel or dispatch a vehicle. newInstance puts the state and the button
 * permission list into the arguments. onCreateView reads them back, inflates its own layout,
 * registers a countdown broadcast receiver and wires up the adapter. Each loaded page has button
 * permissions applied before it reaches the base list. Every order then starts a distance
 * calculation, and scheduleRefresh with RefreshHandler batches the successful results into one
 * delayed redraw. Cancelling posts an EventBus event instead of changing the list here, and
 * onDestroy unregisters the receiver.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.LatLonPoint;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.InquiryPriceOrderListAdapter;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 询单列表界面
 */
public class InquiryPriceListFragment extends PaginationListFragment<InquiryPriceOrderInfo> implements PaginationListFragment.RequestProxy {
    /**
     * The default ALL is replaced in onCreateView by the state passed to newInstance.
     */
    private InquiryPriceState state = InquiryPriceState.ALL;
    /**
     * True from the moment a delayed redraw is scheduled until RefreshHandler runs it. While true,
     * further distance results schedule nothing.
     */
    private boolean refreshPending;
    private BroadcastReceiver receiver;
    private InquiryPriceOrderListAdapter adapter;
    private InquiryPriceListFragment.RefreshHandler handler;
    // 询单权限值列表
    private List<EntMenuButtonAuthority> authorityList;

    private void registerReceiver() {
        // Every "action.countdown" broadcast redraws the whole list. The receiver is registered on
        // the activity, which is why onDestroy has to unregister it.
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };
        activity.registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates its own layout instead of calling super.onCreateView.
        View mainView = inflater.inflate(R.layout.fragment_pagination_top_10dp_list, container, false);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        state = (InquiryPriceState) getArguments().getSerializable("InquiryPriceState");
        authorityList = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
        initViews();
        initListeners();
        return mainView;
    }

    public static InquiryPriceListFragment newInstance(InquiryPriceState state, List<EntMenuButtonAuthority> authorityList) {
        InquiryPriceListFragment fragment = new InquiryPriceListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("InquiryPriceState", state);
        // The cast requires the list itself to be Serializable, such as an ArrayList. Any other
        // list type throws ClassCastException here.
        bundle.putSerializable("buttonsAuthorityList", (Serializable) authorityList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        registerReceiver();
        adapter = new InquiryPriceOrderListAdapter(activity);
        setAdapter(adapter);
        setRequestProxy(this);

        // Created last in initViews, before any page can load and call scheduleRefresh.
        handler = new InquiryPriceListFragment.RefreshHandler(this);
    }

    private void initListeners() {
        adapter.setOnItemViewClickListener(new InquiryPriceOrderListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                InquiryPriceOrderInfo orderInfo = getDataList().get(position);

                // A tap on the row body opens the detail screen for that order's guid.
                AppRouterTool.goToBizInquiryPriceDetailsActivity(activity, orderInfo.getGuid());
            }
        });

        adapter.setOnButtonClickListener(new InquiryPriceOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, int position) {
                final InquiryPriceOrderInfo orderInfo = getDataList().get(position);

                // Branches on which row button was clicked. An id not listed here does nothing.
                switch (view.getId()) {
                    case R.id.btnShowAgainInquiryPrice:
                        AppRouterTool.goToSelectInquiryTargetActivity(activity, orderInfo.getRelationOrderGuid(), orderInfo.getGuid(), orderInfo.getRelationOrderType(), 3);
                        break;
                    case R.id.btnShowCancel:
                        showCancelDialog(orderInfo);
                        break;
                    case R.id.btnShowSendCar:
                        // The order's quoted price type decides where dispatching goes: CARRIER
                        // opens the carrier picker, DRIVER opens the driver picker, and any other
                        // type does nothing.
                        InquiryPriceType inquiryPriceType = InquiryPriceType.getEnumForId(orderInfo.getQuotedPriceType());
                        if (inquiryPriceType == InquiryPriceType.CARRIER) {
                            AppRouterTool.goToOrderSelectInquiryPriceCarrier(fragment, orderInfo.getGuid(), orderInfo.getRelationOrderGuid(), orderInfo.getRelationOrderType(), 2, orderInfo.getSource());
                        } else if (inquiryPriceType == InquiryPriceType.DRIVER) {
                            AppRouterTool.goToOrderSelectInquiryPriceDriver(fragment, orderInfo.getGuid(), orderInfo.getRelationOrderGuid(), orderInfo.getRelationOrderType(), 2, orderInfo.getSource());
                        }
                        break;
                }
            }
        });
    }

    private void showCancelDialog(final InquiryPriceOrderInfo orderInfo) {
        CommonDialog commonDialog = new CommonDialog(activity);
        // The cancel request is sent only after the user confirms the dialog.
        commonDialog.setContentText("确定取消此单询价？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelInquiryPrice(orderInfo);
            }
        }).show();
    }

    private void cancelInquiryPrice(InquiryPriceOrderInfo orderInfo) {
        // The loading dialog shown here is dismissed in onFinish, so it closes on both success and
        // failure.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().celXj(orderInfo.getGuid()).enqueue(new MegatronCallback<Void>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("取消成功");
                // The list is not changed here. The reload is left to whoever subscribes to
                // InquiryPricelistRefreshEvent.
                EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // ALL sends null, so the server applies no state filter. Any other state sends its value,
        // for example a state whose getVal is 2 sends 2.
        Integer requestState = state == InquiryPriceState.ALL ? null : Integer.valueOf(state.getVal());
        RetrofitManager.createBizOrderService().inquiryPriceList(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), requestState, pageIndex, pageSize).enqueue(new MegatronCallback<List<InquiryPriceOrderInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<InquiryPriceOrderInfo>> response) {
                List<InquiryPriceOrderInfo> orderInfoList = response.getData();

                // A null page becomes an empty list, so the permission step, requestSuccess and
                // the loop below always receive a list.
                if (orderInfoList == null)
                    orderInfoList = new ArrayList<>();

                // 按钮显示权限
                InquiryPriceAuthorityUtil.handleWlXjglListButtonsAuthority(activity, orderInfoList, authorityList);

                // Permissions are applied first, so rows show the right buttons on their first
                // draw.
                requestSuccess(orderInfoList, pageIndex);

                for (InquiryPriceOrderInfo orderInfo : orderInfoList) {
                    // Each order gets its own point list, and the distance is calculated under
                    // that order's guid.
                    final List<LatLonPoint> points = InquiryPriceUtil.generatePointListByInquiryPriceOrderInfo(orderInfo);
                    final InquiryPriceDistanceManager instance = InquiryPriceDistanceManager.getInstance(activity);
                    instance.calculationDistance(orderInfo.getGuid(), points, new InquiryPriceDistanceManager.OnCalculationResultListener() {
                        @Override
                        public void onCalculationResult(boolean succeed) {
                            // Only successful calculations schedule a redraw; a failure leaves the
                            // row as it is.
                            if (succeed) {
                                scheduleRefresh();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(TormevikBase<List<InquiryPriceOrderInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(pageIndex);
            }
        });
    }

    // 合并一秒内的多次距离计算结果，只刷新一次列表
    private void scheduleRefresh() {
        // Example: five results arrive within 1000 ms. The first sends the delayed message and
        // sets the flag, and the other four do nothing. One second later the handler redraws once
        // and clears the flag, and the next result starts a new window.
        if (!refreshPending) {
            handler.sendMessageDelayed(Message.obtain(), 1000L);
            refreshPending = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the registration in initViews. The null check covers the case where
        // onCreateView never ran.
        if (receiver != null)
            activity.unregisterReceiver(receiver);
    }

    /**
     * Being a static nested class, it holds no implicit reference to the fragment. The fragment is
     * passed to the WeakHandler constructor instead.
     */
    private static class RefreshHandler extends WeakHandler {

        @Override
        protected void handleMessage(Object object, Message msg) {
            // Casts the object WeakHandler hands back to this fragment type before refreshing.
            refreshList((InquiryPriceListFragment) object, msg);
        }

        private RefreshHandler(InquiryPriceListFragment tWeakReference) {
            super(tWeakReference);
        }

        protected void refreshList(InquiryPriceListFragment mObject, Message msg) {
            mObject.adapter.notifyDataSetChanged();
            // Clearing the flag after the redraw lets the next distance result schedule a new one.
            mObject.refreshPending = false;
        }
    }
}
