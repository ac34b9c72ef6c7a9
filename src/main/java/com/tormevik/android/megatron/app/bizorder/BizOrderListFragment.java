/*
 * Shows one tab of whole-vehicle consign orders, loaded page by page into an LFRecyclerView, and
 * carries out each row's buttons. The tab's search type and button permissions come from the
 * arguments. Refresh and load-more callbacks call loadOrderList, which picks one of two server
 * endpoints by search type, builds the query from an optional host filter, and appends the results
 * to orderList, the list the adapter shows. Row taps and direct buttons first pass a permission
 * check, then lead to dialogs and server calls whose OperateCallback posts a
 * BizOrderBtnOperateEvent. Reminders also store a record and start a countdown service. Voice
 * playback stops on most taps, on pause, when the tab is hidden, and on a StopVoiceEvent.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperate;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.MoreButtonInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFilterVO;
import com.tormevik.android.megatron.app.bean.bizorder.StopVoiceEvent;
import com.tormevik.android.megatron.app.bean.bizorder.TransportingOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderListAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.bizorderinquiry.SelectInquiryTargetActivity;
import com.tormevik.android.megatron.app.breakbulk.LACreateOrderMainActivity;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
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
 * 整车运单列表（承运方运单管理的一个 tab）
 * One page of LAConsignOrderFragment: loads the consign orders of one {@link BizOrderSearchType}
 * page by page and handles the row buttons. After an operation it posts a
 * {@link BizOrderBtnOperateEvent} so the host refreshes the tabs.
 */
public class BizOrderListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Rows per page; appendOrderList takes a shorter page as the last one.
     */
    private static final int PAGE_SIZE = 10;

    private LFRecyclerView recyclerView;

    /**
     * Defaults to ALL but is replaced from the arguments in onCreateView; when that leaves it
     * null, loadOrderList sends no request.
     */
    private BizOrderSearchType searchType = BizOrderSearchType.ALL;
    /**
     * Button permissions applied to each loaded page before its rows join the shown list.
     */
    private List<EntMenuButtonAuthority> buttonAuthorityList;

    /**
     * The last page appended; onLoadMore asks for the one after it.
     */
    private int currentPage = 1;
    /**
     * The page index the server echoed in the last non-transporting response, sent back as
     * searchMake; pull-to-refresh resets it to 0.
     */
    private int serverPage;
    private BizOrderListAdapter adapter;
    /**
     * This same list object is handed to the adapter in initData, so it is cleared and filled in
     * place and never replaced.
     */
    private List<BizOrderInfo> orderList = new ArrayList<BizOrderInfo>();
    /**
     * Optional host callback; when it is unset, queries carry no filter fields.
     */
    private OnFilterChanged filterChangedListener;
    private BizReminderInfoDao reminderDao;

    //refreshListView 在视图创建前调用时，延迟到 initData 中刷新
    private boolean pendingRefresh;

    /**
     * 获取一个实例
     *
     * @param searchType           查询类型
     * @param buttonsAuthorityList 按钮权限（需可序列化的 List，如 ArrayList）
     */
    public static BizOrderListFragment newInstance(BizOrderSearchType searchType, List<EntMenuButtonAuthority> buttonsAuthorityList) {
        BizOrderListFragment fragment = new BizOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchType", searchType);
        bundle.putSerializable("buttonsAuthorityList", (Serializable) buttonsAuthorityList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biz_order_list, container, false);
        // The arguments are read before initData, because loading and the permission handling both
        // depend on them.
        searchType = (BizOrderSearchType) getArguments().getSerializable("searchType");
        buttonAuthorityList = (List<EntMenuButtonAuthority>) getArguments().getSerializable("buttonsAuthorityList");
        recyclerView = (LFRecyclerView) view.findViewById(R.id.rvOrderList);
        initData();
        setupListeners();
        return view;
    }

    private void initData() {
        // The reminder DAO and the countdown receiver are set up here; the receiver is
        // unregistered in onDestroy.
        reminderDao = new BizReminderInfoDao(getActivity());
        registerCountDownReceiver();

        adapter = new BizOrderListAdapter(activity);
        // Binding orderList itself means appendOrderList only has to notify the adapter after
        // changing it.
        adapter.setDataList(orderList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLFRecyclerViewListener(this);
        // Load-more stays off until a full first page has arrived.
        recyclerView.setLoadMore(false);

        // Replays a refresh that refreshListView recorded before the view existed.
        if (pendingRefresh) {
            pendingRefresh = false;
            recyclerView.refresh();
        }
    }

    private void setupListeners() {
        adapter.setOnItemViewClickListener(new BizOrderListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(final View v, final int position) {
                // A tap on the voice area starts or stops the player itself; any other tap stops it.
                if (v.getId() != R.id.lltVoiceInfo) {
                    stopVoice();
                }
                // Permission is checked before acting, and the row is looked up by position only
                // after the check succeeds, so it reads the list as it is at that moment.
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        BizOrderInfo orderInfo = orderList.get(position);
                        if (v.getId() == R.id.lltVoiceInfo) {
                            playVoice(orderInfo);
                        } else if (v.getId() == R.id.imvCarrierPhone) {
                            callPhone(orderInfo.getLogisticsCall());
                        } else {
                            AppRouterTool.goToOrderDetailsByConsignId(activity, orderInfo.getConsignOrderId());
                        }
                    }
                });
            }
        });

        adapter.setOnButtonClickListener(new BizOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(final View v, final int position) {
                stopVoice();
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // The view id picks the action in onOrderButtonClick; the position picks
                        // the row.
                        onOrderButtonClick(position, v.getId());
                    }
                });
            }
        });

        adapter.setOnMoreButtonClickListener(new BizOrderListAdapter.OnMoreButtonClickListener() {
            @Override
            public void onMoreButtonClick(View v, final int position, final List<MoreButtonInfo> buttonList) {
                stopVoice();
                String[] names = new String[buttonList.size()];
                for (int i = 0; i < buttonList.size(); i++) {
                    names[i] = buttonList.get(i).getText();
                }
                new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOrderButtonClick(position, buttonList.get(which).getButtonId());
                    }
                }).show();
            }
        });
    }

    /**
     * Maps a button id to its action. Most actions ask for confirmation or a reason and then call
     * the server; some open another screen; send-car only posts an event to the host. Any other id
     * does nothing.
     */
    private void onOrderButtonClick(final int position, int btnId) {
        final BizOrderInfo orderInfo = orderList.get(position);
        if (btnId == R.id.btnShowCall) {
            callPhone(orderInfo.getEntrustEntCall());
        } else if (btnId == R.id.btnShowOrders) {
            showAcceptDialog(orderInfo.getOrderId());
        } else if (btnId == R.id.btnShowRefuse) {
            showReasonDialog(R.layout.dialog_refuse_order, "请选择拒绝原因", new OnReasonSelected() {
                @Override
                public void onSelected(String reason) {
                    backOrder(orderInfo.getOrderId(), reason, "拒绝成功", BizOrderBtnOperate.REFUSE);
                }
            });
        } else if (btnId == R.id.btnShowBack) {
            showConfirmDialog("您确认撤回该运单？", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    // Recall uses the same back endpoint as refuse, with an empty reason, and
                    // reports the REFUSE operation.
                    backOrder(orderInfo.getOrderId(), "", "撤回成功", BizOrderBtnOperate.REFUSE);
                }
            });
        } else if (btnId == R.id.btnShowWPDelete) {
            showReasonDialog(R.layout.dialog_break_bulk_delete_order, "请选择删除原因", new OnReasonSelected() {
                @Override
                public void onSelected(String reason) {
                    deleteConsignOrder(orderInfo, reason);
                }
            });
        } else if (btnId == R.id.btnShowBDelete) {
            showConfirmDialog("确认删除此订单？", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    deleteOrder(orderInfo.getOrderId());
                }
            });
        } else if (btnId == R.id.btnShowTransfer) {
            // The selected carrier comes back in the OBJECT extra of the result and is passed to
            // the transfer screen.
            AppRouterTool.goToSelectCarrier(fragment, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    BizEntInfo carrierInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                    AppRouterTool.goToTransferInfo(activity, orderInfo.getConsignOrderId(), carrierInfo, 0, false);
                }
            });
        } else if (btnId == R.id.btnShowSendCar) {
            // CREATE_TO_SEND (16) makes the host check the fleet manager and then open the send-car page.
            EventBus.getDefault().post(new BizOrderBtnOperateEvent(BizOrderBtnOperate.CREATE_TO_SEND, orderInfo.getConsignOrderId()));
        } else if (btnId == R.id.btnShowReminder) {
            BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(getActivity(), orderInfo.getTransportOrderId(),
                    orderInfo.getLogisticsCompanyId(), orderInfo.getReminderAgainInterval(), reminderDao);
            // A null result from checkReminder means no reminder request is sent.
            if (reminderInfo != null) {
                sendReminder(orderInfo, position, reminderInfo);
            }
        } else if (btnId == R.id.btnShowMarkSend) {
            showConfirmDialog("确认标记发车？", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    markShipping(orderInfo.getTransportOrderId(), true);
                }
            });
        } else if (btnId == R.id.btnShowMarkArrive) {
            showConfirmDialog("确认标记到达？", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    markShipping(orderInfo.getTransportOrderId(), false);
                }
            });
        } else if (btnId == R.id.btnShowWBack) {
            showConfirmDialog("您确认撤回该运单？", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    recallShippingOrder(orderInfo.getTransportOrderId());
                }
            });
        } else if (btnId == R.id.btnShowFollowing) {
            AppRouterTool.goToBizOrderTrackQueryForEnt(activity, orderInfo.getConsignOrderId());
        } else if (btnId == R.id.btnShowSigne) {
            AppRouterTool.goToSignBizOrder(activity, orderInfo.getConsignOrderId(), 0);
        } else if (btnId == R.id.btnShowEdit) {
            Intent intent = new Intent(activity, LACreateOrderMainActivity.class);
            intent.putExtra("action", LACreateOrderMainActivity.ACTION_EDIT_CONSIGN_ORDER);
            intent.putExtra("orderType", BizType.WHOLE_ORDER.getValue());
            intent.putExtra("consignOrderId", orderInfo.getConsignOrderId());
            startActivity(intent);
        } else if (btnId == R.id.btnShowSplit || btnId == R.id.btnShowUpdateSplit) {
            Intent intent = new Intent(activity, LAOrderDismantleActivity.class);
            // Split and update-split open the same screen; the action extra tells them apart.
            intent.putExtra("action", btnId == R.id.btnShowSplit
                    ? LAOrderDismantleActivity.ACTION_ADD_ORDER_DISMANTLE : LAOrderDismantleActivity.ACTION_EDIT_ORDER_DISMANTLE);
            intent.putExtra("consignOrderId", orderInfo.getConsignOrderId());
            startActivity(intent);
        } else if (btnId == R.id.btnShowChildEdit) {
            Intent intent = new Intent(activity, ChildConsignOrderEditActivity.class);
            intent.putExtra("consignOrderId", orderInfo.getConsignOrderId());
            startActivity(intent);
        } else if (btnId == R.id.btnShowInquiry) {
            AppRouterTool.goToSelectInquiryTargetActivity(activity, orderInfo.getConsignOrderId(),
                    InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal(), SelectInquiryTargetActivity.SOURCE_CONSIGN_ORDER_LIST);
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phone) {
        // An empty number shows a message instead of the call dialog.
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
     */
    private void playVoice(BizOrderInfo orderInfo) {
        // Without a URL any current playback is stopped. In both cases the adapter is redrawn at
        // once, and the stop listener redraws it again when playback ends.
        if (StringUtils.isEmpty(orderInfo.getVoiceUrl())) {
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
        } else {
            VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(orderInfo.getVoiceUrl()), new VoicePlayerManager.OnStopPlayingListener() {
                @Override
                public void onStop() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }

    private void showConfirmDialog(String content, CommonDialog.OnOkClickListener okListener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText(content);
        commonDialog.setOkBtnListener(okListener);
        commonDialog.show();
    }

    private void showAcceptDialog(final String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            showMessage("订单信息异常");
            return;
        }
        showConfirmDialog("您确认接受此订单？", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                receiveOrder(orderId);
            }
        });
    }

    private interface OnReasonSelected {
        void onSelected(String reason);
    }

    /**
     * Shows a radio list of reasons; the checked button's text is the reason sent to the server.
     */
    private void showReasonDialog(int layoutId, final String title, final OnReasonSelected onReasonSelected) {
        // The standard OK and cancel buttons are removed and replaced with custom ones, so
        // pressing confirm with nothing checked keeps the dialog open.
        final CommonDialog commonDialog = new CommonDialog(activity);
        final View reasonView = LayoutInflater.from(activity).inflate(layoutId, null);
        final RadioGroup rgGroup = (RadioGroup) reasonView.findViewById(R.id.rgGroup);

        commonDialog.setTitle(title);
        commonDialog.setDialogContentView(reasonView);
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
                // -1 means no radio button is checked; the title is then shown again as the
                // prompt.
                if (rgGroup.getCheckedRadioButtonId() == -1) {
                    showMessage(title);
                } else {
                    // The reason text is the label of the checked button, looked up in the
                    // inflated reason view.
                    RadioButton button = (RadioButton) reasonView.findViewById(rgGroup.getCheckedRadioButtonId());
                    onReasonSelected.onSelected(button.getText().toString());
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.addBtn(btnAffirm);
        commonDialog.show();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one appended; currentPage moves only when a page
        // actually arrives.
        loadOrderList(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Clears the server page echo so a refresh does not send the previous searchMake.
        serverPage = 0;
        loadOrderList(1);
    }

    /**
     * 刷新列表；视图未创建时延迟到 initData
     */
    public void refreshListView() {
        // When the activity or the list view is not there yet, the refresh is recorded and
        // initData replays it.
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
        // Playback is stopped because the rows it belongs to may be replaced.
        stopVoice();
        OrderFilterVO filterVO = null;
        if (filterChangedListener != null) {
            filterVO = filterChangedListener.getFilterVO();
        }
        // A null search type sends no request.
        if (searchType == null) {
            return;
        }
        // The transporting tab uses its own endpoint keyed by enterprise id, and its rows are
        // converted to BizOrderInfo. Only the other tabs update serverPage from the response.
        if (searchType != BizOrderSearchType.TRANSPORTING) {
            RetrofitManager.createBizOrderService().orderApplist(buildQueryParams(pageIndex, filterVO))
                    .enqueue(new MegatronCallback<List<BizOrderInfo>>(activity) {
                        @Override
                        public void onSuccess(TormevikBase<List<BizOrderInfo>> response) {
                            // serverPage changes only when the response carries a page index;
                            // otherwise the previous value is kept.
                            if (response.getPage() != null && response.getPage().getPageIndex() != null) {
                                serverPage = response.getPage().getPageIndex();
                            }
                            appendOrderList(pageIndex, response.getData());
                        }

                        @Override
                        public void onFailure(TormevikBase<List<BizOrderInfo>> response) {
                            showMessage(response.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            stopLoading(pageIndex);
                        }
                    });
        } else {
            RetrofitManager.createBizOrderService()
                    .getTransportingOrderList(PreferUtils.getEntId(activity), buildQueryParams(pageIndex, filterVO))
                    .enqueue(new MegatronCallback<List<TransportingOrderInfo>>(activity) {
                        @Override
                        public void onSuccess(TormevikBase<List<TransportingOrderInfo>> response) {
                            appendOrderList(pageIndex, BizOrderDataChangeUtil.transportingOrderListToOrderInfoList(response.getData()));
                        }

                        @Override
                        public void onFailure(TormevikBase<List<TransportingOrderInfo>> response) {
                            showMessage(response.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            stopLoading(pageIndex);
                        }
                    });
        }
    }

    private void stopLoading(int pageIndex) {
        // Page 1 comes from refresh and ends the refresh indicator; any other page ends load-more.
        if (pageIndex == 1) {
            recyclerView.stopRefresh(true);
        } else {
            recyclerView.stopLoadMore();
        }
    }

    /**
     * The filter map is the base; the transporting tab sends bizType instead of the search keys.
     */
    private HashMap<String, String> buildQueryParams(int pageIndex, OrderFilterVO filterVO) {
        HashMap<String, String> params;
        if (filterVO != null) {
            // The filter map is the base, so the keys put below override any key of the same name
            // that came from the filter.
            params = filterVO.generateAssemblySelectQuery();
        } else {
            params = new HashMap<String, String>();
        }

        if (searchType != BizOrderSearchType.TRANSPORTING) {
            params.put("baseEntId", PreferUtils.getEntId(activity));
            params.put("clientType", HeaderMsgUtil.clientSystem);
            params.put("searchType", String.valueOf(searchType.getValue()));
        } else {
            // The transporting tab sends bizType and leaves out baseEntId, clientType and
            // searchType.
            params.put("bizType", String.valueOf(BizType.WHOLE_ORDER.getValue()));
        }
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(pageIndex));
        // searchMake carries serverPage: 0 after a refresh, then whatever index the server last
        // returned.
        params.put("searchMake", String.valueOf(serverPage));
        return params;
    }

    private void appendOrderList(int pageIndex, List<BizOrderInfo> orderList) {
        // A null page is treated as empty, which also ends load-more.
        if (orderList == null) {
            orderList = new ArrayList<BizOrderInfo>();
        }
        // Page 1 replaces the list; later pages are appended to it.
        if (pageIndex == 1) {
            this.orderList.clear();
        }
        // With PAGE_SIZE 10, a page of 7 rows stops loading, while a page of exactly 10 turns
        // load-more on even if the next page turns out empty.
        if (orderList.size() < PAGE_SIZE) {
            recyclerView.setNoMoreData();
        } else {
            recyclerView.setLoadMore(true);
        }

        // Permissions are applied only to the new page, before it joins the shown list.
        BizOrderAuthorityUtil.handleYdglZcOrderListButtonsAuthority(activity, orderList, buttonAuthorityList);

        this.orderList.addAll(orderList);
        adapter.notifyDataSetChanged();
        // currentPage advances only after a successful page, so a failed load-more asks for the
        // same next page again.
        currentPage = pageIndex;

        // The badge counts use the rows loaded so far.
        if (searchType == BizOrderSearchType.WAIT_SEND_CAR) {
            // For example, after pages of 10, 10 and 3 rows the count written is 23.
            RemindSettingHelper.setOrderWaitSendCarCount(activity, this.orderList.size());
        } else if (searchType == BizOrderSearchType.WAIT_ORDER) {
            RemindSettingHelper.setOrderWaitSendCount(activity, this.orderList.size());
        }

        // Posted after every page that arrives, carrying this tab's search type.
        EventBus.getDefault().post(new OnListRefreshEvent(searchType));
    }

    /**
     * 接单
     */
    private void receiveOrder(String orderId) {
        // The receive endpoint takes a list of ids; here it always holds this one order.
        List<String> orderGuIds = new ArrayList<String>();
        orderGuIds.add(orderId);
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().receiveOrder(orderGuIds, PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity))
                .enqueue(new OperateCallback<String>("接单成功", BizOrderBtnOperate.RECEIVE, null));
    }

    /**
     * 拒绝/撤回订单（同一个退回接口，撤回时原因为空）
     */
    private void backOrder(String orderId, String reason, String successText, int operate) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().backOrder(orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), reason)
                .enqueue(new OperateCallback<String>(successText, operate, null));
    }

    private void deleteConsignOrder(BizOrderInfo orderInfo, String reason) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().delConsignOrder(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity),
                orderInfo.getConsignOrderId(), reason)
                .enqueue(new OperateCallback<String>("删除成功！", BizOrderBtnOperate.WPDELETE, null));
    }

    private void deleteOrder(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().deleteOrder(orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity))
                .enqueue(new OperateCallback<Void>("删除成功！", BizOrderBtnOperate.BDELETE, null));
    }

    /**
     * 标记发车 / 标记到达
     */
    private void markShipping(String transportOrderId, boolean departure) {
        getLoadDialog().show();
        if (departure) {
            RetrofitManager.createBizOrderService().manualDeparture(transportOrderId)
                    .enqueue(new OperateCallback<Void>("标记发车成功", BizOrderBtnOperate.MARK_SEND, null));
        } else {
            RetrofitManager.createBizOrderService().manualArrival(transportOrderId)
                    .enqueue(new OperateCallback<Void>("标记到达成功", BizOrderBtnOperate.MARK_ARRIVE, null));
        }
    }

    private void recallShippingOrder(String transportOrderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().recallShippingOrder(transportOrderId, PreferUtils.getEntId(activity),
                PreferUtils.getPersonID(activity), "")
                .enqueue(new OperateCallback<Void>("撤回成功", BizOrderBtnOperate.WBACK, null));
    }

    /**
     * Shows the result, and on success posts the operation so the host refreshes the tabs.
     */
    private class OperateCallback<T> extends MegatronCallback<T> {
        private final String successText;
        private final int operate;
        /**
         * Carried in the posted event; every call in this class passes null.
         */
        private final String consignOrderId;

        OperateCallback(String successText, int operate, String consignOrderId) {
            super(activity);
            this.successText = successText;
            this.operate = operate;
            this.consignOrderId = consignOrderId;
        }

        @Override
        public void onSuccess(TormevikBase<T> response) {
            showMessage(successText);
            // Only an event is posted; the rows here are not changed until a refresh reloads them.
            EventBus.getDefault().post(new BizOrderBtnOperateEvent(operate, consignOrderId));
        }

        @Override
        public void onFailure(TormevikBase<T> response) {
            showMessage(response.getMessage());
        }

        @Override
        public void onFinish() {
            getLoadDialog().dismiss();
        }
    }

    /**
     * 发送督单提醒，成功后开始三分钟倒计时
     */
    private void sendReminder(final BizOrderInfo orderInfo, final int position, final BizReminderInfo reminderInfo) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().reminder(orderInfo.getTransportOrderId(), PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<Boolean>(getActivity()) {
                    @Override
                    public void onSuccess(TormevikBase<Boolean> response) {
                        showMessage("督单成功");
                        // The same timestamp is saved in the DAO record, written into the row's
                        // reminderAgainInterval, and used as the countdown start.
                        reminderInfo.setReminderTime(System.currentTimeMillis());
                        reminderInfo.setEntId(orderInfo.getLogisticsCompanyId());
                        // position was captured when the button was pressed, so the row it updates
                        // is whichever row holds that position when the response arrives.
                        orderList.get(position).setReminderAgainInterval(reminderInfo.getReminderTime());
                        reminderDao.createOrUpdate(reminderInfo);
                        adapter.notifyDataSetChanged();
                        // The countdown runs in CountDownService, keyed by the reminder's order
                        // guid.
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
     * Registered on the activity from initData and unregistered in onDestroy, so it lives as long
     * as the fragment does.
     */
    private void registerCountDownReceiver() {
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        getActivity().registerReceiver(countDownReceiver, intentFilter);
    }

    /**
     * Any countdown broadcast redraws every row; the intent's contents are not read.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only hiding the tab stops playback; becoming visible does nothing here.
        if (!isVisibleToUser) {
            stopVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(countDownReceiver);
    }

    public OnFilterChanged getOnFilterChanged() {
        return filterChangedListener;
    }

    public void setOnFilterChanged(OnFilterChanged filterChanged) {
        this.filterChangedListener = filterChanged;
    }

    /**
     * Stops playback whenever a StopVoiceEvent is delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStopVoiceEvent(StopVoiceEvent event) {
        stopVoice();
    }

    /**
     * 过滤器更改回调事件
     */
    public interface OnFilterChanged {
        /**
         * Read on every page load, so a filter change takes effect on the next request.
         */
        OrderFilterVO getFilterVO();
    }

    /**
     * 订单列表刷新完成事件
     */
    public static class OnListRefreshEvent {
        /**
         * Tells subscribers which tab finished loading a page.
         */
        public BizOrderSearchType searchType;

        public OnListRefreshEvent(BizOrderSearchType searchType) {
            this.searchType = searchType;
        }
    }
}
