/*
 * Shows a paged list of logistics quotes for the current enterprise and person, filtered by the
 * QuotedPriceState taken from the arguments. onCreateView reads the arguments, registers a
 * countdown receiver, and installs the adapter and this fragment as the request proxy;
 * PaginationListFragment then calls onRequestData for each page. When a page loads, button
 * permissions are applied to its rows and a distance calculation starts for each row. Successful
 * calculations trigger adapter refreshes, which RefreshHandler batches to at most one per second.
 * Row buttons open driver notice, quote or adjust dialogs, a call dialog, a cancel confirmation
 * that posts a refresh event on success, or the detail screen.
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
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakHandler;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceListVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.QuotedPriceState;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.adapter.LogisticsQuotedPriceListAdapter;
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
import java.util.List;

/**
 * 物流报价列表分页Fragment
 *
 */
public class LogisticsQuotedPriceListFragment extends PaginationListFragment<LogisticsQuotedPriceListVO>
        implements PaginationListFragment.RequestProxy {

    private QuotedPriceState quotedPriceState;// 报价状态

    private LogisticsQuotedPriceListAdapter listAdapter;

    /**
     * Rebinds the visible rows on each "action.countdown" broadcast. It is registered on the
     * activity in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver countdownReceiver;

    // 下面两个字段用来延迟1秒刷新列表，避免重复发送刷新消息
    private RefreshHandler refreshHandler;
    /**
     * True while a delayed refresh message is queued. scheduleRefresh sets it and RefreshHandler
     * clears it after notifying the adapter.
     */
    private boolean refreshPending;

    // 按钮权限列表
    private List<EntMenuButtonAuthority> authorityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_logistics_quote_price_list, container, false);
        initData();
        bindItemClicks();
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            quotedPriceState = (QuotedPriceState) bundle.getSerializable("quotedPriceState");
            // An unchecked cast. The field stays null when there are no arguments, and it is
            // passed unchanged to the permission helper after each load.
            authorityList = (List<EntMenuButtonAuthority>) bundle.getSerializable("buttonsAuthorityList");
        }

        registerCountdownReceiver();

        listAdapter = new LogisticsQuotedPriceListAdapter(activity);
        setAdapter(listAdapter);
        setRequestProxy(this);
        // The handler is created last. scheduleRefresh is only reached from a request callback,
        // and requests start only after the proxy is set.
        refreshHandler = new RefreshHandler(this);
    }

    private void bindItemClicks() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {

                // position indexes the base class's data list, which backs the adapter rows.
                LogisticsQuotedPriceListVO model = getDataList().get(position);
                switch (view.getId()) {
                    case R.id.btnNoticeDriver: // 通知司机
                        AppRouterTool.goToNoticeDriver(activity, model.getGuid());
                        break;
                    case R.id.btnQuotePrice: // 报价
                        // Quote passes 0.0 as the price, while adjust passes the row's current
                        // quoted price together with a different first argument.
                        InquiryPriceUtil.showQuotePriceDialog(1, 0.0, model.getGuid(), fragment);
                        break;
                    case R.id.btnUpdateQuotePrice: // 调价
                        InquiryPriceUtil.showQuotePriceDialog(2, model.getQuotedPrice().doubleValue(), model.getGuid(), fragment);
                        break;
                    case R.id.btnCancelQuotePrice: // 取消报价
                        showCancelDialog(model.getGuid());
                        break;
                    case R.id.imvPhone: // 打电话
                        BizOrderUtil.showCallPhoneDialog(activity, model.getContacts(), model.getPhone());
                        break;
                    // Any other clicked view, including the row itself, opens the detail screen.
                    default:
                        // 跳转到详情
                        AppRouterTool.goToQuotedPriceDetailsActivity(activity, model.getGuid());
                        break;
                }
            }
        });
    }

    /**
     * 注册倒计时广播接收器
     */
    private void registerCountdownReceiver() {
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listAdapter.notifyDataSetChanged();
            }
        };
        activity.registerReceiver(countdownReceiver, intentFilter);
    }

    public static LogisticsQuotedPriceListFragment newInstance(QuotedPriceState quotedPriceState, List<EntMenuButtonAuthority> buttonsAuthorityList) {
        LogisticsQuotedPriceListFragment fragment = new LogisticsQuotedPriceListFragment();

        Bundle args = new Bundle();
        args.putSerializable("quotedPriceState", quotedPriceState);
        args.putSerializable("buttonsAuthorityList", (Serializable) buttonsAuthorityList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestData(final int page, int pageSize) {

        Integer state = null;
        // ALL and a missing state both send a null state parameter; every other state sends its
        // getVal() value.
        if (quotedPriceState != null && quotedPriceState != QuotedPriceState.ALL) {
            state = quotedPriceState.getVal();
        }

        RetrofitManager.createBizOrderService()
                .getQuotedPriceEntList(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity),
                        state, page, pageSize)
                .enqueue(new MegatronCallback<List<LogisticsQuotedPriceListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<LogisticsQuotedPriceListVO>> tormevikBase) {
                List<LogisticsQuotedPriceListVO> bizOrderList = tormevikBase.getData();

                // 处理报价管理-报价列表的权限
                InquiryPriceAuthorityUtil.handleWlBjglListButtonsAuthority(activity, bizOrderList, authorityList);

                requestSuccess(bizOrderList, page);

                // requestSuccess has already received the list, even when it is null. Each row's
                // distance is calculated under its guid, and each success schedules a batched
                // refresh instead of notifying the adapter directly.
                if (bizOrderList != null) {
                    for (LogisticsQuotedPriceListVO quotedPriceListVO : bizOrderList) {
                        List<LatLonPoint> pointList = InquiryPriceUtil.generatePointListByLogisticsQuotedPriceListVO(quotedPriceListVO);
                        InquiryPriceDistanceManager.getInstance(activity).calculationDistance(quotedPriceListVO.getGuid(),
                                pointList, new InquiryPriceDistanceManager.OnCalculationResultListener() {
                                    @Override
                                    public void onCalculationResult(boolean isSuccess) {
                                        if (isSuccess) {
                                            scheduleRefresh();
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<List<LogisticsQuotedPriceListVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Closes the paging state for this page whether the request succeeded or failed.
                requestFinish(page);
            }
        });
    }

    /**
     * 安排刷新
     */
    private void scheduleRefresh() {
        // Coalesces refreshes. The first call queues a message 1000 ms later, and further calls do
        // nothing until it runs. Results at 0, 300 and 900 ms give one refresh at 1000 ms; a
        // result at 1200 ms queues another for 2200 ms.
        if (!refreshPending) {
            refreshHandler.sendMessageDelayed(Message.obtain(), 1000);
            refreshPending = true;
        }
    }

    /**
     * 显示取消确认对话框
     *
     * @param quotedGuid 报价单guid
     */
    private void showCancelDialog(final String quotedGuid) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("\u53d6\u6d88\u62a5\u4ef7");
        commonDialog.setContentText("\u786e\u5b9a\u53d6\u6d88\u6b64\u5355\u62a5\u4ef7?");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelQuotedPrice(quotedGuid);
            }
        });
        commonDialog.show();
    }

    /**
     * 取消报价
     *
     * @param quotedGuid 报价单guid
     */
    private void cancelQuotedPrice(String quotedGuid) {
        // Shown before the call and dismissed in onFinish, whatever the outcome.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .cancelQuotedPrice(quotedGuid)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> tormevikBase) {
                        showMessage("\u53d6\u6d88\u6210\u529f");
                        // This fragment does not reload itself here; the list is reloaded only by
                        // subscribers to this event.
                        EventBus.getDefault().post(new LogisticsQuotePriceListRefreshEvent());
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has registered the receiver.
        if (countdownReceiver != null) {
            activity.unregisterReceiver(countdownReceiver);
        }
    }

    /**
     * handleMessage gets the fragment back as its owner and casts it. Messages carry no data, so
     * each delivered message means exactly one adapter refresh.
     */
    private static class RefreshHandler extends WeakHandler {

        private RefreshHandler(LogisticsQuotedPriceListFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Object owner, Message msg) {
            refreshList((LogisticsQuotedPriceListFragment) owner, msg);
        }

        protected void refreshList(final LogisticsQuotedPriceListFragment fragment, Message msg) {
            fragment.listAdapter.notifyDataSetChanged();

            // Clearing the flag after the notify lets the next calculation result schedule a new
            // refresh.
            fragment.refreshPending = false;
        }
    }
}
