/*
 * Lists the cargo owner's inquiry-price orders for one state, taken from the fragment arguments.
 * The list is loaded ten rows per page into orderList, which the adapter renders. Pull-to-refresh
 * and load-more both go through loadOrders. Page 1 replaces the list, button permissions are
 * applied to each page, and a distance calculation is started for every order. The adapter is
 * redrawn on each "action.countdown" broadcast and after changed distance results, which
 * RefreshHandler batches. A refresh requested before the views exist is held in isRefresh and run
 * once setupViews executes.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.LatLonPoint;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.BizGoodsInquiryPriceOrderListAdapter;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 货主端询价tab列表fragment
 *
 */
public class GoodsInquiryPriceListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

    private LFRecyclerView listView;
    private BizGoodsInquiryPriceOrderListAdapter adapter;
    /**
     * Default only; onCreateView replaces it with the state from the arguments, and ALL means no
     * state filter in the request.
     */
    private InquiryPriceState state = InquiryPriceState.ALL;
    private boolean isRefresh;
    /**
     * Last page that loaded successfully; onLoadMore asks for pageIndex + 1, and it is reset to 1
     * only by a successful refresh.
     */
    private int pageIndex = 1;

    /**
     * Kept as one instance and handed to the adapter in setupAdapter; click callbacks index this
     * list by position.
     */
    private List<InquiryPriceOrderInfo> orderList = new ArrayList<>();
    private BroadcastReceiver countdownReceiver;
    private RefreshHandler handler;
    /**
     * True while a delayed redraw message is queued, so scheduleNotify queues at most one;
     * RefreshHandler clears it.
     */
    private boolean msgSend;
    /**
     * Button authorities from the arguments, applied to every page loaded in loadOrders.
     */
    private List<EntMenuButtonAuthority> buttonAuthorityList;

    /**
     * Registered on the host activity and unregistered in onDestroy; every broadcast redraws the
     * whole list so countdown text stays current.
     */
    private void registerCountdownReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.countdown");
        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adapter.notifyDataSetChanged();
            }
        };

        activity.registerReceiver(countdownReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_biz_order_list, container, false);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this throws.
        state = (InquiryPriceState) getArguments().getSerializable("InquiryPriceState");
        buttonAuthorityList = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
        bindViews(rootView);
        setupViews();
        setupItemListeners();

        return rootView;
    }

    /**
     * The list is cast to Serializable for the Bundle, so a non-null list must be a serializable
     * type such as ArrayList or the cast fails.
     */
    public static GoodsInquiryPriceListFragment newInstance(InquiryPriceState state,List<EntMenuButtonAuthority> list){
        GoodsInquiryPriceListFragment fragment = new GoodsInquiryPriceListFragment();
        Bundle args = new Bundle();
        args.putSerializable("InquiryPriceState",state);
        args.putSerializable("buttonsAuthorityList", (Serializable) list);
        fragment.setArguments(args);

        return fragment;
    }

    private void bindViews(View rootView){
        listView = (LFRecyclerView)rootView.findViewById(R.id.rvOrderList);
    }

    private void setupViews(){
        // The adapter must exist before any pending refresh below starts, because the load
        // callbacks call adapter.notifyDataSetChanged.
        registerCountdownReceiver();
        setupAdapter();
        // Consumes a refresh that refreshListView deferred because the views were not created yet;
        // the flag is cleared first so it runs once.
        if(isRefresh){
            isRefresh = false;
            listView.refresh();
        }
        handler = new RefreshHandler(this);
    }

    private void setupAdapter(){
        adapter = new BizGoodsInquiryPriceOrderListAdapter(activity);
        adapter.setDataList(orderList);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLFRecyclerViewListener(this);
        // Load-more stays off until a full page of 10 arrives in loadOrders.
        listView.setLoadMore(false);
    }

    private void setupItemListeners(){
        adapter.setOnItemViewClickListener(new BizGoodsInquiryPriceOrderListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // The position is an index into orderList, which must match what the adapter
                // shows.
                InquiryPriceOrderInfo orderInfo = orderList.get(position);
                AppRouterTool.goToBizGoodsInquiryPriceDetailsActivity(activity,orderInfo.getGuid());
            }
        });

        adapter.setOnButtonClickListener(new BizGoodsInquiryPriceOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View btnView, int position) {
                final InquiryPriceOrderInfo orderInfo = orderList.get(position);
                switch (btnView.getId()){
                    case R.id.btnShowCancel: //取消
                        showCancelConfirm(orderInfo);
                        break;
                    case R.id.btnShowNowDown:
                        // Only after the real-name check passes does it route by quoted price
                        // type: CARRIER opens carrier selection, DRIVER opens driver selection,
                        // and any other type does nothing.
                        RolePermissionUtil.judgeOnlyRealName(activity,new RolePermissionUtil.RolePermissionCallBack() {
                            @Override
                            public void onRolePermissionSuccess() {
                                InquiryPriceType priceType = InquiryPriceType.getEnumForId(orderInfo.getQuotedPriceType());
                                if(priceType == InquiryPriceType.CARRIER){
                                    AppRouterTool.goToOrderSelectInquiryPriceCarrier(fragment,
                                            orderInfo.getGuid(),orderInfo.getRelationOrderGuid(),2,false);
                                }else if(priceType == InquiryPriceType.DRIVER){
                                    AppRouterTool.goToOrderSelectInquiryPriceDriver(fragment,
                                            orderInfo.getGuid(),orderInfo.getRelationOrderGuid(),2);
                                }
                            }
                        });
                        break;
                    case R.id.btnShowAgainInquiryPrice: //再次询价
                        AppRouterTool.goToSelectInquiryTargetActivity(activity,
                                orderInfo.getRelationOrderGuid(),orderInfo.getGuid(),orderInfo.getRelationOrderType(),2);
                        break;
                }
            }
        });
    }

    /**
     * Cancelling needs a confirmation; the request is sent only when the OK button is pressed.
     */
    private void showCancelConfirm(final InquiryPriceOrderInfo orderInfo){
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确定取消此单询价？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        cancelOrder(orderInfo);
                    }
                }).show();
    }

    /**
     * 取消询价
     */
    private void cancelOrder(final InquiryPriceOrderInfo orderInfo){
        // The loading dialog shown here is dismissed in onFinish of the callback below.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().celXj(orderInfo.getGuid())
                .enqueue(new MegatronCallback<Void>(getActivity()){
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("取消成功");
                // On success only a refresh event is posted; InquiryPriceBizGoodsOrderMainFragment
                // handles it by clearing its loaded marks and refreshing the current tab.
                EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void loadOrders(final int pageIndex){
        // Null leaves the state filter out of the request for the ALL tab; other tabs send
        // state.getVal().
        Integer pricingState = null;
        if(state!= InquiryPriceState.ALL){
            pricingState = state.getVal();
        }
        RetrofitManager.createBizOrderService()
                .inquiryPriceOwnerList(PreferUtils.getEntId(activity),pricingState,pageIndex,10)
                .enqueue(new MegatronCallback<List<InquiryPriceOrderInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<InquiryPriceOrderInfo>> tormevikBase) {
                List<InquiryPriceOrderInfo> pageList = tormevikBase.getData();
                // A null data field is treated as an empty page, so the clear and no-more-data
                // logic still run.
                if (pageList == null) {
                    pageList = new ArrayList<>();
                }

                // Page 1 replaces the list; later pages append.
                if (pageIndex == 1) {
                    orderList.clear();
                }

                // For example, 7 rows means no more data, while exactly 10 enables load-more; if
                // the next page then returns 0 rows, it ends the list.
                if (pageList.size() < 10) {
                    listView.setNoMoreData();
                } else {
                    listView.setLoadMore(true);
                }

                //处理列表按钮权限
                InquiryPriceAuthorityUtil.handleHzXjListButtonsAuthority(activity, pageList, buttonAuthorityList);

                orderList.addAll(pageList);
                adapter.notifyDataSetChanged();
                // Stored only on success, so after a failed load-more the next attempt asks for
                // the same page again.
                GoodsInquiryPriceListFragment.this.pageIndex = pageIndex;

                if (pageList != null) {
                    // Each order's distance is calculated under its guid; only changed results
                    // request a redraw, and those are batched.
                    for (InquiryPriceOrderInfo orderInfo : pageList) {
                        List<LatLonPoint> pointList = InquiryPriceUtil.generatePointListByInquiryPriceOrderInfo(orderInfo);
                        InquiryPriceDistanceManager.getInstance(activity).calculationDistance(orderInfo.getGuid(), pointList, new InquiryPriceDistanceManager.OnCalculationResultListener() {
                            @Override
                            public void onCalculationResult(boolean isChanged) {
                                if (isChanged) {
                                    scheduleNotify();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<InquiryPriceOrderInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Uses the requested page number, not the field, to stop the matching indicator:
                // refresh for page 1, load-more otherwise.
                if(pageIndex == 1){
                    listView.stopRefresh(true);
                }else{
                    listView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Coalesces redraws: if five distance results change within one second, only one message is
     * queued and the list redraws once, about a second after the first result.
     */
    private void scheduleNotify() {
        if (!msgSend) {
            handler.sendMessageDelayed(Message.obtain(), 1000);
            msgSend = true;
        }
    }

    @Override
    public void onLoadMore() {
        loadOrders(pageIndex + 1);
    }

    @Override
    public void onRefresh() {
        loadOrders(1);
    }

    /**
     * Called by the tab host. If the activity or the list view is not ready, the refresh is
     * deferred through isRefresh to setupViews.
     */
    public void refreshListView(){
        if(activity != null && listView != null){
            listView.refresh();
        }else{
            isRefresh = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in setupViews, so the null check covers a fragment whose
        // views were never created.
        if(countdownReceiver != null){
            activity.unregisterReceiver(countdownReceiver);
        }
    }

    /**
     * Holds the fragment through WeakHandler. Each message redraws the adapter and clears msgSend,
     * so the next changed distance result can queue another redraw.
     */
    private static class RefreshHandler extends WeakHandler<GoodsInquiryPriceListFragment> {
        private RefreshHandler(GoodsInquiryPriceListFragment goodsInquiryPriceListFragment) {
            super(goodsInquiryPriceListFragment);
        }

        @Override
        protected void handleMessage(GoodsInquiryPriceListFragment goodsInquiryPriceListFragment, Message msg) {
            goodsInquiryPriceListFragment.adapter.notifyDataSetChanged();
            goodsInquiryPriceListFragment.msgSend = false;
        }
    }
}
