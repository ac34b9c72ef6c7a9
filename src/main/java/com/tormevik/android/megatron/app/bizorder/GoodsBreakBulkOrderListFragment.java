/*
 * Shows a pull-to-refresh list of shipper orders for one status filter and enterprise, loading
 * them from the server in pages of 10. Each row's taps and action buttons lead to navigation,
 * voice playback, a dial dialog or a server call: remind, withdraw, delete or place with a
 * carrier. The orders list is shared with the adapter and only ever cleared and appended, so every
 * change is followed by notifyDataSetChanged. onCreateView must run before refreshing, so
 * refreshListView sets needRefresh until the view exists. Actions that change orders post a
 * GoodsBreakBulkBtnOperateEvent through EventBus instead of reloading this list directly.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.GoodsBreakBulkOrderListAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 零担订单列表Fragment
 *
 */
public class GoodsBreakBulkOrderListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {
    // 标记是否需要刷新数据(有可能是在初始化时request数据，列表还没有初始化，所以无法刷新)
    private boolean needRefresh;
    private LFRecyclerView listView;
    private GoodsBreakBulkOrderListAdapter adapter;
    /**
     * Replaced in onCreateView by the value from the arguments; its getValue() is the status
     * filter sent with every page request.
     */
    private BizGoodsOrderSearchType searchType = BizGoodsOrderSearchType.ALL;//订单状态搜索类型
    /**
     * Last page that loaded successfully; it changes only in onSuccess, so a failed load-more asks
     * for the same page number again next time.
     */
    private int pageIndex = 1;
    /**
     * Built in initData; BizOrderUtil.checkReminder reads it before a reminder, and sendReminder
     * writes the new reminder time back into it.
     */
    private BizReminderInfoDao reminderDao;
    /**
     * Passed with each loaded page to BizOrderAuthorityUtil, which processes that page's button
     * permissions before the rows are added to orders.
     */
    private List<EntMenuButtonAuthority> buttonAuthorities;//按钮权限
    /**
     * The same list instance is given to the adapter in setupListView and is never reassigned, so
     * the adapter positions received in click callbacks index directly into it.
     */
    private List<BizGoodsOrderInfo> orders = new ArrayList<BizGoodsOrderInfo>();
    /**
     * Registered in initData for "action.countdown" and unregistered in onDestroy; each broadcast
     * redraws every row so that countdown state on screen stays current.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Expects arguments set by newInstance; without them getArguments() returns null and the casts
     * below throw. bindViews must come before initData, which uses listView, and initData before
     * setupListeners, which uses the adapter it creates.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_biz_order_list, container, false);
        searchType = (BizGoodsOrderSearchType) getArguments().getSerializable("BizGoodsOrderSearchType");
        buttonAuthorities = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
        bindViews(rootView);
        initData();
        setupListeners();
        return rootView;
    }

    /**
     * 获取Fragment实例
     * @param searchType 订单搜索类型
     * @param buttonAuthorities 按钮权限
     */
    public static GoodsBreakBulkOrderListFragment newInstance(BizGoodsOrderSearchType searchType, List<EntMenuButtonAuthority> buttonAuthorities) {
        // The keys here must match the ones read in onCreateView; the list is cast to
        // Serializable, so a list class that does not implement it throws ClassCastException.
        GoodsBreakBulkOrderListFragment fragment = new GoodsBreakBulkOrderListFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("BizGoodsOrderSearchType", searchType);
        arg.putSerializable("buttonsAuthorityList", (Serializable) buttonAuthorities);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Stops the shared voice player so a recording does not keep playing after the fragment leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
    }

    /**
     * When a pager hides this page the hint becomes false and playback stops; becoming visible
     * does not trigger a reload here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            stopVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerCountDownReceiver during initData.
        getActivity().unregisterReceiver(countDownReceiver);
    }

    private void bindViews(View rootView) {
        listView = rootView.findViewById(R.id.rvOrderList);
    }

    private void initData() {
        reminderDao = new BizReminderInfoDao(getActivity());
        registerCountDownReceiver();

        setupListView();
        // Covers a refreshListView call made before the view existed: the stored request is
        // consumed once here and triggers the first load.
        if (needRefresh) {
            needRefresh = false;
            listView.refresh();
        }
    }

    private void setupListView() {
        adapter = new GoodsBreakBulkOrderListAdapter(activity);
        adapter.setDataList(orders);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLFRecyclerViewListener(this);
        // Load-more stays off until loadOrders gets a full page of 10 and turns it on.
        listView.setLoadMore(false);
    }

    private void setupListeners() {
        adapter.setOnItemViewClickListener(new GoodsBreakBulkOrderListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Any click outside the voice area stops playback first; the voice area leaves the
                // player alone and lets playVoice decide.
                if (v.getId() != R.id.lltVoiceInfo){
                    stopVoice();
                }

                BizGoodsOrderInfo item = orders.get(position);

                switch (v.getId()){
                    case R.id.lltItemView:
                        AppRouterTool.goToGoodsBreakBulkDetails(activity, item.getOrderId());
                        break;

                    case R.id.lltVoiceInfo:
                        playVoice(item);
                        break;

                    case R.id.imvCarrierPhone:
                        callLogistics(item);
                        break;
                }
            }
        });

        adapter.setOnButtonClickListener(new GoodsBreakBulkOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, int position) {
                stopVoice();

                final BizGoodsOrderInfo item = orders.get(position);
                // This local shadows the field: it is derived from the clicked order's own state,
                // not from the tab filter, and is only used to open the edit screen.
                BizGoodsOrderSearchType searchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(item.getOrderState());
                final int index = position;
                switch (v.getId()){
                    case R.id.btnShowReminder: // 催单
                        reminderOrder(item, index);
                        break;

                    case R.id.btnShowNowDown: // 立即下单
                        // Only after the real-name check passes is the carrier picker opened; the
                        // chosen carrier comes back as a BizEntInfo in the "OBJECT" extra and
                        // starts the checkValuation chain.
                        RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                            @Override
                            public void onRolePermissionSuccess() {
                                AppRouterTool.goToSelectCarrier(fragment, new ActivityResultCallback() {
                                    @Override
                                    public void onResultOk(Intent data) {
                                        BizEntInfo entInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                                        checkValuation(item.getOrderId(),entInfo);
                                    }
                                });
                            }
                        });
                        break;

                    case R.id.btnShowUpdate: // 修改订单
                        AppRouterTool.goToUpdateBreakBulk(activity, item.getOrderId(), searchType);
                        break;

                    case R.id.btnShowBack:// 撤回后人工确认订单
                        confirmBackOrder(item);
                        break;

                    case R.id.btnShowAgain: // 再来一单
                        RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                            @Override
                            public void onRolePermissionSuccess() {
                                AppRouterTool.goToCreateBreakBulkOrderAgain(activity, item.getConsignOrderId());
                            }
                        });
                        break;

                    case R.id.btnShowDelete:// 删除订单
                        confirmDeleteOrder(item);
                        break;

                    case R.id.btnShowFollowing://追踪明细
                        AppRouterTool.goToGoodsBreakbulkTrackQuery(activity, item.getConsignOrderId());
                        break;
                }
            }
        });
    }

    /**
     * 拨打物流电话
     */
    private void callLogistics(BizGoodsOrderInfo item) {
        // The dialog is only offered when the logistics company is non-empty; with an empty
        // company nothing happens, and with a company but no phone dialPhone shows a message.
        if (StringUtils.isNotEmpty(item.getLogisticsCompany())) {
            dialPhone(item.getLogisticsCall());
        }
    }

    /**
     * 拨打电话
     */
    private void dialPhone(final String phone) {
        // The number is only shown in a dialog; the system dialer opens only when the user presses
        // the call button.
        if (StringUtils.isNotEmpty(phone)){
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setContentText(phone);
            dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            });

            dialog.show();
        }else{
            showMessage("没有手机号码");
        }
    }

    /**
     * 播放语音
     * @param item 订单实体类
     */
    private void playVoice(BizGoodsOrderInfo item) {
        // An empty URL reports the missing recording and stops anything playing; otherwise the
        // singleton player starts this URL and redraws the list when playback stops.
        if (StringUtils.isEmpty(item.getVoiceUrl())) {
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
        } else {
            VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(item.getVoiceUrl()), new VoicePlayerManager.OnStopPlayingListener() {
                @Override
                public void onStop() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Runs in both branches so rows redraw right away when playback starts or stops.
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts on the singleton player, so it stops whatever is playing, not only a recording started
     * from this list.
     */
    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }

    /**
     * 确认是否撤回确认订单
     */
    private void confirmBackOrder(final BizGoodsOrderInfo item) {
        // withdrawal request goes out only after the user confirms; cancelling the dialog sends
        // nothing.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确认撤回该订单？");

        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                backOrder(item);
            }
        });

        dialog.show();
    }

    /**
     * 确认是否删除订单
     */
    private void confirmDeleteOrder(final BizGoodsOrderInfo item) {
        // The delete request is sent only after confirmation in the dialog.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确认删除此订单？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteOrder(item);
            }
        });
        dialog.show();
    }

    /**
     * 催单
     *
     * @param orderInfo 订单
     */
    private void reminderOrder(final BizGoodsOrderInfo orderInfo, final int position) {
        // A request is sent only when checkReminder returns a record; a null result ends here with
        // no network call.
        BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(getActivity(), orderInfo.getOrderId(), orderInfo.getLogisticsCompanyId(),orderInfo.getReminderAgainInterval(), reminderDao);
        if (reminderInfo != null) {
            sendReminder(orderInfo, position, reminderInfo);
        }
    }

    /**
     * Page size is fixed at 10. Example: page 1 returns 10 items, so the list is cleared,
     * load-more is enabled and pageIndex becomes 1; a later page 2 returning 4 items appends them,
     * calls setNoMoreData and sets pageIndex to 2.
     */
    private void loadOrders(final int pageNum) {
        stopVoice();

        RetrofitManager.createBizOrderService().scrappyShipperAppList(
                searchType.getValue(), pageNum, 10, PreferUtils.getEntId(activity), HeaderMsgUtil.clientSystem)
                .enqueue(new MegatronCallback<List<BizGoodsOrderInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizGoodsOrderInfo>> response) {
                List<BizGoodsOrderInfo> dtoList = response.getData();
                // A null payload is treated as an empty page, so a refresh that gets null clears
                // the list and stops paging.
                if (dtoList == null) {
                    dtoList = new ArrayList<>();
                }

                // Only a refresh (page 1) drops the old rows; later pages are appended.
                if (pageNum == 1) {
                    orders.clear();
                }

                if (dtoList.size() < 10) {
                    listView.setNoMoreData();
                } else {
                    listView.setLoadMore(true);
                }

                //处理按钮权限
                BizOrderAuthorityUtil.handleFhglLdOrderListButtonsAuthority(activity, dtoList, buttonAuthorities);

                orders.addAll(dtoList);
                adapter.notifyDataSetChanged();

                pageIndex = pageNum;
            }

            @Override
            public void onFailure(TormevikBase<List<BizGoodsOrderInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // The stop call matches how the load began: page 1 ends the refresh indicator, any
                // other page ends the load-more indicator.
                if (pageNum == 1) {
                    listView.stopRefresh(true);
                } else {
                    listView.stopLoadMore();
                }
            }
        });
    }

    /**
     * The loading dialog stays up until onFinish. On success the reminder time and company are
     * recorded, and a CountDownService is started with that time and a duration of 180; the
     * service's "action.countdown" broadcasts then redraw the list through countDownReceiver.
     */
    private void sendReminder(final BizGoodsOrderInfo orderInfo, final int position, final BizReminderInfo reminderInfo) {
        getLoadDialog().show();

        RetrofitManager.createBizOrderService().reminder(orderInfo.getOrderId(), getEntId())
                .enqueue(new MegatronCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                showMessage("催单成功");

                reminderInfo.setReminderTime(System.currentTimeMillis());
                reminderInfo.setEntId(orderInfo.getLogisticsCompanyId());

                //保存上次催单成功时间至数据库和orders中
                orders.get(position).setReminderAgainInterval(reminderInfo.getReminderTime());
                reminderDao.createOrUpdate(reminderInfo);
                adapter.notifyDataSetChanged();

                Intent countDownIntent = new Intent(getActivity(), CountDownService.class);
                CountDownInfo countDownInfo = new CountDownInfo();
                countDownInfo.setId(reminderInfo.getOrderGuid());
                countDownInfo.setStartTime(reminderInfo.getReminderTime());
                countDownInfo.setDuration(180L);
                countDownIntent.putExtra("countDownInfo", countDownInfo);
                // The countdown is keyed by the reminder record's order id and starts from the
                // reminder time just stored.
                getActivity().startService(countDownIntent);
            }

            @Override
            public void onFailure(TormevikBase<Boolean> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 撤回后人工确认订单
     */
    private void backOrder(final BizGoodsOrderInfo bizOrderInfo) {
        getLoadDialog().show();

        // On success the list is not reloaded here; the event with code 4 is posted for whatever
        // subscribes to refresh.
        RetrofitManager.createBizOrderService().backOrder(bizOrderInfo.getOrderId(), getEntId(), getPersonId(), "")
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("撤回成功");
                //发送事件执行刷新列表
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(4));
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(final BizGoodsOrderInfo bizOrderInfo) {
        getLoadDialog().show();

        // This callback has no onFinish, so both branches close the loading dialog themselves.
        RetrofitManager.createBizOrderService().deleteOrder(
                bizOrderInfo.getOrderId(), getEntId(), getPersonId())
                .enqueue(new MegatronCallback<Void>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("删除成功");
                // 延迟后通知刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLoadDialog().dismiss();

                        EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(1));
                    }
                }, 1000);
            }

            @Override
            public void onFailure(TormevikBase<Void> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 判断承运商估价
     */
    private void checkValuation(final String guid,final BizEntInfo entInfo) {
        getLoadDialog().show();

        // If the server returns a valuation result the user goes to the order screen with that
        // carrier and data; a null result falls back to loadOrderInfo and sendOrder, which place
        // the order directly.
        RetrofitManager.createBizOrderService().decideValuation(
                entInfo.getCoopEntId(), guid)
                .enqueue(new MegatronCallback<ProductInfoVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> response) {
                ProductInfoVO data = response.getData();
                if (data != null) {
                    AppRouterTool.goToBizGoodsBreakBulkOrderToEntActivity(activity,guid,
                            entInfo,data);
                    // The loading dialog stays open through the fallback chain (loadOrderInfo,
                    // then sendOrder). Each path that ends the chain closes it.
                    getLoadDialog().dismiss();
                } else {
                    loadOrderInfo(guid, entInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void loadOrderInfo(String orderGuid, final BizEntInfo entInfo) {
        getLoadDialog().show();

        // A null order payload closes the dialog with no message and places nothing; a non-null
        // one is passed to sendOrder.
        RetrofitManager.createBizOrderService().getOrderInfo(orderGuid)
                .enqueue(new MegatronCallback<OrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> response) {
                OrderInfo orderInfo = response.getData();
                if (orderInfo != null) {
                    sendOrder(entInfo, orderInfo);
                } else {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 下单接口
     */
    private void sendOrder(BizEntInfo entInfo,OrderInfo orderInfo) {
        getLoadDialog().show();

        // Builds a request with exactly one entry: the chosen carrier's coop id, the fetched
        // order's guid and its pay method, plus this user's enterprise and user ids.
        SendOrderDto dto = new SendOrderDto();
        dto.setBaseEntId(PreferUtils.getEntId(activity));
        dto.setBaseUserId(PreferUtils.getPersonID(activity));

        ArrayList<SendOrderDto.SendOrderDTOListBean> sendOrderDTOList = new ArrayList<>(1);
        SendOrderDto.SendOrderDTOListBean dtoListBean = new SendOrderDto.SendOrderDTOListBean();
        dtoListBean.setLogisticsCompanyId(entInfo.getCoopEntId());
        dtoListBean.setOrderGuid(orderInfo.getGuid());
        dtoListBean.setPayMethod(orderInfo.getPayMethod());
        sendOrderDTOList.add(dtoListBean);
        dto.setSendOrderDTOList(sendOrderDTOList);

        RetrofitManager.createBizOrderService().sendOrder(dto)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                // The server's own message is shown; the event with code 3 is posted 100 ms later
                // to trigger the list refresh.
                showMessage(response.getMessage());

                // 延迟后通知刷新列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(3));
                    }
                }, 100);
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            // Closes the loading dialog opened by checkValuation and kept through loadOrderInfo,
            // on success and failure alike.
            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last successful one, e.g. pageIndex 2 loads page 3.
        loadOrders(pageIndex + 1);
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1, which clears orders on success.
        loadOrders(1);
    }

    private String getEntId() {
        // Uses the no-argument PreferUtils getters, unlike loadOrders and sendOrder, which pass
        // the activity.
        return PreferUtils.getEntId();
    }

    private String getPersonId() {
        return PreferUtils.getPersonId();
    }

    /**
     * 刷新列表
     */
    public void refreshListView() {
        // The owner can call this at any time; if the view or activity is not ready, the refresh
        // is stored in needRefresh and run by initData.
        if (activity != null && listView != null) {
            listView.refresh();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 注册倒计时的Receiver
     */
    private void registerCountDownReceiver() {
        // Matches the action the countdown broadcasts use; a different string would stop the rows
        // from redrawing during the countdown.
        IntentFilter filter = new IntentFilter("action.countdown");
        getActivity().registerReceiver(countDownReceiver, filter);
    }

    /**
     * 停止播放语音的事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStopVoiceEvent(StopVoiceEvent event) {
        stopVoice();
    }
}
