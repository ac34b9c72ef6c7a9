/*
 * Shows one assembly order, loaded by the id passed in the intent, and offers the actions allowed
 * for its current status. onCreate binds the views, sets up the waypoint list and queues the
 * detail request, then wires the click listeners. When the response arrives, fillData fills the
 * header, carrier, fees, details, waypoints, route mileage and consign list, and updateButtons
 * chooses the visible actions from status plus button authority codes. The loaded
 * AssemblyOrderDetailsVO is shared state that every later step and listener reads. Most actions
 * pass a role check and often a confirm dialog, then send a request whose success posts EventBus
 * events and closes the screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OilCardBuyWayType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SimpleConsignOrderVO;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.AssemblyConsignListAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderFeePayAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.util.FleetManagerValidate;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.latask.widget.EntrustTypeDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 配载单详情界面
 */
public class LAAssemblyOrderDetailsActivity extends CommonActivity {

    /**
     * Each view is looked up once in initViews and never reassigned, and each findViewById result
     * is cast and used without a null check, so every id must exist in
     * activity_assembly_order_details.
     */
    private TextView titleText;
    private Button backBarButton;
    private ImageView orderStateImage;

    private TextView orderStateText;
    private TextView orderNumberText;
    private TextView orderDescribeText;
    private TextView orderTimeText;
    private Button followingButton;
    private ImageView entLogoImage;
    private LinearLayout carrierLayout;
    private TextView entNameText;
    private TextView driverText;

    private TextView freightText;
    private RecyclerView pointsRecycler;
    private TextView expectsMileageText;
    private TextView useCarTimeText;
    private LinearLayout useCarTimeLayout;
    private TextView carAndGoodText;
    private TextView receiptInfoText;
    private TextView arriveTimeText;
    private LinearLayout arriveTimeLayout;
    private TextView agingText;
    private LinearLayout agingLayout;
    private TextView remarkText;
    private LinearLayout remarkLayout;
    private TextView tirePadsText;
    private LinearLayout tirePadsLayout;
    private TextView oilCardText;
    private LinearLayout oilCardLayout;

    /**
     * styleButtons restyles only the visible Button children of buttonLayout. It shows
     * bottomLayout when at least one of them is visible and hides it when none are.
     */
    private LinearLayout buttonLayout;
    private LinearLayout bottomLayout;

    private RecyclerView payFeeRecycler;
    private TextView needBillText;
    private LinearLayout sendCarFeeLayout;
    private LinearLayout feeInfoLayout;
    private TextView stevedoringFeeText;
    private TextView pledgeFeeText;
    private LinearLayout collectFeeLayout;
    private RecyclerView orderListRecycler;
    private LinearLayout orderListLayout;
    private TextView orderCountText;
    /**
     * The arrow's background switches between btn_bottomitem and btn_topitem to match whether
     * orderListRecycler is currently hidden or shown.
     */
    private ImageView expandArrow;
    private TextView collectFeeText;

    /**
     * The visibility of each action button is set in updateButtons. Each one except inquiryButton
     * runs its work only after RolePermissionUtil.judgeOpenAccount reports success.
     */
    private Button editButton;
    private Button sendCarButton;
    private Button backButton;
    private Button reminderButton;
    private Button recallButton;
    private Button markSendButton;
    private Button markArriveButton;
    private Button inquiryButton;

    /**
     * Read from the "assemblyOrderId" intent extra. It is the id used by the detail, recall,
     * reminder, departure and arrival requests and by most navigation calls.
     */
    private String assemblyOrderId;
    private boolean toInquiryPrice; // 是否是去询价
    /**
     * Stays null until loadOrderDetails receives non-null data. fillData and every helper it calls
     * dereference it without checking, so they must run only after a successful load.
     */
    private AssemblyOrderDetailsVO assemblyOrderDetails;

    /**
     * Created in initData and bound to displayPoints. initEvents attaches its expand/collapse
     * listener, so initEvents must run after initData.
     */
    private BizOrderPointAdapter pointAdapter;
    /**
     * Button authority list queried in initData. setButtonVisibility checks each button's code
     * against it.
     */
    private List<EntMenuButtonAuthority> menuButtonAuthorities;
    /**
     * Non-null only after fillData has registered it. onDestroy uses the null check to decide
     * whether to unregister.
     */
    private BroadcastReceiver countDownReceiver;

    /**
     * Set to the current epoch millis when a reminder succeeds and then replaced by what
     * BizOrderUtil.getRemainingTime returns. A value above 0 means the countdown label is shown on
     * the reminder button.
     */
    private long reminderTime = 0L; // 催单时间
    /**
     * Passed to the BizOrderUtil reminder helpers, and sendReminder writes the updated reminder
     * record through it.
     */
    private BizReminderInfoDao reminderDao;     // 催单实体操作接口

    private List<OrderPoint> orderPoints = new ArrayList<>();       // 订单全部点集合
    private List<OrderPoint> displayPoints = new ArrayList<>();     // 当前要显示的点集合，初始化为折叠，3个点显示，超过3个点需要折叠/展开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews fills the fields that initData uses (titleText,
        // pointsRecycler), and initEvents uses pointAdapter, which initData creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_order_details);

        initViews();
        initData();
        initEvents();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tevtitle);
        backBarButton = (Button) findViewById(R.id.btnBarBack);

        orderStateText = (TextView) findViewById(R.id.tvOrderState);
        orderStateImage = (ImageView) findViewById(R.id.imvOrderState);
        orderNumberText = (TextView) findViewById(R.id.tvOrderNumber);
        orderDescribeText = (TextView) findViewById(R.id.tvOrderDescribe);
        orderTimeText = (TextView) findViewById(R.id.tvOrderTime);
        followingButton = (Button) findViewById(R.id.btnFollowing);
        entLogoImage = (ImageView) findViewById(R.id.imvEntLogo);
        carrierLayout = (LinearLayout) findViewById(R.id.lltCarrier);
        entNameText = (TextView) findViewById(R.id.tvEntName);
        driverText = (TextView) findViewById(R.id.tvDriver);

        freightText = (TextView) findViewById(R.id.tvFreight);
        pointsRecycler = (RecyclerView) findViewById(R.id.rcyPoints);
        expectsMileageText = (TextView) findViewById(R.id.tvExpectsMileage);
        useCarTimeText = (TextView) findViewById(R.id.tvUseCarTime);
        useCarTimeLayout = (LinearLayout) findViewById(R.id.lltUseCarTime);
        carAndGoodText = (TextView) findViewById(R.id.tvCarAndGood);
        receiptInfoText = (TextView) findViewById(R.id.tvReceiptInfo);
        arriveTimeText = (TextView) findViewById(R.id.tvArriveTime);
        arriveTimeLayout = (LinearLayout) findViewById(R.id.lltArriveTime);
        agingText = (TextView) findViewById(R.id.tvAging);
        agingLayout = (LinearLayout) findViewById(R.id.lltAging);
        remarkText = (TextView) findViewById(R.id.tvRemark);
        remarkLayout = (LinearLayout) findViewById(R.id.lltRemark);
        tirePadsText = (TextView) findViewById(R.id.tvTirePads);
        tirePadsLayout = (LinearLayout) findViewById(R.id.lltTirePads);
        oilCardText = (TextView) findViewById(R.id.tvOilCard);
        oilCardLayout = (LinearLayout) findViewById(R.id.lltOilCard);

        buttonLayout = (LinearLayout) findViewById(R.id.lltButton);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);

        payFeeRecycler = (RecyclerView) findViewById(R.id.rcyPayFee);
        needBillText = (TextView) findViewById(R.id.tvNeedBill);
        sendCarFeeLayout = (LinearLayout) findViewById(R.id.lltSendCarFee);
        feeInfoLayout = (LinearLayout) findViewById(R.id.lltFeeInfo);
        stevedoringFeeText = (TextView) findViewById(R.id.tvStevedoringFee);
        pledgeFeeText = (TextView) findViewById(R.id.tvPledgeFee);
        collectFeeLayout = (LinearLayout) findViewById(R.id.lltCollectFee);
        orderListLayout = (LinearLayout) findViewById(R.id.lltOrderList);
        orderListRecycler = (RecyclerView) findViewById(R.id.rcyOrderList);
        orderCountText = (TextView) findViewById(R.id.tvOrderCount);
        expandArrow = (ImageView) findViewById(R.id.imvOptionalExpandArrow);
        collectFeeText = (TextView) findViewById(R.id.tvCollectFee);

        editButton = (Button) findViewById(R.id.btnShowEdit);
        sendCarButton = (Button) findViewById(R.id.btnShowSendCar);
        backButton = (Button) findViewById(R.id.btnShowBack);
        reminderButton = (Button) findViewById(R.id.btnShowReminder);
        recallButton = (Button) findViewById(R.id.btnShowWBack);
        markSendButton = (Button) findViewById(R.id.btnShowMarkSend);
        markArriveButton = (Button) findViewById(R.id.btnShowMarkArrive);
        inquiryButton = (Button) findViewById(R.id.btnShowInquiry);
    }

    private void initData() {
        titleText.setText("配载单详情");
        reminderDao = new BizReminderInfoDao(this);
        // A missing boolean extra defaults to false, so the action buttons appear normally. A
        // missing id leaves assemblyOrderId null, and that null is passed to the requests.
        assemblyOrderId = getIntent().getStringExtra("assemblyOrderId");
        toInquiryPrice = getIntent().getBooleanExtra("isToInquiryPrice", false);

        pointAdapter = new BizOrderPointAdapter(this);
        // displayPoints is only cleared and refilled, never reassigned, so it stays the same
        // instance given here to setDataList. It is empty until the first updatePointList.
        pointAdapter.setDataList(displayPoints);
        FullyLinearLayoutManager pointsManager = new FullyLinearLayoutManager(this);
        pointsRecycler.setAdapter(pointAdapter);
        pointsRecycler.setLayoutManager(pointsManager);
        // Turning off nested scrolling lets the enclosing layout scroll this list together with
        // the page. The fee and consign recyclers use the same setup.
        pointsRecycler.setNestedScrollingEnabled(false);

        // The request is asynchronous. menuButtonAuthorities is assigned right after it is queued,
        // and it is read only through fillData, which runs from the response callback.
        loadOrderDetails();
        menuButtonAuthorities = BizOrderAuthorityUtil.queryPcglButtonsAuthority(activity);
    }

    private void initEvents() {
        backBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action listener below follows this pattern: the real work sits in
                // onRolePermissionSuccess and runs only when the account check passes.
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // Dispatch type 2 opens the track route named ToEnt, and any other value
                        // opens the ToCar route. fillData makes the same split when it picks the
                        // id for the track request. Like the other action listeners, this reads
                        // assemblyOrderDetails without a null check.
                        if (assemblyOrderDetails.getDispatchType() == 2) {
                            AppRouterTool.goToAssemblyOrderTrackByToEnt(activity, assemblyOrderId);
                        } else {
                            AppRouterTool.goToAssemblyOrderTrackByToCar(activity, assemblyOrderId);
                        }
                    }
                });
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // The third argument is passed as null when the editor is opened for this
                        // existing order.
                        AppRouterTool.goToAssemblyOrder(activity, assemblyOrderId, null);
                    }
                });
            }
        });

        sendCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // Sending a car first asks, through EntrustTypeDialog, which way the order
                        // is entrusted. See showEntrustTypeDialog.
                        showEntrustTypeDialog();
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        // backButton leads to confirmRecallSendCar and recallButton leads to
                        // confirmRecallOrder. Both dialogs show the same text and send the same
                        // recall request, and they differ only in the event code posted
                        // afterwards.
                        confirmRecallSendCar();
                    }
                });
            }
        });

        reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        remind();
                    }
                });
            }
        });

        recallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        confirmRecallOrder();
                    }
                });
            }
        });

        markSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        confirmMarkSend();
                    }
                });
            }
        });

        markArriveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        confirmMarkArrive();
                    }
                });
            }
        });

        carrierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The carrier row can be tapped before the detail response arrives, or after a
                // response that had no data, so it checks for null before reading the details.
                if (assemblyOrderDetails == null) {
                    showMessage("单据信息不足，不能点击");
                    return;
                }

                // When a logistics company id is present, the partner screen opens, gated by menu
                // authority "1". Otherwise the car details screen opens, gated by menu authority
                // "3". Either way the no-authority tip stops navigation.
                if (StringUtils.isNotEmpty(assemblyOrderDetails.getLogisticsCompanyId())) {
                    if (!AuthorityUtil.isHaveMenuAuthority(aty, "1")) {
                        AuthorityUtil.showNoAuthorityTipDialog(aty, false);
                        return;
                    }
                    PartnerRouterUtil.partnerRouter(activity, assemblyOrderDetails.getLogisticsCompanyId());
                } else {
                    if (!AuthorityUtil.isHaveMenuAuthority(aty, "3")) {
                        AuthorityUtil.showNoAuthorityTipDialog(aty, false);
                        return;
                    }
                    AppRouterTool.goToLACarDetails(aty, assemblyOrderDetails.getCarId());
                }
            }
        });

        orderListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the consign list between GONE and VISIBLE and swaps the arrow
                // drawable to match.
                if (orderListRecycler.getVisibility() == View.VISIBLE) {
                    orderListRecycler.setVisibility(View.GONE);
                    expandArrow.setBackgroundResource(R.drawable.btn_bottomitem);
                } else {
                    orderListRecycler.setVisibility(View.VISIBLE);
                    expandArrow.setBackgroundResource(R.drawable.btn_topitem);
                }
            }
        });

        // The adapter keeps the expanded flag itself. updatePointList reads it back through
        // isPointListExpanded to rebuild displayPoints.
        pointAdapter.setOnItemClickListener(new BizOrderPointAdapter.OnItemClickListener() {
            @Override
            public void onPointListExpandedClick(boolean isPointListExpanded) {
                // 将点列表折叠/展开
                updatePointList();
            }
        });

        inquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens inquiry target selection without the role check used by the other actions.
                // It passes the assembly-order inquiry type value and 3.
                AppRouterTool.goToSelectInquiryTargetActivity(activity,
                        assemblyOrderId,
                        InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER.getVal(),3);
            }
        });
    }


    /**
     * 填充数据到对应的控件
     *
     * 将配载单详情中的所有数据放入对应的条目内
     */
    private void fillData() {
        // The receiver is registered only once details have loaded, which is why onDestroy checks
        // the field for null before unregistering.
        registerCountDownReceiver();

        // With dispatch type 2 the node track is requested by the detail's own orderId; otherwise
        // it is requested by assemblyOrderId.
        if (assemblyOrderDetails.getDispatchType() == 2) {
            loadOrderTrack(assemblyOrderDetails.getOrderId());
        } else {
            loadOrderTrack(assemblyOrderId);
        }

        // checkStatusAuthority can only show a tip dialog. The rest of fillData still runs
        // whatever it decides.
        BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(assemblyOrderDetails.getState());
        checkStatusAuthority(ordersStatus);
        // SENDORDER is displayed with SENDCAR's text, and every other status uses its own text.
        if (ordersStatus == BizOrdersStatus.SENDORDER) {
            orderStateText.setText(BizOrdersStatus.SENDCAR.getStrValue());
        } else {
            orderStateText.setText(ordersStatus.getStrValue());
        }
        orderNumberText.setText(String.format("(配载单号：%s)", assemblyOrderDetails.getNumber()));

        // The carrier row appears if either a company id or a first driver id is set. For example,
        // with no company id and a driver id set, the driver icon is shown, the company name is
        // hidden and the driver line reads "name  plate".
        if (StringUtils.isNotEmpty(assemblyOrderDetails.getLogisticsCompanyId())
                || StringUtils.isNotEmpty(assemblyOrderDetails.getFirstDriverId())) {
            carrierLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(assemblyOrderDetails.getLogisticsCompanyId())) {
                entNameText.setVisibility(View.VISIBLE);
                entNameText.setText(assemblyOrderDetails.getLogisticsCompany());
                entLogoImage.setBackgroundResource(R.drawable.icon_biz_order_details_ent);
            } else {
                entLogoImage.setBackgroundResource(R.drawable.icon_biz_order_details_driver);
                entNameText.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(assemblyOrderDetails.getFirstDriverId())) {
                driverText.setVisibility(View.VISIBLE);
                driverText.setText(String.format("%s  %s", assemblyOrderDetails.getFirstDriverName(),
                        assemblyOrderDetails.getPlateNumber()));
            } else {
                driverText.setVisibility(View.GONE);
            }
        } else {
            carrierLayout.setVisibility(View.GONE);
        }

        // Fees, then details (which also rebuild the points, route and consign list), then
        // buttons. updateButtons runs last because it hides or styles the action bar from the
        // now-loaded status.
        updateFeeInfo();
        updateDetailInfo();
        updateButtons();
    }

    private void checkStatusAuthority(BizOrdersStatus ordersStatus) {
        String authorityCode;

        // Maps the status to a menu authority code. SENDORDER and SENDCAR share one code, and any
        // status not listed gets the empty string.
        switch (ordersStatus) {
            case WAITSENDCAR:
                authorityCode = "90002";
                break;
            case SENDORDER:
            case SENDCAR:
                authorityCode = "90003";
                break;
            case PENDINGDEPARTURE:
                authorityCode = "90004";
                break;
            case RUNING:
                authorityCode = "90005";
                break;
            case ARRIVE:
                authorityCode = "90006";
                break;
            default:
                authorityCode = "";
        }

        // A missing authority only shows the tip dialog. Nothing is hidden and the screen stays
        // open.
        if (!AuthorityUtil.isHaveMenuAuthority(LAAssemblyOrderDetailsActivity.this, authorityCode)) {
            AuthorityUtil.showNoAuthorityTipDialog(LAAssemblyOrderDetailsActivity.this);
        }
    }

    /**
     * 该标题下的费用信息包含多个内容，根据配载单状态选择性显示，主要是选择性显示费用信息标题
     */
    private void updateFeeInfo() {
        // The whole fee section is hidden for WAITSENDCAR, PENDINGDEPARTURE and RUNING, and its
        // contents are filled only for other states.
        if (assemblyOrderDetails.getState() == BizOrdersStatus.WAITSENDCAR.getValue()
                || assemblyOrderDetails.getState() == BizOrdersStatus.PENDINGDEPARTURE.getValue()
                || assemblyOrderDetails.getState() == BizOrdersStatus.RUNING.getValue()) {
            feeInfoLayout.setVisibility(View.GONE);
        } else {
            feeInfoLayout.setVisibility(View.VISIBLE);

            // A vehicle cost of exactly 0 is shown as "--" rather than a formatted amount.
            freightText.setText(String.format("车辆费用  %s",
                    assemblyOrderDetails.getVehicleCost() == 0 ? "--" :
                            DoubleUtil.moneyToDisplayText(assemblyOrderDetails.getVehicleCost()) + "元"));

            if (assemblyOrderDetails.getIsNeedBill() == 1) {
                needBillText.setText("需要发票");
            } else {
                needBillText.setText("不需要发票");
            }

            // payMethod is a comma-separated list of pay type ids. For example, "1,3" yields two
            // fee entries in that order, each with the amount that matches its type.
            String payMethodStr = StringUtils.isEmptyByString(assemblyOrderDetails.getPayMethod());
            String[] spArray = payMethodStr.split(",");
            List<OrderFeeVO> payFeeList = new ArrayList<>();
            for (String payMethodId : spArray) {
                BizOrderPayType payType;
                try {
                    // A token that does not parse stops the loop, so entries built before it are
                    // kept. An empty payMethod splits into one empty token, and parsing that token
                    // throws, leaving the list empty.
                    payType = BizOrderPayType.getEnumForId(Integer.parseInt(payMethodId));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }

                OrderFeeVO orderFee = new OrderFeeVO();
                orderFee.setPayType(payType.getValue());
                orderFee.setPayTypeValue(payType.getStrValue());

                // A pay type with no case here is still added, with its payFee left at
                // OrderFeeVO's default.
                switch (payType) {
                    case NowPay:
                        orderFee.setPayFee(assemblyOrderDetails.getPayFare());
                        break;
                    case BackPay:
                        orderFee.setPayFee(assemblyOrderDetails.getPaybackFare());
                        break;
                    case ArrivePay:
                        orderFee.setPayFee(assemblyOrderDetails.getTopayFare());
                        break;
                    case MonthPay:
                        orderFee.setPayFee(assemblyOrderDetails.getMonthlyFare());
                        break;
                    case OilCardPay:
                        orderFee.setPayFee(assemblyOrderDetails.getOilPay());
                        break;
                }

                payFeeList.add(orderFee);
            }

            BizOrderFeePayAdapter feePayAdapter = new BizOrderFeePayAdapter(this);
            feePayAdapter.setDataList(payFeeList);
            // The pay type entries are laid out in a grid of two columns.
            FullyGridLayoutManager feePayGridManager = new FullyGridLayoutManager(this, 2);
            payFeeRecycler.setAdapter(feePayAdapter);
            payFeeRecycler.setLayoutManager(feePayGridManager);
            payFeeRecycler.setNestedScrollingEnabled(false);

            // The send-car fee block is hidden only when both stevedoring fee and pledge fee are
            // 0. Otherwise each line shows only if its own amount is non-zero, so a pledge of 0
            // with a stevedoring fee of 50 shows just the stevedoring line.
            if (assemblyOrderDetails.getStevedoringFee() == 0
                    && assemblyOrderDetails.getPledgeFee() == 0) {
                sendCarFeeLayout.setVisibility(View.GONE);
            } else {
                sendCarFeeLayout.setVisibility(View.VISIBLE);
                if (assemblyOrderDetails.getStevedoringFee() != 0) {
                    stevedoringFeeText.setVisibility(View.VISIBLE);
                    stevedoringFeeText.setText(String.format("装卸费  %s元",
                            DoubleUtil.moneyToDisplayText(assemblyOrderDetails.getStevedoringFee())));
                } else {
                    stevedoringFeeText.setVisibility(View.GONE);
                }
                if (assemblyOrderDetails.getPledgeFee() != 0) {
                    pledgeFeeText.setVisibility(View.VISIBLE);
                    pledgeFeeText.setText(String.format("押金  %s元",
                            DoubleUtil.moneyToDisplayText(assemblyOrderDetails.getPledgeFee())));
                } else {
                    pledgeFeeText.setVisibility(View.GONE);
                }
            }

            // The collection total row is hidden when the amount is 0.
            if (assemblyOrderDetails.getCollectFee() != 0) {
                collectFeeLayout.setVisibility(View.VISIBLE);
                collectFeeText.setText(String.format("代收总合计  %s元",
                        DoubleUtil.moneyToDisplayText(assemblyOrderDetails.getCollectFee())));
            } else {
                collectFeeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 该标题下的详细内容包含多个，根据多种信息选择性显示，主要是选择性显示这详细信息标题
     */
    private void updateDetailInfo() {
        // The expected depart time is parsed first, and a string that DateUtil.strToDate cannot
        // turn into a Date hides the row just as an empty one does.
        if (StringUtils.isNotEmpty(assemblyOrderDetails.getExpectDepartTime())) {
            Date departureTime = DateUtil.strToDate(assemblyOrderDetails.getExpectDepartTime());
            if (departureTime != null) {
                useCarTimeLayout.setVisibility(View.VISIBLE);
                useCarTimeText.setText(String.format("用车  %s", DateUtil.convertDateFormat(departureTime, "yyyy.MM.dd HH:mm")));
            } else {
                useCarTimeLayout.setVisibility(View.GONE);
            }
        } else {
            useCarTimeLayout.setVisibility(View.GONE);
        }

        String carTruckStr;
        // With both type and length present they are joined by "/", for example "X" and "Y" give
        // "X/Y". Otherwise the two values, as returned by isEmptyByString, are joined with no
        // separator.
        if (StringUtils.isNotEmpty(assemblyOrderDetails.getExpectCarType())
                && StringUtils.isNotEmpty(assemblyOrderDetails.getExpectCarLength())) {
            carTruckStr = StringUtils.isEmptyByString(assemblyOrderDetails.getExpectCarType()) + "/" +
                    StringUtils.isEmptyByString(assemblyOrderDetails.getExpectCarLength());
        } else {
            carTruckStr = StringUtils.isEmptyByString(assemblyOrderDetails.getExpectCarType()) +
                    StringUtils.isEmptyByString(assemblyOrderDetails.getExpectCarLength());
        }
        // The goods text is built by BizOrderUtil.generateGoodsInfo from name and spec and follows
        // the vehicle text after two spaces.
        String goodStr = BizOrderUtil.generateGoodsInfo(assemblyOrderDetails.getGoodsName(),
                assemblyOrderDetails.getGoodsSpec());
        carAndGoodText.setText(String.format("%s  %s", carTruckStr, goodStr));

        if (assemblyOrderDetails.getIsReceipt() == 1) {
            receiptInfoText.setText("需要回单");
        } else {
            receiptInfoText.setText("不需要回单");
        }

        // Unlike the depart time, the arrive time string is not parsed here. It goes directly to
        // the string overload of convertDateFormat.
        if (StringUtils.isNotEmpty(assemblyOrderDetails.getExpectArriveTime())) {
            arriveTimeLayout.setVisibility(View.VISIBLE);
            arriveTimeText.setText(String.format("到达  %s", DateUtil.convertDateFormat(
                    assemblyOrderDetails.getExpectArriveTime(), "yyyy.MM.dd HH:mm")));
        } else {
            arriveTimeLayout.setVisibility(View.GONE);
        }

        // A value of 0 minutes hides the row. Any other value is turned into text by
        // EnRouteTimeInfo.
        if (assemblyOrderDetails.getEffectiveTimeMin() != 0) {
            agingLayout.setVisibility(View.VISIBLE);
            EnRouteTimeInfo enRouteTimeInfo = new EnRouteTimeInfo(assemblyOrderDetails.getEffectiveTimeMin());
            agingText.setText(enRouteTimeInfo.getTimeDetils());
        } else {
            agingLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(assemblyOrderDetails.getRemarks())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(assemblyOrderDetails.getRemarks());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(assemblyOrderDetails.getOilCardNumber())) {
            oilCardLayout.setVisibility(View.VISIBLE);
            oilCardText.setText(String.format("油卡卡号：%s", assemblyOrderDetails.getOilCardNumber()));
        } else {
            oilCardLayout.setVisibility(View.GONE);
        }

        // The pad row appears only when isNeedPad is 1. It shows the count followed by the text of
        // the buy way, which is looked up through OilCardBuyWayType.
        if (assemblyOrderDetails.getIsNeedPad() == 1) {
            tirePadsLayout.setVisibility(View.VISIBLE);
            String tireStr = "需要配件 " + assemblyOrderDetails.getPadNum() + "个";
            tireStr += " " + OilCardBuyWayType.getEnumForId(assemblyOrderDetails.getPadBuyWay()).getStrValue();
            tirePadsText.setText(tireStr);
        } else {
            tirePadsLayout.setVisibility(View.GONE);
        }

        // Points and the consign list are rebuilt last, so every fill redraws them from the
        // current details.
        refreshPointsAndRoute();
        updateConsignList();
    }

    /**
     * 将服务器传来的数据整合到orderPoints集合内
     * 保证起始点为集合内第一个，目的地为集合内最后一个，若有途径点则途径点放入起始点和目的地之间
     */
    private void buildOrderPoints() {
        // Cleared first so that rebuilding after another load does not stack old points in front
        // of new ones.
        orderPoints.clear();

        // 起始点集合添加
        OrderPoint origin = new OrderPoint();
        // The origin is built from the shipping-point fields and always ends up as element 0.
        origin.setOrderId(assemblyOrderDetails.getShippingPointId());
        origin.setContact(assemblyOrderDetails.getShippingPointContact());
        origin.setCompany(assemblyOrderDetails.getShippingPointName());
        origin.setPhoneCall(assemblyOrderDetails.getShippingPointCall());
        origin.setOriginatingSite(assemblyOrderDetails.getOriginatingSite());
        origin.setOriginAddress(assemblyOrderDetails.getOriginAddress());
        origin.setOriginCode(assemblyOrderDetails.getOriginCode());
        origin.setSendlng(assemblyOrderDetails.getSendlng());
        origin.setSendlat(assemblyOrderDetails.getSendlat());
        orderPoints.add(origin);

        // 途经点集合添加，需要在目的地之前
        if (assemblyOrderDetails.getPointList() != null
                && assemblyOrderDetails.getPointList().size() > 0) {
            // Waypoints are appended as the same OrderPoint references the details hold, between
            // origin and destination.
            orderPoints.addAll(assemblyOrderDetails.getPointList());
        }

        // 目的地集合添加
        OrderPoint destination = new OrderPoint();
        // The destination is stored through the same setters as the origin (originatingSite,
        // originAddress, sendlng/sendlat), so the adapter can read every point the same way. It is
        // always the last element.
        destination.setOrderId(assemblyOrderDetails.getArrivalPointId());
        destination.setContact(assemblyOrderDetails.getArrivalPointContact());
        destination.setCompany(assemblyOrderDetails.getArrivalPointName());
        destination.setPhoneCall(assemblyOrderDetails.getArrivalPointCall());
        destination.setOriginatingSite(assemblyOrderDetails.getDestination());
        destination.setOriginAddress(assemblyOrderDetails.getDestinationAddress());
        destination.setOriginCode(assemblyOrderDetails.getDestinationCode());
        destination.setSendlng(assemblyOrderDetails.getDeslng());
        destination.setSendlat(assemblyOrderDetails.getDeslat());
        orderPoints.add(destination);
    }

    /**
     * 刷新点集合
     * 刷新路线
     */
    private void refreshPointsAndRoute() {
        // buildOrderPoints must run first because updatePointList reads orderPoints.
        // calculateRoute reads the details directly rather than this list.
        buildOrderPoints();

        // UI展示，起始点、目的地，还有可能的途经点，若点的数量大于3个，则进行折叠
        updatePointList();

        // 地图进行路线的绘制
        calculateRoute();
    }

    /**
     * 根据折叠状态刷新要显示的点集合
     * 折叠时只显示前两个点和最后一个点
     */
    private void updatePointList() {
        // displayPoints is rebuilt from scratch on every call, whether that comes from a data
        // refresh or an expand/collapse tap.
        displayPoints.clear();
        int size = orderPoints.size();
        int i = 0;
        // The expand/collapse control is enabled only when there are more than three points, since
        // with three or fewer nothing is ever hidden.
        if (size > 3) {
            pointAdapter.setShowImvPointListExpanded(true);
        } else {
            pointAdapter.setShowImvPointListExpanded(false);
        }
        for (; i < orderPoints.size(); i++) {
            // When collapsed, a point is added until two are held, after which only the last one
            // is added. With five points: i=0 and i=1 are added, i=2 and i=3 are skipped because
            // two are held, and i=4 is added as the last, so points 0, 1 and 4 are shown. When
            // expanded, or with three or fewer points, all are added.
            if (orderPoints.size() <= 3 || pointAdapter.isPointListExpanded() || displayPoints.size() != 2
                    || i == orderPoints.size() - 1) {
                displayPoints.add(orderPoints.get(i));
            }
        }
        // The adapter is notified after the list is refilled in place.
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * 地图进行路线的绘制
     *
     * 计算并获取地图中的行驶路线规划所需的相关信息
     */
    private void calculateRoute() {
        // LatLonPoint takes latitude first and longitude second. Start and end come from the
        // detail's send and destination coordinates.
        LatLonPoint startLastLat = new LatLonPoint(assemblyOrderDetails.getSendlat(), assemblyOrderDetails.getSendlng());
        LatLonPoint endLastLat = new LatLonPoint(assemblyOrderDetails.getDeslat(), assemblyOrderDetails.getDeslng());

        // Stays null when there are no waypoints, so the drive query is built without waypoints.
        List<LatLonPoint> pointLastLats = null;
        List<OrderPoint> pointList = assemblyOrderDetails.getPointList();
        if (null != pointList && pointList.size() > 0) {
            pointLastLats = new ArrayList<>();
            for (int i = 0; i < pointList.size(); i++) {
                LatLonPoint pointLastLat = new LatLonPoint(pointList.get(i).getSendlat(), pointList.get(i).getSendlng());
                pointLastLats.add(pointLastLat);
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLastLat, endLastLat);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, pointLastLats, null, null);
        RouteSearch mRouteSearch = new RouteSearch(this);
        // The drive route search runs asynchronously and its result arrives in
        // onDriveRouteSearched below.
        mRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询

        // 创建查询监听器，进行UI对应的设置
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Any error code other than success returns without touching the mileage text, and
                // so does an empty result.
                if (errorCode != AMapException.CODE_AMAP_SUCCESS) {
                    return;
                }

                if (result == null || result.getPaths() == null || result.getPaths().size() <= 0) {
                    return;
                }

                // Only the first path's distance is used, truncated to whole metres. For example,
                // 12345 m gives 12345/1000 = 12 by integer division and shows "12km", while 850 m
                // shows "850m".
                int mileage = (int) result.getPaths().get(0).getDistance();
                if (mileage >= 1000) {
                    expectsMileageText.setText(String.format("预计里程%skm", mileage / 1000));
                } else {
                    expectsMileageText.setText(String.format("预计里程%sm", mileage));
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if fillData ran, so a screen closed before details loaded has
        // nothing to unregister.
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
    }

    /**
     * 显示可进行操作的按键，并根据可操作的按键个数进行样式处理
     */
    private void updateButtons() {
        // In inquiry mode the whole button layout is hidden and the method returns early, so
        // styleButtons and the reminder countdown never run.
        if (toInquiryPrice) {
            buttonLayout.setVisibility(View.GONE);
            return;
        }

        // Status plus whether dispatch type is 2 decide which buttons the order allows, and each
        // button is then further gated by its own authority code.
        BizOrdersStatus ordersStatus = BizOrdersStatus.getEnumForId(assemblyOrderDetails.getState());

        // 根据配载单状态来确认所需要显示的按键，是否需要显示根据权限来，且每个按键对应的权限是确定的
        AssemblyOrderButtonVO buttonVO = BizOrderUtil.getButtonShowByAssemblyOrderStatus(
                ordersStatus, assemblyOrderDetails.getDispatchType() == 2);

        // Each call shows the button only if both the status allows it and menuButtonAuthorities
        // contains the given code.
        setButtonVisibility(editButton, buttonVO.isShowEdit(), "50520");
        setButtonVisibility(sendCarButton, buttonVO.isShowSendCar(), "50519");
        setButtonVisibility(backButton, buttonVO.isShowBack(), "50352");
        setButtonVisibility(reminderButton, buttonVO.isShowReminder(), "50353");
        setButtonVisibility(markSendButton, buttonVO.isShowMarkSend(), "50522");
        setButtonVisibility(markArriveButton, buttonVO.isShowMarkArrive(), "50526");
        setButtonVisibility(inquiryButton, buttonVO.isShowInquiry(), "50550");

        // 数据中会有是否显示“撤回”按键
        if (assemblyOrderDetails.isShowRecall()) {
            // The recall button depends on the server's isShowRecall flag instead of the status
            // table, and it still needs its authority code.
            setButtonVisibility(recallButton, true, "50523");
        } else {
            recallButton.setVisibility(View.GONE);
        }

        // Only PENDINGDEPARTURE, RUNING and ARRIVE map to a code for the follow button. Other
        // states pass null through to the authority check.
        String followingAuthorityCode = null;
        switch (ordersStatus) {
            case PENDINGDEPARTURE:
                followingAuthorityCode = "50524";
                break;
            case RUNING:
                followingAuthorityCode = "50527";
                break;
            case ARRIVE:
                followingAuthorityCode = "50529";
                break;
        }
        setButtonVisibility(followingButton, buttonVO.isShowFollowing(), followingAuthorityCode);

        // Must run after every setButtonVisibility call, because styleButtons decides its colours
        // by reading the buttons' current visibility.
        styleButtons();

        // The countdown is updated whenever the status allows reminders, even if the authority
        // check hid the reminder button.
        if (buttonVO.isShowReminder()) {
            updateReminderCountdown();
        }
    }

    /**
     * 设置控件显示状态，控件显示需要两个条件，1、控件本身要显示（根据订单状态而定）2、用户需要该控件对应的权限
     */
    private void setButtonVisibility(View button, boolean isShow, String authorityCode) {
        //重新设置按钮显示隐藏，通过菜单权限判断按钮权限
        if (AuthorityUtil.isHaveButtonAuthorityInAuthorityList(authorityCode, menuButtonAuthorities)) {
            // Without the authority the button is hidden whatever isShow says. With it, isShow
            // decides.
            button.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按键样式
     *
     * 按键背景颜色及按键字体颜色随要显示的按键不同而不同
     *
     * 1、只有一个按键，则黄色背景字体白色
     * 2、2个以上按键，首个为白色背景，最后一个为黄色背景字体白色，其它为白色按键背景
     */
    private void styleButtons() {
        // Visible buttons are collected in their layout order inside buttonLayout, and views that
        // are not Buttons are skipped.
        List<Button> visibleButtons = new ArrayList<>();
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View child = buttonLayout.getChildAt(i);
            if (child instanceof Button && child.getVisibility() == View.VISIBLE) {
                visibleButtons.add((Button) child);
            }
        }

        // For example, with three visible buttons the first gets a white background and
        // topitem_color text, the middle gets bg_btn_full_white, and the last gets a yellow
        // background with white text. With two visible buttons there is no middle one.
        if (visibleButtons.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            // 1、只有一个按键，则黄色背景字体白色
            if (visibleButtons.size() == 1) {
                Button button = visibleButtons.get(0);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.color.font_color_yellow);
            } else {
                // 2、2个以上按键
                for (int i = 0; i < visibleButtons.size(); i++) {
                    Button button = visibleButtons.get(i);
                    if (i == 0) {   // 首个按键，白色背景
                        button.setTextColor(getResources().getColor(R.color.topitem_color));
                        button.setBackgroundResource(R.color.white);
                    } else if (i == visibleButtons.size() - 1) {  // 最后一个按键，黄色背景字体白色
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setBackgroundResource(R.color.font_color_yellow);
                    } else { // 其它按键，白色按键背景
                        button.setTextColor(getResources().getColor(R.color.topitem_color));
                        button.setBackgroundResource(R.drawable.bg_btn_full_white);
                    }
                }
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新催单倒计时
     */
    private void updateReminderCountdown() {
        // The previous reminderTime is passed in together with the order guid, company id and DAO.
        // The return value becomes the new reminderTime and controls the label below.
        reminderTime = BizOrderUtil.getRemainingTime(this, assemblyOrderDetails.getGuid(),
                assemblyOrderDetails.getLogisticsCompanyId(), reminderDao, reminderTime);

        // 根据倒计时时间刷新控件，若不大于0则恢复为默认字体“催单”
        if (reminderTime > 0) {
            // While time remains, the button shows the string overload of getRemainingTime
            // formatted from reminderTime. Otherwise it goes back to the plain "催单" label.
            reminderButton.setText(BizOrderUtil.getRemainingTime(reminderTime));
        } else {
            reminderButton.setText("催单");
        }
    }


    private void remind() {
        // checkReminder decides from the stored reminder data whether a reminder may be sent. A
        // null result means nothing is sent.
        BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(this, assemblyOrderDetails.getGuid(),
                assemblyOrderDetails.getLogisticsCompanyId(), reminderTime, reminderDao);
        if (reminderInfo != null) {
            sendReminder(reminderInfo);
        }
    }

    /**
     * 对应派车、内部指派中选择dialog
     */
    private void showEntrustTypeDialog() {
        EntrustTypeDialog dialog = new EntrustTypeDialog(activity);
        dialog.setOnEntrustTypeSelectedListener(new EntrustTypeDialog.OnEntrustTypeSelectedListener() {

            @Override
            public void onSelected(int type) {
                // Type 1 validates the fleet manager before opening the send-car screen. Type 0
                // picks a carrier first. Any other value does nothing.
                if (type == 1) {

                    validateFleetManagerAndSendCar(assemblyOrderId);
                } else if (type == 0) {
                    AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {

                        @Override
                        public void onResultOk(Intent data) {
                            // The chosen carrier comes back as a BizEntInfo in the "OBJECT" extra
                            // and is forwarded to the to-enterprise screen with mode 1.
                            BizEntInfo bizEntInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                            AppRouterTool.goToAssemblyOrderToEntInfo(activity, assemblyOrderId, bizEntInfo, 1);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    private void validateFleetManagerAndSendCar(final String orderId) {
        FleetManagerValidate fleetManagerValidate = new FleetManagerValidate(activity);
        // The callback is set before requestFleetManager is called, so it is in place when the
        // check completes. The send-car screen opens only from fleetManagerOpend.
        fleetManagerValidate.setFleetManagerValidateCallBack(new FleetManagerValidate.FleetManagerValidateCallBack() {

            @Override
            public void fleetManagerOpend() {
                AppRouterTool.goToAssemblySendCarInfo(activity, orderId, 0);
            }
        });

        fleetManagerValidate.requestFleetManager();
    }

    private void confirmRecallSendCar() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确认撤回派车？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Runs only on the dialog's OK button. Cancelling sends nothing.
                recallOrder(assemblyOrderId);
            }
        });
        dialog.show();
    }

    private void confirmMarkSend() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("发车后状态不可变更，确认已发车？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Runs only after the user confirms, because the dialog text warns that the state
                // cannot be changed after departure.
                markDeparture(assemblyOrderId);
            }
        });
        dialog.show();
    }

    private void confirmRecallOrder() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确认撤回派车？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Sends the same recall request as recallOrder. The only difference is the event
                // code posted on success.
                recallDispatchedOrder(assemblyOrderId);
            }
        });
        dialog.show();
    }

    private void confirmMarkArrive() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("到达后状态不可变更，确认到达？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Runs only after the user confirms, because the dialog text warns that the state
                // cannot be changed after arrival.
                markArrival(assemblyOrderId);
            }
        });
        dialog.show();
    }

    /**
     * 加载托运单列表
     */
    private void updateConsignList() {
        // The count shown comes from the server's consignNum, not from the size of the consign
        // list below.
        orderCountText.setText(String.format("托运单单数：%s个", assemblyOrderDetails.getConsignNum()));
        final AssemblyConsignListAdapter consignListAdapter = new AssemblyConsignListAdapter(this);
        final List<SimpleConsignOrderVO> consignOrders = assemblyOrderDetails.getConsignOrderInfoVo();
        consignListAdapter.setDataList(consignOrders);
        orderListRecycler.setAdapter(consignListAdapter);
        orderListRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
        orderListRecycler.setNestedScrollingEnabled(false);
        // A new adapter is built on every detail fill, so the list always reflects the latest
        // details.
        consignListAdapter.setOnItemViewClickListener(new AssemblyConsignListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Menu authority "110001" is checked on every tap, and without it the consign
                // order details are not opened.
                if (!AuthorityUtil.isHaveMenuAuthority(aty, "110001")) {
                    AuthorityUtil.showNoAuthorityTipDialog(aty, false);
                    return;
                }

                // position indexes the same consignOrders list that was handed to the adapter,
                // captured as a final local.
                SimpleConsignOrderVO orderVO = consignOrders.get(position);
                AppRouterTool.goToOrderDetailsByConsignId(activity, orderVO.getOrderGuid());
            }
        });
    }

    /**
     * 加载最新的节点轨迹
     */
    private void loadOrderTrack(String orderId) {
        // The response's first track entry is treated as the current node. An empty or missing
        // track list hides both the description and the time.
        RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> baseData) {
                BizOrderNodeVO data = baseData.getData();
                if (data != null) {
                    List<BizOrderNodeTrack> trackList = data.getTrackList();
                    if (trackList != null && trackList.size() > 0) {
                        BizOrderNodeTrack track = trackList.get(0);
                        orderDescribeText.setText(track.getNodeContent());
                        orderTimeText.setText(DateUtil.convertDateFormat(track.getCreateTime(), "yyyy.MM.dd HH:mm"));
                        orderDescribeText.setVisibility(View.VISIBLE);
                        orderTimeText.setVisibility(View.VISIBLE);
                    } else {
                        orderDescribeText.setVisibility(View.GONE);
                        orderTimeText.setVisibility(View.GONE);
                    }
                } else {
                    orderDescribeText.setVisibility(View.GONE);
                    orderTimeText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderNodeVO> baseData) {
                // A failure only shows the server message, and the node text keeps whatever it
                // showed before.
                showMessage(baseData.getMessage());
            }
        });
    }

    /**
     * 加载配载单详细信息
     */
    private void loadOrderDetails() {
        // The loading dialog is shown before the request and dismissed in onFinish, so it closes
        // whether the request succeeds or fails.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getShippingInfo(assemblyOrderId).enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> baseData) {
                AssemblyOrderDetailsVO data = baseData.getData();
                // With null data nothing is filled, and assemblyOrderDetails stays null, which the
                // carrier tap guard relies on.
                if (data != null) {
                    assemblyOrderDetails = data;
                    fillData();
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 撤回派车
     */
    private void recallOrder(String orderId) {
        // On this path the loading dialog is dismissed only in onFailure. On success the screen
        // closes instead.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().recallShippingOrder(
                orderId, PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), "")
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> baseData) {
                        showMessage("撤回成功");
                        // Posts AssemblyOrderBtnOperateEvent(5) so other subscribers can react,
                        // then closes this screen.
                        EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(5));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> baseData) {
                        showMessage(baseData.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 撤回已派运单
     */
    private void recallDispatchedOrder(String orderID) {
        getLoadDialog().show();
        // The request is identical to recallOrder's. On success this one posts code 8 instead of
        // 5.
        RetrofitManager.createBizOrderService().recallShippingOrder(orderID,
                PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity), "").enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(8));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                showMessage(baseData.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 催单，成功后记录催单时间并启动倒计时
     */
    private void sendReminder(final BizReminderInfo reminderInfo) {
        getLoadDialog().show();
        // Unlike the status actions, a successful reminder keeps the screen open and only
        // refreshes the countdown.
        RetrofitManager.createBizOrderService().reminderShippingOrder(assemblyOrderId).enqueue(new MegatronCallback<Boolean>(activity) {
            @Override
            public void onSuccess(TormevikBase<Boolean> baseData) {
                showMessage("催单成功");

                // Records the reminder at the current time and saves it with the company id
                // through createOrUpdate before refreshing the label, so getRemainingTime reads
                // the new record.
                reminderTime = System.currentTimeMillis();
                reminderInfo.setReminderTime(reminderTime);
                reminderInfo.setEntId(assemblyOrderDetails.getLogisticsCompanyId());
                reminderDao.createOrUpdate(reminderInfo);
                updateReminderCountdown();

                // Starts CountDownService with a CountDownInfo built from the order guid, the
                // reminder time just saved and a duration of 180.
                Intent intent = new Intent(activity, CountDownService.class);
                CountDownInfo countDownInfo = new CountDownInfo();
                countDownInfo.setId(reminderInfo.getOrderGuid());
                countDownInfo.setStartTime(reminderInfo.getReminderTime());
                countDownInfo.setDuration(180L);
                intent.putExtra("countDownInfo", countDownInfo);
                startService(intent);
            }

            @Override
            public void onFailure(TormevikBase<Boolean> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 标记发车，“标记发车”按键对应方法
     */
    private void markDeparture(String assemblyOrderID) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().manualDeparture(assemblyOrderID).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                showMessage("标记发车成功");
                // Posts a BizOrderBtnOperateEvent with code 8 and an AssemblyOrderBtnOperateEvent
                // with code 7, then closes the screen.
                EventBus.getDefault().post(new BizOrderBtnOperateEvent(8));
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(7));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                showMessage(baseData.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 标记到达，“标记到达”按键对应方法
     */
    private void markArrival(String assemblyOrderID) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().manualArrival(assemblyOrderID).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> baseData) {
                showMessage("到达成功");
                // Posts a BizOrderBtnOperateEvent with code 10 and an AssemblyOrderBtnOperateEvent
                // with code 9, then closes the screen.
                EventBus.getDefault().post(new BizOrderBtnOperateEvent(10));
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(9));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> baseData) {
                showMessage(baseData.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 收到指定的配载单操作事件时关闭界面
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAssemblyOrderBtnOperateEvent(AssemblyOrderBtnOperateEvent event) {
        // Only codes 3 and 4 close this screen. The codes it posts itself (5, 7, 8 and 9) do not
        // match, and those paths call finish directly.
        if (event.getBtnOperate() == 3
                || event.getBtnOperate() == 4) {
            finish();
        }
    }

    private void registerCountDownReceiver() {
        // Listens for "action.countdown" broadcasts. Each one re-runs updateReminderCountdown so
        // the reminder label keeps changing.
        IntentFilter filter = new IntentFilter("action.countdown");
        // Each call creates a new receiver and stores it in countDownReceiver, the field that
        // onDestroy unregisters.
        countDownReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateReminderCountdown();
            }
        };
        registerReceiver(countDownReceiver, filter);
    }
}
