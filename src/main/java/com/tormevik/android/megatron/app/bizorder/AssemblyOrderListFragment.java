/*
 * Shows one tab of assembly (shipping) orders as a paged list and runs the actions each order row
 * offers. The search type arrives through the fragment arguments and is mapped to a status filter.
 * findShippingList fills the shared orderList ten orders at a time, and the adapter redraws from
 * that list. Row taps, inline buttons and the "more" popup all pass through a role-permission
 * check before a dialog, screen or server call runs. After each server action the fragment posts
 * EventBus events, and a countdown broadcast redraws the list while reminder timers run.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderListVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.DeleteAssemblyDTO;
import com.tormevik.android.megatron.app.bean.bizorder.DeleteAssemblyOrderDTO;
import com.tormevik.android.megatron.app.bean.bizorder.MoreButtonInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bizorder.adapter.AssemblyOrderListAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.MoreButtonOperateAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.bizorder.util.RemindSettingHelper;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Acts as the LFRecyclerView listener, so pull-to-refresh calls onRefresh and scrolling to the end
 * calls onLoadMore.
 */
public class AssemblyOrderListFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {

    /**
     * Anchor view for the "more" popup, which showAtLocation places at the top-left of this view's
     * window.
     */
    private View rootView;

    private LFRecyclerView orderListView;
    private AssemblyOrderListAdapter adapter;

    /**
     * Starts as ALL but is overwritten in onCreateView from the arguments. If the argument is
     * missing it becomes null, and loadOrders then sends no request.
     */
    private AssemblyOrderSearchType searchType = AssemblyOrderSearchType.ALL;
    /**
     * Last page that loaded successfully. It changes only in onOrdersLoaded, so after a failed
     * load-more the next onLoadMore asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Backing data shared with the adapter through setDataList. Every position an adapter callback
     * reports is looked up in this list, so it must be changed only together with a
     * notifyDataSetChanged call.
     */
    private List<AssemblyOrderListVO> orderList = new ArrayList<>();
    /**
     * Set when refreshListView is called before the view exists. init consumes it once the list is
     * ready.
     */
    private boolean pendingRefresh;
    /**
     * Stores reminder records. remind passes it to BizOrderUtil.checkReminder, and sendReminder
     * saves the updated record through it.
     */
    private BizReminderInfoDao reminderDao;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order of the calls below matters. init needs orderListView from initViews, and
        // setListeners needs the adapter created in init's initRecyclerView.
        View view = inflater.inflate(R.layout.fragment_biz_order_list, container, false);
        // Reads the key that newInstance writes. A fragment built without newInstance has no
        // arguments here.
        searchType = (AssemblyOrderSearchType)getArguments().getSerializable("AssemblyOrderSearchType");
        initViews(view);
        init();
        setListeners();
        return view;
    }

    /**
     * Preferred constructor. It stores the search type under the same key that onCreateView reads
     * back.
     */
    public static AssemblyOrderListFragment newInstance(AssemblyOrderSearchType searchType) {
        AssemblyOrderListFragment fragment = new AssemblyOrderListFragment();
        Bundle args = new Bundle();
        args.putSerializable("AssemblyOrderSearchType", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Redraws every row when the entity privacy setting changes. The event is ignored while
     * adapter is still null, which is the case before onCreateView has run.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEntPrivacyEvent(LAAssemblyOrderMainActivity.PrivacyEvent event){
        if(adapter!=null){
            adapter.setEntPrivacy(event.privacy);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each "action.countdown" broadcast redraws the whole list, so the remaining time shown on
     * reminder buttons keeps updating while CountDownService runs.
     */
    private BroadcastReceiver countDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerCountDownReceiver, which init calls from onCreateView.
        getActivity().unregisterReceiver(countDownReceiver);
    }

    private void initViews(View view) {
        rootView = view.findViewById(R.id.lltRootView);
        orderListView = (LFRecyclerView)view.findViewById(R.id.rvOrderList);
    }

    private void init() {
        reminderDao = new BizReminderInfoDao(getActivity());

        // Registers for countdown broadcasts before the adapter exists. The receiver dereferences
        // adapter without a null check, so this relies on initRecyclerView running right after it.
        registerCountDownReceiver();
        initRecyclerView();

        // Runs a refresh requested before the view existed, after initRecyclerView has attached
        // the adapter and made this fragment the list listener. Clearing the flag first makes the
        // deferred request run only once.
        if(pendingRefresh){
            pendingRefresh = false;
            orderListView.refresh();
        }
    }

    private void setListeners() {
        // The row view and position are captured for the asynchronous permission callback. The
        // order is read from orderList only after the check passes.
        adapter.setOnItemViewClickListener(new AssemblyOrderListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(final View v, final int position) {

                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // Only the carrier phone icon and the whole row are handled. Clicks on
                        // other views pass the permission check but do nothing.
                        final AssemblyOrderListVO assemblyOrderInfo = orderList.get(position);
                        switch (v.getId()) {
                            case R.id.imvCarrierPhone:
                                callContact(assemblyOrderInfo);
                                break;
                            case R.id.lltItemView:
                                AppRouterTool.goToAssemblyOrderDetailsActivity(getActivity(),assemblyOrderInfo.getGuid());
                                break;
                        }
                    }
                });
            }
        });
        // The adapter supplies the overflow buttons for that row. They are shown in a popup whose
        // items feed back into handleButtonClick with the same position.
        adapter.setOnMoreButtonClickListener(new AssemblyOrderListAdapter.OnMoreButtonClickListener() {
            @Override
            public void onMoreButtonClick(View itemView, int position, List<MoreButtonInfo> buttonList) {
                showMoreButtonPopup(itemView,position, buttonList);
            }
        });

        adapter.setOnButtonClickListener(new AssemblyOrderListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, final int position) {
                handleButtonClick(position, v.getId());
            }
        });
    }

    /**
     * 处理按钮点击
     * @param position
     * @param btnId
     */
    private void handleButtonClick(final int position, final int btnId){
        RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
            @Override
            public void onRolePermissionSuccess() {
                final AssemblyOrderListVO assemblyOrderInfo = orderList.get(position);
                switch (btnId) {

                    case R.id.btnShowReminder:
                        remind(assemblyOrderInfo, position);
                        break;
                    // Opens the child-order editor. The flag is true when getIsExecuteTask is any
                    // non-zero value and false only when it is exactly 0.
                    case R.id.btnShowChildEdit:
                        if(assemblyOrderInfo.getIsExecuteTask() != 0){
                            AppRouterTool.goToChildAssemblyOrderEditActivity(activity, assemblyOrderInfo.getGuid(), true);
                        }else {
                            AppRouterTool.goToChildAssemblyOrderEditActivity(activity, assemblyOrderInfo.getGuid(), false);
                        }

                        break;
                    case R.id.btnShowEdit:
                        // 修改
                        AppRouterTool.goToAssemblyOrder(getActivity(), assemblyOrderInfo.getGuid(),null);
                        break;
                    case R.id.btnShowDelete:
                        showDeleteDialog(assemblyOrderInfo.getGuid());
                        break;
                    case R.id.btnShowSendCar:
                        showSendDialog(assemblyOrderInfo.getGuid());
                        break;
                    case R.id.btnShowBack:
                        //撤回
                        confirmRecallDialog(assemblyOrderInfo.getGuid());
                        break;
                    case R.id.btnShowWBack:
                        confirmRecallOrder(assemblyOrderInfo);
                        break;
                    case R.id.btnShowMarkSend:
                        confirmMarkSend(assemblyOrderInfo.getGuid());
                        break;
                    case R.id.btnShowInputInfo:
                        AppRouterTool.goToInputInfo(getActivity(),assemblyOrderInfo.getGuid());
                        break;
                    case R.id.btnShowMarkArrive:
                        confirmMarkArrive(assemblyOrderInfo.getGuid());
                        break;
                    // A dispatch type of 2 opens enterprise tracking. Every other value, including
                    // 0, opens vehicle tracking.
                    case R.id.btnShowFollowing:
                        if(assemblyOrderInfo.getDispatchType()==2){
                            AppRouterTool.goToAssemblyOrderTrackByToEnt(activity, assemblyOrderInfo.getGuid());
                        }else{
                            AppRouterTool.goToAssemblyOrderTrackByToCar(activity, assemblyOrderInfo.getGuid());
                        }
                        break;
                    case R.id.btnShowInquiry:
                        // Passes the assembly-order relation type value together with the literal
                        // 3 to the inquiry-target screen.
                        AppRouterTool.goToSelectInquiryTargetActivity(activity,assemblyOrderInfo.getGuid()
                                ,InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER.getVal(),3);
                        break;
                }
            }
        });
    }

    /**
     * Builds a full-screen transparent popup that contains a vertical list of the overflow
     * buttons, positioned beside the tapped row. A tap anywhere on the transparent area dismisses
     * it.
     */
    private void showMoreButtonPopup(View view, final int position, final List<MoreButtonInfo> buttonInfos){
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_biz_order_more_operate, null);
        RecyclerView rvButtonList = (RecyclerView)popupView.findViewById(R.id.rvButtonList);
        final MoreButtonOperateAdapter moreButtonAdapter = new MoreButtonOperateAdapter(activity,buttonInfos);
        rvButtonList.setAdapter(moreButtonAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvButtonList.setLayoutManager(layoutManager);

        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) rvButtonList.getLayoutParams();
        // The button list is placed with margins inside the full-screen popup rather than by popup
        // offsets. Its top margin comes from calcPopupY, and its left edge sits 12dp to the right
        // of the anchor's left edge.
        linearParams.topMargin = calcPopupY(view,buttonInfos.size());
        linearParams.leftMargin = view.getLeft()+ DensityUtils.dip2px(activity, 12);
        rvButtonList.setLayoutParams(linearParams);

        final CompatPopup popup = new CompatPopup(popupView,ViewGroup.LayoutParams
                .MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popup.setFocusable(true);
        // The popup's window is found through rootView, so this needs the fragment view to be
        // attached.
        popup.showAtLocation(rootView, Gravity.TOP|Gravity.LEFT,0,0);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        moreButtonAdapter.setOnItemViewClickListener(new MoreButtonOperateAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(int itemPosition) {
                // Maps the tapped popup item to its button id and reuses the row's position. It
                // then dismisses the popup while the permission check and the action run
                // asynchronously.
                handleButtonClick(position,buttonInfos.get(itemPosition).getButtonId());
                popup.dismiss();
            }
        });
    }

    /**
     * Picks a top margin below the anchor row when the popup fits on screen, and above it
     * otherwise. The estimated height is 5dp, plus 38dp per item, plus 10dp. For example, at 2 px
     * per dp with 3 items that is 10 + 228 + 20 = 258 px. For an anchor at screen y 1500 with
     * height 100 on a 1920 px screen, the bottom is 1858, which fits, so with a 50 px status bar
     * the result is 1500 - 50 + 100 + 10 = 1560. If the popup did not fit, the result would be
     * 1500 - 50 - 228 - 30 = 1192.
     */
    private int calcPopupY(View view,int itemCount){
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int popupHeight = DensityUtils.dip2px(activity, 5) + DensityUtils.dip2px(activity, 38)*itemCount + DensityUtils.dip2px(activity,10);
        int popupBottom = location[1] + view.getHeight() + popupHeight;

        int screenH = DensityUtils.getScreenH(activity);

        int popupY;
        if(popupBottom<=screenH){
            popupY = location[1] - DensityUtils.getStatusBarHeight(activity) + view.getHeight() + DensityUtils.dip2px(activity,5);
        }else{
            popupY = location[1] - DensityUtils.getStatusBarHeight(activity) - (DensityUtils.dip2px(activity,38)*itemCount) - DensityUtils.dip2px(activity,15);
        }

        return popupY;
    }

    /**
     * Load-more is disabled here. onOrdersLoaded enables it after the first full page of ten
     * arrives.
     */
    private void initRecyclerView(){
        adapter = new AssemblyOrderListAdapter(activity);
        adapter.setDataList(orderList);
        orderListView.setAdapter(adapter);
        // 设置item动画
        orderListView.setItemAnimator(new DefaultItemAnimator());
        orderListView.setLFRecyclerViewListener(this);
        orderListView.setLoadMore(false);
    }

    /**
     * checkReminder decides whether this order may be reminded now. It gets the last reminder
     * interval from the row and the DAO, and only a non-null record leads to a server call.
     */
    private void remind(AssemblyOrderListVO assemblyOrder, int position){
        BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(getActivity(), assemblyOrder.getGuid(),
                assemblyOrder.getLogisticsCompanyId(), assemblyOrder.getReminderAgainInterval(), reminderDao);
        if(reminderInfo!=null){
            sendReminder(assemblyOrder, position, reminderInfo);
        }
    }

    /**
     * 点击联系。如果车主和承运公司都填写了则弹出选择框；如果只填了车主就直接呼叫车主手机号；如果只填了承运公司就直接呼叫承运公司手机号。
     * @param model
     */
    private void callContact(final AssemblyOrderListVO model){
        // The choice depends on which ids are filled, but the numbers dialled are the matching
        // call fields. When neither id is set, nothing happens and no message is shown.
        if(StringUtils.isNotEmpty(model.getLogisticsCompanyId()) && StringUtils.isNotEmpty(model.getFirstDriverId())){
            //都填写了就弹框选择承运公司和车主
            BizOrderUtil.showContactCarryDriverOrEntDialog(activity,model.getFirstDriverCall(),model.getLogisticsCall());
        }else if(StringUtils.isNotEmpty(model.getLogisticsCompanyId())){
            //直接呼叫承运公司手机号。
            callPhone(model.getLogisticsCall());
        }else if(StringUtils.isNotEmpty(model.getFirstDriverId())){
            //直接呼叫车主手机号。
            callPhone(model.getFirstDriverCall());
        }
    }

    /**
     * 拨打号码
     */
    private void callPhone(final String phoneNumber){

        // An empty or missing number shows a message instead of the dialog. The dialer opens only
        // after the user confirms.
        if(StringUtils.isNotEmpty(phoneNumber)) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setContentText(phoneNumber);
            dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    SystemTool.goToDialingInterface(activity, phoneNumber);
                }
            });
            dialog.show();
        }else{
            showMessage("没有手机号码");
        }
    }


    /**
     * Replaces the dialog's default buttons with its own cancel and confirm buttons, so confirming
     * can be refused until a reason is picked.
     */
    private void showDeleteDialog(final String ordersGuid){
        final CommonDialog dialog = new CommonDialog(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_assembly_order, null);
        final RadioGroup rgGroup = (RadioGroup)dialogView.findViewById(R.id.rgGroup);
        dialog.setTitle("请选择删除原因");
        dialog.setDialogContentView(dialogView);
        dialog.removeCancelBtn();
        dialog.removeOkBtn();
        Button btnCanel = new Button(activity);
        btnCanel.setText("取消");
        btnCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.addBtn(btnCanel, false);

        Button btnOk = new Button(activity);
        btnOk.setText(getResources().getString(R.string.confirm));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectId = rgGroup.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when no radio button is checked. In that case
                // the dialog stays open with a prompt.
                if(selectId== -1){
                    showMessage("请选择删除原因");
                }else {
                    RadioButton rbDeleteReason = (RadioButton) dialogView.findViewById(rgGroup.getCheckedRadioButtonId());
                    // The reason sent to the server is the visible text of the checked radio
                    // button, so changing those labels changes the stored reason.
                    deleteOrder(ordersGuid,rbDeleteReason.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.addBtn(btnOk);
        dialog.show();
    }


    /**
     * 发车
     * @param orderGuid
     */
    public void showSendDialog(final String orderGuid) {
        final EntrustTypeDialog dialog = new EntrustTypeDialog(getActivity());
        dialog
                .setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {

                    @Override
                    public void onSelected(int type) {
                        if (type == 1) {
                            validateThenSendCar(orderGuid);// 派车到车主
                        } else if (type == 0) {
                            AppRouterTool.goToSelectCarrier(fragment, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent data) {
                                    // The chosen carrier comes back as a serializable extra under
                                    // "OBJECT". Navigation continues only through onResultOk.
                                    BizEntInfo bizEntInfo = (BizEntInfo)data.getSerializableExtra("OBJECT");
                                    AppRouterTool.goToAssemblyOrderToEntInfo(activity, orderGuid, bizEntInfo, 0);
                                }
                            });
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Opens the dispatch screen only from the fleetManagerOpend callback. requestFleetManager
     * starts the check, so nothing navigates if that callback is never called.
     */
    private void validateThenSendCar(final String orderGuid){
        FleetManagerValidate validate = new FleetManagerValidate(activity);
        validate.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {
            @Override
            public void fleetManagerOpend() {
                AppRouterTool.goToAssemblySendCarInfo(fragment,orderGuid,0);
            }
        });
        validate.requestFleetManager();
    }

    /**
     * 确认撤回派车弹框
     */
    private void confirmRecallDialog(final String orderGuid){
        CommonDialog dialog = new CommonDialog(activity);
        dialog
                .setContentText("您确认撤回派车？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        recallOrder(orderGuid);
                    }
                }).show();
    }

    /**
     * 确认标记发车弹框
     */
    private void confirmMarkSend(final String orderGuid) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog
                .setContentText("发车后状态不可变更，确认已发车？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        markDeparture(orderGuid);
                    }
                }).show();
    }

    /**
     * 确认撤回派车弹框
     */
    private void confirmRecallOrder(final AssemblyOrderListVO assemblyOrderInfo) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog
                .setContentText("您确认撤回派车？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        recallAssemblyOrder(assemblyOrderInfo);
                    }
                }).show();
    }

    /**
     * 确认标记到达弹框
     */
    private void confirmMarkArrive(final String orderGuid) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog
                .setContentText("到达后状态不可变更，确认到达？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        markArrival(orderGuid);
                    }
                }).show();
    }

    /**
     * Requests one page of ten orders for this tab. ALL, and any other type without a case in the
     * switch, sends a null state so the query has no status filter. onFinish stops whichever
     * indicator matches the page: refresh for page 1, load-more otherwise.
     */
    private void loadOrders(final int page) {
        if(searchType!=null) {
            Integer state = null;
            switch (searchType) {
                case WAIT_SEND_CAR:
                    state = BizOrdersStatus.WAITSENDCAR.getValue();
                    break;
                case SENDING:
                    state = BizOrdersStatus.SENDCAR.getValue();
                    break;
                case WAIT_RUN:
                    state = BizOrdersStatus.PENDINGDEPARTURE.getValue();
                    break;
                case RUNING:
                    state = BizOrdersStatus.RUNING.getValue();
                    break;
                case ARRIVE:
                    state = BizOrdersStatus.ARRIVE.getValue();
                    break;
            }
            RetrofitManager.createBizOrderService()
                    .findShippingList(state, page, 10, currentEntId())
                    .enqueue(new MegatronCallback<List<AssemblyOrderListVO>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<AssemblyOrderListVO>> tormevikBase) {
                    // A null data list is handled in onOrdersLoaded, where it is treated as empty.
                    List<AssemblyOrderListVO> list = tormevikBase.getData();
                    onOrdersLoaded(page, list);
                }

                @Override
                public void onFailure(TormevikBase<List<AssemblyOrderListVO>> tormevikBase) {
                    showMessage(tormevikBase.getMessage());
                }

                @Override
                public void onFinish() {
                    if (page == 1) {
                        orderListView.stopRefresh(true);
                    } else {
                        orderListView.stopLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. A page with fewer than ten orders
     * marks the end. For example, page 1 with 10 orders enables load-more, and page 2 with 4
     * orders appends to 14 and sets no-more-data. An empty or null page 1 clears the list.
     */
    private void onOrdersLoaded(int page, List<AssemblyOrderListVO> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        if (page == 1) {
            orderList.clear();
        }

        if(list.size()<10){
            orderListView.setNoMoreData();
        }else{
            orderListView.setLoadMore(true);
        }

        orderList.addAll(list);
        adapter.notifyDataSetChanged();
        currentPage = page;

        // Stores the count of orders loaded so far, not a server total. After pages of 10 and 3 it
        // stores 13.
        if(this.searchType==AssemblyOrderSearchType.WAIT_SEND_CAR){
            RemindSettingHelper.setShippingWaitSendCarCount(activity,orderList.size());
        }
        // Posted after every successful load with this tab's type, so listeners can tell which tab
        // finished refreshing.
        EventBus.getDefault().post(new OnListRefreshEvent(searchType));
    }

    /**
     * 删除
     * @param guid 删除
     */
    private void deleteOrder(String guid, String delReasons) {
        getLoadDialog().show();

        DeleteAssemblyOrderDTO assemblyOrderDTO = new DeleteAssemblyOrderDTO();
        assemblyOrderDTO.setBaseUserId(currentPersonId());
        assemblyOrderDTO.setBaseEntId(currentEntId());

        List<DeleteAssemblyDTO> deleteShippingDTOS = new ArrayList<>();
        DeleteAssemblyDTO assemblyDTO = new DeleteAssemblyDTO();
        assemblyDTO.setGuid(guid);
        assemblyDTO.setDelReasons(delReasons);
        deleteShippingDTOS.add(assemblyDTO);
        assemblyOrderDTO.setDeleteShippingDTOS(deleteShippingDTOS);

        RetrofitManager.createBizOrderService().deleteShipping(assemblyOrderDTO)
                .enqueue(new MegatronCallback<Void>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("删除成功");
                // Operate event 1 is posted 1000 ms after success rather than immediately.
                // Listeners therefore react one second after the success message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(1));
                    }
                }, 1000);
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

    /**
     * 撤回
     * @param guid
     */
    private void recallOrder(String guid) {
        getLoadDialog().show();
        // Sends the same recall request as recallAssemblyOrder with an empty last argument, then
        // posts operate event 5 right away on success.
        RetrofitManager.createBizOrderService().recallShippingOrder(guid, currentEntId(), currentPersonId(), "")
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(5));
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

    /**
     * 催单
     */
    private void sendReminder(final AssemblyOrderListVO assemblyOrderInfo, final int position,
                              final BizReminderInfo reminderInfo){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().reminderShippingOrder(assemblyOrderInfo.getGuid())
                .enqueue(new MegatronCallback<Boolean>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                showMessage("催单成功");

                // 更新提醒时间信息
                reminderInfo.setReminderTime(System.currentTimeMillis());
                reminderInfo.setEntId(assemblyOrderInfo.getLogisticsCompanyId());
                // Uses the position captured at click time. The row must still be at that index in
                // orderList when the response arrives.
                orderList.get(position).setReminderAgainInterval(reminderInfo.getReminderTime());
                reminderDao.createOrUpdate(reminderInfo);
                adapter.notifyDataSetChanged();

                // 启动计时服务
                Intent intent = new Intent(getActivity(), CountDownService.class);
                CountDownInfo downInfo = new CountDownInfo();
                downInfo.setId(reminderInfo.getOrderGuid());
                downInfo.setStartTime(reminderInfo.getReminderTime());
                // Sets the countdown duration to 60 * 3 = 180, keyed by the order guid and
                // measured from the reminder time.
                downInfo.setDuration(60 * 3);
                intent.putExtra("countDownInfo", downInfo);
                getActivity().startService(intent);
            }

            @Override
            public void onFailure(TormevikBase<Boolean> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 标记发车
     * @param orderGuid
     */
    private void markDeparture(String orderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().manualDeparture(orderGuid)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("标记发车成功");
                // Both the business-order event 8 and the assembly-order event 7 are posted 1000
                // ms after the success message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BizOrderBtnOperateEvent(8));
                        EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(7));
                    }
                }, 1000);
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

    /**
     * 撤回
     * @param order 撤回
     */
    private void recallAssemblyOrder(AssemblyOrderListVO order) {
        getLoadDialog().show();
        // Uses the same endpoint as recallOrder but posts operate event 8 instead of 5, so
        // listeners can tell the two recall buttons apart.
        RetrofitManager.createBizOrderService().recallShippingOrder(order.getGuid(), currentEntId(), currentPersonId(), "")
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(8));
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

    /**
     * 标记到达
     * @param orderGuid
     */
    private void markArrival(String orderGuid) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().manualArrival(orderGuid)
                .enqueue(new MegatronCallback<Void>(getActivity()) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("到达成功");
                // After one second, posts business-order event 10 and assembly-order event 9.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BizOrderBtnOperateEvent(10));
                        EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(9));
                    }
                }, 1000);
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
    public void onLoadMore() {
        // Asks for the page after the last one that loaded successfully.
        loadOrders(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1, which also clears orderList once the response arrives.
        loadOrders(1);
    }

    /**
     * Read from preferences on every call, so a change of user takes effect on the next request.
     */
    private String currentPersonId(){
        return PreferUtils.getPersonId();
    }

    private String currentEntId(){
        return PreferUtils.getEntId();
    }

    /**
     * Public entry point for other screens. Before the view and activity exist, the request is
     * saved in pendingRefresh and run from init instead of being lost.
     */
    public void refreshListView() {
        if(activity!=null && orderListView!=null) {
            orderListView.refresh();
        }else{
            pendingRefresh = true;
        }
    }

    // 注册计时广播
    private void registerCountDownReceiver() {
        // Listens for the countdown action until onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        getActivity().registerReceiver(countDownReceiver, intentFilter);
    }

    /**
     * EventBus payload posted after each successful load. It identifies the tab by its search
     * type.
     */
    public static class OnListRefreshEvent{
        public AssemblyOrderSearchType searchType;

        public OnListRefreshEvent(AssemblyOrderSearchType searchType) {
            this.searchType = searchType;
        }
    }
}
