/*
 * Shows one tab of breakbulk orders (拆零运单), chosen by a BreakbulkSearchType, and loads it 10 rows
 * per page from the order service. newInstance stores the search type and button permissions as
 * arguments, and onCreateView reads them back before building the list. The fragment keeps one
 * orderList instance that it shares with BreakbulkOrderAdapter and changes in place. Each row or
 * button tap first passes RolePermissionUtil.judgeOpenAccount, then opens a screen or a
 * confirmation dialog that calls the server. Successful actions post ScrappyAppBtnOperateEvent
 * codes, and every loaded page posts OnListRefreshEvent, so other components learn of changes
 * through EventBus.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bean.bizorder.TransportingOrderInfo;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BreakbulkOrderAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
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
import java.util.HashMap;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 拆零运单
 */
public class BreakbulkOrderListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Pull-to-refresh list that calls onRefresh and onLoadMore on this fragment; it stays null
     * until bindViews runs in onCreateView, which is why refreshListView checks it.
     */
    private LFRecyclerView recyclerView;

    /**
     * Replaced in onCreateView by the "searchType" argument; if that argument is absent it becomes
     * null and loadOrderList returns without sending a request.
     */
    private BreakbulkSearchType searchType = BreakbulkSearchType.ALL;
    /**
     * Button permissions from the arguments; appendOrderList applies them to each newly loaded
     * page.
     */
    private List<EntMenuButtonAuthority> buttonAuthorityList;

    /**
     * Index of the last page that appendOrderList accepted; onLoadMore asks for currentPage + 1,
     * and a failed request leaves it unchanged, so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Sent as "searchMake" with each query; onRefresh resets it to 0, and the non-transporting
     * success path replaces it with the page index the server returns, when there is one.
     */
    private int serverPage;
    private BreakbulkOrderAdapter adapter;
    /**
     * The same instance is passed to the adapter in setupRecyclerView and is only cleared and
     * added to, never reassigned, so notifyDataSetChanged shows its current contents; adapter
     * positions index into it.
     */
    private List<BizOrderInfo> orderList = new ArrayList<BizOrderInfo>();
    /**
     * Optional source of filter criteria; when null, buildQueryParams starts from an empty map.
     */
    private BizOrderListFragment.OnFilterChanged filterChangedListener;
    /**
     * Created in initData; tryReminderOrder reads reminder records through it and sendReminder
     * saves them.
     */
    private BizReminderInfoDao reminderDao;

    //refreshListView 在视图创建前调用时，延迟到 initData 中刷新
    private boolean pendingRefresh;

    /**
     * Only delegates to the superclass; newInstance uses it to store the bundle that onCreateView
     * reads.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biz_order_list, container, false);

        // Both values come from the bundle built by newInstance under the same keys.
        searchType = (BreakbulkSearchType) getArguments().getSerializable("searchType");
        buttonAuthorityList = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
        // initData must run before setupListeners, because setupRecyclerView inside initData
        // creates the adapter that the listeners are attached to.
        bindViews(view);
        initData();
        setupListeners();

        return view;
    }

    /**
     * 获取一个实例
     *
     * @param searchType 查询类型
     */
    public static BreakbulkOrderListFragment newInstance(BreakbulkSearchType searchType, List<EntMenuButtonAuthority> buttonsAuthorityList) {
        // The permission list is cast to Serializable to fit in the bundle, so callers must pass a
        // Serializable list such as ArrayList or the cast throws ClassCastException.
        BreakbulkOrderListFragment fragment = new BreakbulkOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        bundle.putSerializable("buttonsAuthorityList", (Serializable) buttonsAuthorityList);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void bindViews(View view) {
        recyclerView = (LFRecyclerView) view.findViewById(R.id.rvOrderList);
    }

    /**
     * Creates the reminder DAO, registers the countdown receiver that onDestroy unregisters, and
     * sets up the list.
     */
    private void initData() {
        reminderDao = new BizReminderInfoDao(getActivity());
        registerCountDownReceiver();
        setupRecyclerView();

        // Runs a refresh that refreshListView asked for before the view existed, and clears the
        // flag so it runs once.
        if (pendingRefresh) {
            pendingRefresh = false;
            recyclerView.refresh();
        }
    }

    /**
     * Load-more starts off; appendOrderList turns it on only after a page returns a full 10 rows.
     */
    private void setupRecyclerView() {
        adapter = new BreakbulkOrderAdapter(activity);
        adapter.setDataList(orderList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLFRecyclerViewListener(this);
        recyclerView.setLoadMore(false);
    }

    private void setupListeners() {
        adapter.setOnItemViewClickListener(new BreakbulkOrderAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(final View v, final int position) {
                if (v.getId() != R.id.lltVoiceInfo) {//点击语音的时候，不停止，播放完发送通知停止
                    stopVoice();
                }
                // The row action runs only when the permission check calls
                // onRolePermissionSuccess, and the order is read from orderList only at that
                // point.
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        BizOrderInfo orderInfo = orderList.get(position);
                        switch (v.getId()) {
                            case R.id.lltVoiceInfo:
                                playVoice(orderInfo);
                                break;
                            case R.id.lltItemView:
                                AppRouterTool.goToConsignBreakBulkDetails(activity, orderInfo.getOrderId());
                                break;
                            case R.id.imvContactPhone:
                                callPhone(orderInfo.getEntrustEntCall());
                                break;
                            case R.id.imvCarrierPhone:
                                callPhone(orderInfo.getLogisticsCall());
                                break;
                        }
                    }
                });
            }
        });

        // Any button tap stops playback first, unlike the voice row, and then dispatches by view
        // id once the permission check succeeds.
        adapter.setOnButtonClickListener(new BreakbulkOrderAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(final View v, final int position) {
                stopVoice();
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        onOrderButtonClick(position, v.getId());
                    }
                });
            }
        });
    }

    /**
     * Maps a button id to an action on the order at that position; ids not listed do nothing.
     */
    private void onOrderButtonClick(final int position, int btnId) {
        final BizOrderInfo orderInfo = orderList.get(position);
        switch (btnId) {
            case R.id.btnShowTransfer:
                // Opens carrier selection; the chosen carrier comes back as a BizEntInfo under the
                // "OBJECT" extra and is passed with the consign order id to the transfer screen.
                AppRouterTool.goToSelectCarrier(fragment, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        BizEntInfo carrierInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                        AppRouterTool.goToTransferInfo(activity, orderInfo.getConsignOrderId(), carrierInfo, 0, true);
                    }
                });
                break;
            case R.id.btnShowAcceptance:
                showAcceptDialog(orderInfo.getOrderId());
                break;
            case R.id.btnShowCancel:
                showCancelDialog(orderInfo.getOrderId());
                break;
            case R.id.btnShowEdit:
                // Orders where isMySelf is true open the breakbulk editor; other orders open the
                // Lindan editor, which also receives the order state.
                if (orderInfo.isMySelf()) {
                    AppRouterTool.goToEditBreakBulk(activity, orderInfo.getConsignOrderId());
                } else {
                    AppRouterTool.goToLindanEdit(activity, orderInfo.getOrderState(), orderInfo.getConsignOrderId());
                }

                break;
            case R.id.btnShowBDelete:
                showDeleteDialog(orderInfo.getOrderId());

                break;
            case R.id.btnShowCarrier:
                // Voice-sourced orders in SENDORDER state open voice acceptance, and in
                // RECEIVEORDER or WaitCollect state open voice carrier; in any other state the tap
                // does nothing. Orders from other sources always go to the Lindan carrier screen
                // with their state.
                if (orderInfo.getOrderSource() == BizOrderSource.VOICE.getValue()) {
                    if (orderInfo.getOrderState() == BizOrdersStatus.SENDORDER.getValue()) {
                        AppRouterTool.goToVoiceAcceptanceOrder(activity, orderInfo.getOrderId());
                    } else if (orderInfo.getOrderState() == BizOrdersStatus.RECEIVEORDER.getValue() || orderInfo.getOrderState() == BizOrdersStatus.WaitCollect.getValue()) {
                        AppRouterTool.goToVoiceCarrierOrder(activity, orderInfo.getOrderId());
                    }
                } else {
                    AppRouterTool.goToLindanCarrier(activity, orderInfo.getOrderState(), orderInfo.getOrderId());
                }

                break;
            case R.id.btnShowBack:
                // Withdraw passes the transport order id, while accept, cancel and delete pass the
                // order id.
                showWithdrawDialog(orderInfo.getTransportOrderId());
                break;
            case R.id.btnShowReminder:
                tryReminderOrder(orderInfo, position);

                break;
            case R.id.btnShowFollowing:
                // An isTransfer value of 1 opens the transfer track query; any other value opens
                // the assembly track query.
                if (orderInfo.getIsTransfer() == 1) {
                    AppRouterTool.goToLogisticsTransferBreakbulkTrackQuery(activity, orderInfo.getConsignOrderId());
                } else {
                    AppRouterTool.goToLogisticsAssemblyBreakbulkTrackQuery(activity, orderInfo.getConsignOrderId());
                }

                break;
            case R.id.btnShowWPDelete:
                showRejectDialog(orderInfo);
                break;
            default:
                break;
        }
    }

    /**
     * BizOrderUtil.checkReminder decides from the stored reminder record and the row's
     * reminderAgainInterval whether a reminder may be sent now; a null result means nothing is
     * sent.
     */
    private void tryReminderOrder(BizOrderInfo orderInfo, int position) {
        BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(
                getActivity(),
                orderInfo.getTransportOrderId(),
                orderInfo.getLogisticsCompanyId(),
                orderInfo.getReminderAgainInterval(),
                reminderDao);
        if (reminderInfo != null) {
            sendReminder(orderInfo, position, reminderInfo);
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phone) {
        // A number is dialed only after the user presses "呼叫" in a dialog that shows it; a null or
        // empty number only shows a message.
        if (StringUtils.isNotEmpty(phone)) {
            CommonDialog commonDialog = new CommonDialog(activity);
            commonDialog.setContentText(phone);
            commonDialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            });
            commonDialog.show();
        } else {
            showMessage("没有手机号码");
        }
    }

    /**
     * 播放语音
     *
     * @param orderInof 订单对象
     */
    private void playVoice(BizOrderInfo orderInof) {
        // With no voice URL, any current playback is stopped; otherwise playback starts and its
        // stop listener rebinds the list when the clip ends.
        if (StringUtils.isEmpty(orderInof.getVoiceUrl())) {
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
        } else {
            VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(orderInof.getVoiceUrl()), new VoicePlayerManager.OnStopPlayingListener() {
                @Override
                public void onStop() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Runs in both branches, so the rows are rebound right after playback starts or stops.
        adapter.notifyDataSetChanged();
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        // Called before every list load, before button actions, on pause, when the tab becomes
        // hidden and on StopVoiceEvent, so only the visible list plays audio.
        VoicePlayerManager.getInstance().stopPlayer();
    }

    /**
     * 取消订单
     */
    private void showCancelDialog(final String orderId) {
        // The dialog's default buttons are removed and replaced with a close button and a confirm
        // button. Confirm needs a checked radio button, where -1 means none is checked. The
        // checked button's label becomes the cancel reason, and the dialog closes only after a
        // reason is chosen.
        final CommonDialog commonDialog = new CommonDialog(activity);
        final View rejectView = LayoutInflater.from(activity).inflate(R.layout.dialog_refuse_order, null);
        final RadioGroup rgGroup = (RadioGroup) rejectView.findViewById(R.id.rgGroup);

        commonDialog.setTitle("请选择取消原因");
        commonDialog.setDialogContentView(rejectView);
        commonDialog.removeCancelBtn();
        commonDialog.removeOkBtn();

        Button btnClose = new Button(activity);
        btnClose.setText("取消");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.addBtn(btnClose, false);

        Button btnAffirm = new Button(activity);
        btnAffirm.setText(getResources().getString(R.string.confirm));
        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgGroup.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择取消原因");
                } else {
                    RadioButton button = (RadioButton) rejectView.findViewById(rgGroup.getCheckedRadioButtonId());
                    String reason = button.getText().toString();
                    cancelOrder(orderId, reason);
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.addBtn(btnAffirm);
        commonDialog.show();
    }

    /**
     * 显示受理订单的提示框
     *
     * @param orderId 订单Id
     */
    private void showAcceptDialog(final String orderId) {
        // Stops before showing the dialog when the order id is null or empty, so receiveOrder
        // never gets an empty id.
        if (StringUtils.isEmpty(orderId)) {
            showMessage("订单信息异常");
            return;
        }
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("您确认受理此订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                receiveOrder(orderId);
            }
        });
        commonDialog.show();
    }

    /**
     * 删除订单
     */
    private void showRejectDialog(final BizOrderInfo orderInfo) {
        // Works like showCancelDialog but with the delete-reasons layout; it passes the whole
        // order, because deleteConsignOrder needs both the consign order id and isMySelf.
        final CommonDialog commonDialog = new CommonDialog(activity);
        final View rejectView = LayoutInflater.from(activity).inflate(R.layout.dialog_break_bulk_delete_order, null);
        final RadioGroup rgGroup = (RadioGroup) rejectView.findViewById(R.id.rgGroup);

        commonDialog.setTitle("请选择拒绝原因");
        commonDialog.setDialogContentView(rejectView);
        commonDialog.removeCancelBtn();
        commonDialog.removeOkBtn();

        Button btnClose = new Button(activity);
        btnClose.setText("取消");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.addBtn(btnClose, false);

        Button btnAffirm = new Button(activity);
        btnAffirm.setText(getResources().getString(R.string.confirm));
        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rgGroup.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择拒绝原因");
                } else {
                    RadioButton button = (RadioButton) rejectView.findViewById(rgGroup.getCheckedRadioButtonId());
                    String reason = button.getText().toString();
                    deleteConsignOrder(orderInfo, reason);
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.addBtn(btnAffirm);
        commonDialog.show();
    }

    /**
     * On confirm, withdrawOrder calls the same backOrder endpoint as a cancel, with an empty
     * reason.
     */
    private void showWithdrawDialog(final String orderId) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("您确认撤回该运单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                withdrawOrder(orderId);
            }
        });
        commonDialog.show();
    }

    /**
     * On confirm, deleteOrder deletes by order id without asking for a reason.
     */
    private void showDeleteDialog(final String orderId) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("确认删除此订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteOrder(orderId);
            }
        });
        commonDialog.show();
    }

    /**
     * Asks for the page after the last one accepted; for example, after pages 1 and 2 have loaded
     * it requests page 3.
     */
    @Override
    public void onLoadMore() {
        loadOrderList(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Resets serverPage before page 1 is built, so a refresh always sends "searchMake" as 0.
        serverPage = 0;
        loadOrderList(1);
    }

    /**
     * 刷新ListView
     */
    public void refreshListView() {
        // Before onCreateView has bound the list, the request is saved in pendingRefresh and
        // initData runs it later; otherwise the list's own refresh starts.
        if (activity == null || recyclerView == null) {
            pendingRefresh = true;
        } else {
            recyclerView.refresh();
        }
    }

    /**
     * 加载运单列表
     *
     * @param pageIndex 分页参数
     */
    private void loadOrderList(final int pageIndex) {
        // Stops playback and takes the current filter, if there is one, then picks the endpoint.
        // TRANSPORTING uses getTransportingOrderList with the enterprise id, and every other type
        // uses scrappyOrderApplist.
        stopVoice();
        OrderFilterVO filterVO = null;
        if (filterChangedListener != null) {
            filterVO = filterChangedListener.getFilterVO();
        }

        if (searchType == null) {
            return;
        }
        if (searchType.getValue() != BreakbulkSearchType.TRANSPORTING.getValue()) {
            RetrofitManager.createBizOrderService().scrappyOrderApplist(buildQueryParams(pageIndex, filterVO))
                    .enqueue(new MegatronCallback<List<BizOrderInfo>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<BizOrderInfo>> response) {
                    // Keeps the server's page index for the next "searchMake" when the response
                    // has one; for example, a returned index of 3 makes the next load send 3, and
                    // a missing page object leaves the old value.
                    serverPage = response.getPage() != null && response.getPage().getPageIndex() != null ? response.getPage().getPageIndex() : serverPage;
                    List<BizOrderInfo> orderList = response.getData();
                    appendOrderList(pageIndex, orderList);
                }

                @Override
                public void onFailure(TormevikBase<List<BizOrderInfo>> response) {
                    showMessage(response.getMessage());
                }

                @Override
                public void onFinish() {
                    // Page 1 comes from a refresh and later pages come from load-more, so this
                    // ends the indicator that matches the request.
                    if (pageIndex == 1) {
                        recyclerView.stopRefresh(true);
                    } else {
                        recyclerView.stopLoadMore();
                    }
                }
            });
        } else {
            RetrofitManager.createBizOrderService()
                    .getTransportingOrderList(PreferUtils.getEntId(activity), buildQueryParams(pageIndex, filterVO))
                    .enqueue(new MegatronCallback<List<TransportingOrderInfo>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<TransportingOrderInfo>> response) {
                    // Transporting rows are converted into BizOrderInfo so the shared list and
                    // adapter handle one type; serverPage is not updated on this path.
                    List<BizOrderInfo> orderList = BizOrderDataChangeUtil.transportingOrderListToOrderInfoList(response.getData());
                    appendOrderList(pageIndex, orderList);
                }

                @Override
                public void onFailure(TormevikBase<List<TransportingOrderInfo>> response) {
                    showMessage(response.getMessage());
                }

                @Override
                public void onFinish() {
                    if (pageIndex == 1) {
                        recyclerView.stopRefresh(true);
                    } else {
                        recyclerView.stopLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Starts from the filter's assembly query map, or an empty map when there is no filter.
     * Non-transporting types add the enterprise id, client type and search type, while
     * TRANSPORTING adds only the breakbulk bizType. For example, a refresh of ALL with no filter
     * sends pageIndex 1, pageSize 10 and searchMake 0 besides those three values.
     */
    private HashMap<String, String> buildQueryParams(int pageIndex, OrderFilterVO filterVO) {
        HashMap<String, String> params;
        //封装参数
        if (filterVO != null) {
            params = filterVO.generateAssemblySelectQuery();
        } else {
            params = new HashMap<String, String>();
        }

        if (searchType.getValue() != BreakbulkSearchType.TRANSPORTING.getValue()) {
            params.put("baseEntId", PreferUtils.getEntId(activity));
            params.put("clientType", HeaderMsgUtil.clientSystem);
            params.put("searchType", String.valueOf(searchType.getValue()));
        } else {
            params.put("bizType", String.valueOf(BizType.SCRAPPY_ORDER.getValue()));
        }

        // This page size must match the threshold of 10 in appendOrderList that decides whether
        // more pages exist.
        params.put("pageSize", String.valueOf(10));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("searchMake", String.valueOf(serverPage));

        return params;
    }

    /**
     * Treats a null page as empty, and clears the list before adding when the page index is 1. For
     * example, 10 rows on page 1 turn load-more on; if page 2 then returns 4 rows, no more data is
     * marked and the list holds 14.
     */
    private void appendOrderList(int pageIndex, List<BizOrderInfo> orderList) {
        if (orderList == null) {
            orderList = new ArrayList<BizOrderInfo>();
        }
        if (pageIndex == 1) {
            this.orderList.clear();
        }

        if (orderList.size() < 10) {
            recyclerView.setNoMoreData();
        } else {
            recyclerView.setLoadMore(true);
        }

        // Permissions are applied only to the new page's rows, before they join the shared list.
        BizOrderAuthorityUtil.handleYdglLdOrderListButtonsAuthority(activity, orderList, buttonAuthorityList);

        this.orderList.addAll(orderList);
        adapter.notifyDataSetChanged();
        // Updated only here, after a successful load, so currentPage always matches the data
        // shown.
        currentPage = pageIndex;

        // Stores the total number of rows loaded so far for the waiting-accept and waiting-carrier
        // tabs; other tabs store nothing.
        if (searchType == BreakbulkSearchType.WAIT_ACCEPT) {
            RemindSettingHelper.setOrderWaitReceiveCount(activity, this.orderList.size());
        } else if (searchType == BreakbulkSearchType.WAIT_CARRIER) {
            RemindSettingHelper.setOrderWaitCarrierCount(activity, this.orderList.size());
        }

        // The event carries the search type, so listeners can tell which tab has just loaded a
        // page.
        EventBus.getDefault().post(new OnListRefreshEvent(searchType));
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId, String reason) {
        // Shows the loading dialog and closes it in onFinish. On success,
        // ScrappyAppBtnOperateEvent(1) is posted; this method does not reload the list itself.
        getLoadDialog().show();

        RetrofitManager.createBizOrderService().backOrder(orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), reason)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("取消成功");

                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(1));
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
     * 受理拆零订单
     */
    private void receiveOrder(String orderId) {
        // The receive endpoint takes a list of ids, so the single order id is wrapped in one.
        List<String> orderGuIds = new ArrayList<String>();
        orderGuIds.add(orderId);
        getLoadDialog().show();

        RetrofitManager.createBizOrderService().receiveOrder(orderGuIds, PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("受理成功");
                // Code 3 reports a successful acceptance through the same operation event that the
                // other actions use.
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(3));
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
     * 货主端删除运单
     */
    private void deleteConsignOrder(final BizOrderInfo orderInfo, String reason) {
        // Deletes by consign order id with the reason from showRejectDialog; success posts code 10
        // when isMySelf is true and code 4 otherwise.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().delConsignOrder(
                PreferUtils.getEntId(activity),
                PreferUtils.getPersonID(activity),
                orderInfo.getConsignOrderId(),
                reason).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("删除成功！");
                if (orderInfo.isMySelf()){
                    EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(10));
                }else{
                    EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(4));
                }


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
     * 调用撤回订单接口
     */
    private void withdrawOrder(String orderId) {
        // Same backOrder call as cancelOrder but with an empty reason; success posts code 8.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().backOrder(orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), "")
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(8));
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
     * 发送督单提醒
     *
     * @param orderInfo    订单对象
     * @param position     列表下标
     * @param reminderInfo 提醒对象
     */
    private void sendReminder(final BizOrderInfo orderInfo, final int position, final BizReminderInfo reminderInfo) {
        // Sends the reminder request for the order's transport id. On success, the reminder time
        // is stamped with the current time, the record is saved, and a countdown is started.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().reminder(orderInfo.getTransportOrderId(), PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                showMessage("督单成功");
                reminderInfo.setReminderTime(System.currentTimeMillis());
                reminderInfo.setEntId(orderInfo.getLogisticsCompanyId());
                // The row keeps the new timestamp in reminderAgainInterval, and tryReminderOrder
                // passes that value to checkReminder on the next tap.
                orderList.get(position).setReminderAgainInterval(reminderInfo.getReminderTime());
                reminderDao.createOrUpdate(reminderInfo);
                adapter.notifyDataSetChanged();
                // CountDownService gets the order guid, the start time and a duration of 180; the
                // "action.countdown" broadcasts it is expected to send rebind the list through
                // countDownReceiver.
                Intent intent = new Intent(getActivity(), CountDownService.class);
                CountDownInfo countdownInfo = new CountDownInfo();
                countdownInfo.setId(reminderInfo.getOrderGuid());
                countdownInfo.setStartTime(reminderInfo.getReminderTime());
                //间隔三分钟
                countdownInfo.setDuration(180L);
                intent.putExtra("countDownInfo", countdownInfo);
                getActivity().startService(intent);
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
     * Deletes by order id; success posts code 9, and the list is not reloaded here.
     */
    private void deleteOrder(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().deleteOrder(orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> response) {
                showMessage("删除成功！");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(9));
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

    /**
     * Registered against the activity in initData; onDestroy unregisters it from the activity
     * returned by getActivity.
     */
    private void registerCountDownReceiver() {
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        getActivity().registerReceiver(countDownReceiver, intentFilter);
    }

    /**
     * Each "action.countdown" broadcast rebinds every row; it relies on the adapter that initData
     * has already created.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Leaving the screen stops playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
    }

    /**
     * Playback stops when the tab becomes hidden; becoming visible does nothing extra.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopVoice();
        }
    }

    /**
     * Unregisters the receiver added in initData; getActivity must still return the host activity
     * here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(countDownReceiver);
    }

    /**
     * Returns the listener that loadOrderList asks for the filter, or null when none has been set.
     */
    public BizOrderListFragment.OnFilterChanged getOnFilterChanged() {
        return filterChangedListener;
    }

    /**
     * Set by the owner before loading so that each query includes the owner's filter; it can be
     * changed at any time and takes effect on the next load.
     */
    public void setOnFilterChanged(BizOrderListFragment.OnFilterChanged filterChanged) {
        this.filterChangedListener = filterChanged;
    }

    /**
     * Handled on the main thread for any StopVoiceEvent, once this instance is registered with the
     * default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStopVoiceEvent(StopVoiceEvent event) {
        stopVoice();
    }

    /**
     * 过滤器更改回调事件
     */
    public interface OnFilterChanged {
        OrderFilterVO getFilterVO();
    }

    /**
     * 订单列表刷新完成事件
     */
    public static class OnListRefreshEvent {
        /**
         * The tab whose list has just appended a page.
         */
        public BreakbulkSearchType searchType;

        public OnListRefreshEvent(BreakbulkSearchType searchType) {
            this.searchType = searchType;
        }
    }

}
