/*
 * Displays one freight order and lets the user act on it. The id and type arrive either as query
 * parameters of a launching Uri or as intent extras. The server resolves them to a current id and
 * one of three order kinds, and the matching detail response is converted into a single
 * BizOrderDetails that every later step reads. bindOrderData then fills the status header,
 * carrier, fee, goods, route and sign-photo sections and decides which action buttons to show;
 * voice-sourced orders get a reduced view. Each action first passes
 * RolePermissionUtil.judgeOpenAccount, then opens a dialog, routes to another screen, or sends a
 * request whose success posts a ScrappyAppBtnOperateEvent and closes the screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.cunoraz.gifview.library.GifView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.VoicePlayerManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.adapter.DynamicGridviewAdapter;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFlowType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderIdAndTypeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BreakbulkSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderDeliveryType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.OrdersType;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppButtonVo;
import com.tormevik.android.megatron.app.bean.bizorder.TransportOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizGoodsDetailAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderFeePayAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderAuthorityUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.db.BizReminderInfoDao;
import com.tormevik.android.megatron.app.lacontact.util.PartnerRouterUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a reference to every view it fills, so initView must run before any binding code. Most
 * handlers read orderDetails, which stays null until one of the three load callbacks succeeds. A
 * reminder countdown is shared between lastReminderTime, the local reminder table and a broadcast
 * receiver that refreshes the reminder button's label.
 */
public class LABreakBulkConsignDetailsActivity extends CommonActivity {

    private TextView titleText;

    private Button barBackButton;
    private TextView orderStateText;
    private ImageView orderStateImage;
    private TextView orderNumberText;
    private TextView orderDescribeText;
    private TextView orderTimeText;
    private Button followingButton;

    private LinearLayout carrierLayout;
    private ImageView entLogoImage;
    private TextView entNameText;

    /**
     * Shows the freight after reductions; it becomes visible, through totalAmountLayout, only when
     * that amount differs from the discounted total.
     */
    private TextView totalAmountText;

    private TextView freightText;
    private TextView pickUpFeeText;
    private TextView deliveryFeeText;

    private TextView collectPaymentText;

    /**
     * Two-column grid of the receivable fee split by payment method, filled in bindReceivableFee.
     */
    private RecyclerView consignOrderFeeRecycler;

    private TextView carFeeText;
    private TextView infoFeeText;

    /**
     * Wraps the payable side of the fees; hidden whenever the order has no payable fee info.
     */
    private TableRow payTable;

    /**
     * Two-column grid of the payable fee split by payment method, filled in bindCopeWithFee and
     * hidden when that side has no pay type.
     */
    private RecyclerView transportOrderFeeRecycler;

    private RecyclerView pointsRecycler;
    private TextView expectedMileageText;
    private TextView carAndGoodText;

    /**
     * Set to GONE on every bind; nothing in this screen makes it visible again.
     */
    private LinearLayout carAndGoodLayout;

    private TextView receiptInfoText;
    private TextView needDoorPickText;
    private TextView deliveryTypeText;

    private LinearLayout remarkLayout;
    private TextView remarkText;

    private Button cancelButton;
    private Button carrierButton;
    private Button acceptanceButton;
    private Button deleteButton;
    private Button editButton;
    private Button transferButton;
    private Button backButton;
    private Button reminderButton;
    private Button bDeleteButton;

    /**
     * Container of the whole action bar; updateButtonStyles shows it only while at least one
     * button inside buttonLayout is visible.
     */
    private LinearLayout bottomLayout;
    /**
     * Parent whose children updateButtonStyles walks in layout order; that child order decides
     * which visible button counts as first or last for styling.
     */
    private LinearLayout buttonLayout;

    private LinearLayout assemblyInfoLayout;
    private TextView assemblyOrderIdText;

    private LinearLayout collectFeeLayout;
    private TextView collectFeeText;

    /**
     * Grid of at most three sign photos; its adapter also receives the full photo list as preview
     * images.
     */
    private MyGridView signPhotoGrid;

    private RecyclerView goodsRecycler;

    private LinearLayout productNameLayout;
    private TextView productNameText;

    /**
     * Full freight before any discount; shows a dash when the amount is missing or zero.
     */
    private TextView allTotalAmountText;

    /**
     * Freight after discount, shown only when it differs from the full freight.
     */
    private TextView disAllTotalAmountText;

    private LinearLayout totalAmountLayout;

    private LinearLayout serviceFeeLayout;
    private TextView serviceFeeText;

    /**
     * Add-or-drop adjustment row with its amount and optional remark; shown only when the
     * receivable fee carries an adjustment amount.
     */
    private LinearLayout addOrdropLayout;
    private TextView addOrdropText;
    private TextView addOrdropRemarkText;

    private LinearLayout pickDeliveryFeeLayout;

    private LinearLayout otherOrderInfoLayout;
    /**
     * For orders whose source is voice, parentVoiceOrderLayout and voiceOrderLayout are shown and
     * otherOrderInfoLayout is hidden. Tapping voiceInfoLayout plays the recording, and
     * voiceStaticImage and voiceGifView are handed to the player manager.
     */
    private LinearLayout parentVoiceOrderLayout;
    private LinearLayout voiceOrderLayout;
    private LinearLayout voiceInfoLayout;
    private ImageView voiceStaticImage;
    private GifView voiceGifView;

    private TextView voiceDurationText;
    private TextView phoneticWritingText;

    private TextView consignmentFeeText;


    /**
     * Single source for every bind and action. It is replaced wholesale by each successful load
     * and is null until the first one; only the follow button and the carrier row check it for
     * null before use.
     */
    private BizOrderDetails orderDetails;

    /**
     * Local table of reminder records. It is created in init, read by the countdown helpers, and
     * written after a reminder succeeds.
     */
    private BizReminderInfoDao reminderDao;

    /**
     * Reminder timing value passed to and returned by BizOrderUtil's helpers. It is set to the
     * current time in milliseconds when a reminder succeeds and is overwritten by
     * refreshCountdown, where a positive value means a countdown label is shown.
     */
    private long lastReminderTime = 0;

    /**
     * Receiver for countdown broadcasts. It is created in bindOrderData and unregistered in
     * onDestroy when set.
     */
    private BroadcastReceiver countDownReceiver;

    /**
     * Button authorities read in init right after the order lookup is enqueued, then passed to the
     * authority helper in bindButtons.
     */
    private List<EntMenuButtonAuthority> buttonAuthorities;

    /**
     * Order matters here: init starts requests whose callbacks write to the views found by
     * initView, and initListener attaches handlers to those same views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_bulk_consign_order_details);

        initView();
        init();
        initListener();
    }

    /**
     * Caches every view the binding methods touch. findViewById returns null for an id not present
     * in the inflated layout, so such a view would fail at its first use rather than here.
     */
    private void initView() {

        titleText = findViewById(R.id.tevtitle);

        barBackButton = findViewById(R.id.btnBarBack);
        orderStateText = findViewById(R.id.tvOrderState);
        orderStateImage = findViewById(R.id.imvOrderState);
        orderNumberText = findViewById(R.id.tvOrderNumber);
        orderDescribeText = findViewById(R.id.tvOrderDescribe);
        orderTimeText = findViewById(R.id.tvOrderTime);
        followingButton = findViewById(R.id.btnFollowing);

        entLogoImage = findViewById(R.id.imvEntLogo);
        carrierLayout = findViewById(R.id.lltCarrier);
        entNameText = findViewById(R.id.tvEntName);
        totalAmountText = findViewById(R.id.tvTotalAmount);

        freightText = findViewById(R.id.tvFreight);
        pickUpFeeText = findViewById(R.id.tvPickUpFee);
        deliveryFeeText = findViewById(R.id.tvDeliveryFee);
        collectPaymentText = findViewById(R.id.tvCollectPayment);

        consignOrderFeeRecycler = findViewById(R.id.rcyConsignOrderFee);

        carFeeText = findViewById(R.id.tvCarFee);
        infoFeeText = findViewById(R.id.tvInfoFee);

        transportOrderFeeRecycler = findViewById(R.id.rcyTransportOrderFee);

        payTable = findViewById(R.id.tabPayTable);

        pointsRecycler = findViewById(R.id.rcyPoints);
        expectedMileageText = findViewById(R.id.tvExpectsMileage);
        carAndGoodText = findViewById(R.id.tvCarAndGood);
        carAndGoodLayout = findViewById(R.id.lltCarAndGood);
        receiptInfoText = findViewById(R.id.tvReceiptInfo);
        needDoorPickText = findViewById(R.id.tvNeedDoorPick);
        deliveryTypeText = findViewById(R.id.tvDeliveryType);
        remarkText = findViewById(R.id.tvRemark);
        remarkLayout = findViewById(R.id.lltRemark);

        cancelButton = findViewById(R.id.btnCancel);
        carrierButton = findViewById(R.id.btnCarrier);
        acceptanceButton = findViewById(R.id.btnAcceptance);
        deleteButton = findViewById(R.id.showWPDelete);
        editButton = findViewById(R.id.showEdit);
        transferButton = findViewById(R.id.btnTransfer);
        backButton = findViewById(R.id.btnBack);
        reminderButton = findViewById(R.id.btnReminder);
        bDeleteButton = findViewById(R.id.btnBDelete);
        buttonLayout = findViewById(R.id.lltButton);

        bottomLayout = findViewById(R.id.lltBottom);

        assemblyInfoLayout = findViewById(R.id.lltAssemblyInfo);
        assemblyOrderIdText = findViewById(R.id.tvAssemblyOrderId);

        collectFeeText = findViewById(R.id.tvCollectFee);
        collectFeeLayout = findViewById(R.id.lltCollectFee);

        signPhotoGrid = findViewById(R.id.gvSignPhoto);

        goodsRecycler = findViewById(R.id.rcyGoods);

        productNameLayout = findViewById(R.id.lltProductName);
        productNameText = findViewById(R.id.tvProductName);

        allTotalAmountText = findViewById(R.id.tvAllTotalAmount);

        disAllTotalAmountText = findViewById(R.id.tvDisAllTotalAmount);

        totalAmountLayout = findViewById(R.id.lltTotalAmount);
        totalAmountText = findViewById(R.id.tvTotalAmount);

        serviceFeeLayout = findViewById(R.id.lltServiceFree);
        serviceFeeText = findViewById(R.id.tvServiceFee);

        addOrdropLayout = findViewById(R.id.lltAddOrdrop);
        addOrdropText = findViewById(R.id.tvAddOrdrop);
        addOrdropRemarkText = findViewById(R.id.tvAddOrdropRemark);

        pickDeliveryFeeLayout = findViewById(R.id.lltPickDeliveryFee);
        pickUpFeeText = findViewById(R.id.tvPickUpFee);
        deliveryFeeText = findViewById(R.id.tvDeliveryFee);

        otherOrderInfoLayout = findViewById(R.id.lltOtherOrderInfo);
        parentVoiceOrderLayout = findViewById(R.id.lltParentVoiceOrderInfo);
        voiceOrderLayout = findViewById(R.id.lltVoiceOrderInfo);
        voiceInfoLayout = findViewById(R.id.lltVoiceInfo);
        voiceStaticImage = findViewById(R.id.imvVoiceStatic);
        voiceGifView = findViewById(R.id.gifVoiceStaticDynamic);
        voiceDurationText = findViewById(R.id.tvVoiceDuration);
        phoneticWritingText = findViewById(R.id.tvPhoneticWriting);
        consignmentFeeText = findViewById(R.id.tvConsignmentFee);
    }

    private void init() {
        titleText.setText("运单详情");

        // The reminder table must exist before any countdown refresh, which can run as soon as
        // buttons are bound.
        reminderDao = new BizReminderInfoDao(this);

        // A launching Uri takes precedence. When one is present, the id and order type come from
        // its query parameters and the extras are ignored. Otherwise both come from the bizOrderId
        // and orderType extras and may be null.
        Uri uri = getIntent().getData();
        String bizOrderId;
        String orderType;
        if (uri != null) {
            bizOrderId = uri.getQueryParameter("id");
            orderType = uri.getQueryParameter("orderType");
        } else {
            bizOrderId = getIntent().getStringExtra("bizOrderId");
            orderType = getIntent().getStringExtra("orderType");
        }

        // Nothing is loaded until the account check succeeds. The extra false argument is passed
        // only here; the button handlers use the shorter overload.
        RolePermissionUtil.judgeOpenAccount(activity, false, new RolePermissionUtil.RolePermissionCallBack() {

            @Override
            public void onRolePermissionSuccess() {
                // Maps the incoming type to the type sent to the id lookup. A transfer consign
                // order is queried as a consign order, and any unknown or null type falls back to
                // the plain order type. The server's answer, not this mapping, picks the loader
                // that runs next.
                if (BizOrderType.BIZ_ORDER.getTypeId().equals(orderType)) {
                    queryBizOrder(bizOrderId, BizOrderType.BIZ_ORDER.getTypeId());
                } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderType)) {
                    queryBizOrder(bizOrderId, BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
                } else if (BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(orderType)) {
                    queryBizOrder(bizOrderId, BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
                } else {
                    queryBizOrder(bizOrderId, BizOrderType.BIZ_ORDER.getTypeId());
                }
                // Runs right after the lookup is enqueued, and the lookup's answer is delivered
                // later in a callback. So the list is normally in place before bindButtons reads
                // it.
                loadButtonAuthority();
            }
        });
    }

    /**
     * Every action handler goes through RolePermissionUtil.judgeOpenAccount and acts only in its
     * success callback. The handlers for cancel, carrier, acceptance and the second delete button
     * stop voice playback first.
     */
    private void initListener() {
        barBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        followingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guards against taps before the order has loaded, because the route needs the
                // consign order id and type.
                if (orderDetails == null) {
                    showMessage("单据信息不足，不能点击");
                    return;
                }

                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                // Transfer consign orders open the transfer track query; every
                                // other type opens the assembly track query. Both are keyed by the
                                // consign order id.
                                if (BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())) {
                                    AppRouterTool.goToLogisticsTransferBreakbulkTrackQuery(activity, orderDetails
                                            .getConsignOrderId());
                                } else {
                                    AppRouterTool.goToLogisticsAssemblyBreakbulkTrackQuery(activity, orderDetails
                                            .getConsignOrderId());
                                }
                            }
                        });

            }
        });


        // Opens the reason dialog for the order id; the chosen reason is then sent through
        // refuseOrder.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();

                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                showRefuseDialog(orderDetails.getOrderId());
                            }
                        });

            }
        });

        carrierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();

                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                // Voice-sourced orders route by state: the send-order state opens
                                // voice acceptance, the receive-order and wait-collect states open
                                // the voice carrier screen, and any other state does nothing.
                                // Orders from any other source go to the Lindan carrier screen
                                // together with their state.
                                if (orderDetails.getOrderSource() == BizOrderSource.VOICE.getValue()) {
                                    if (orderDetails.getBizOrderState() == BizOrdersStatus.SENDORDER.getValue()) {
                                        AppRouterTool.goToVoiceAcceptanceOrder(activity, orderDetails.getOrderId());
                                    } else if (orderDetails.getBizOrderState() == BizOrdersStatus.RECEIVEORDER.getValue()
                                            || orderDetails.getBizOrderState() == BizOrdersStatus.WaitCollect.getValue()) {
                                        AppRouterTool.goToVoiceCarrierOrder(activity, orderDetails.getOrderId());
                                    }
                                } else {
                                    AppRouterTool.goToLindanCarrier(activity, orderDetails.getBizOrderState(), orderDetails.getOrderId());
                                }
                            }
                        });

            }
        });

        // Asks for confirmation before sending the receive request; see confirmReceive.
        acceptanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();

                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                confirmReceive(orderDetails.getOrderId());
                            }
                        });

            }
        });

        // The button bound to showWPDelete asks for a reason and deletes the consign order.
        // bDeleteButton further down only confirms, then deletes by order id.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                showDeleteDialog();
                            }
                        });

            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                // flowType arrives as a string and is converted before the
                                // comparison. Self-created orders open the break-bulk editor; all
                                // others open the Lindan editor with the current state. Both
                                // editors are keyed by the consign order id.
                                Integer flowType = StringUtils.toInt(orderDetails.getFlowType());
                                if (flowType == BizOrderFlowType.SELF_ORDER.getKey()) {
                                    AppRouterTool.goToEditBreakBulk(activity, orderDetails.getConsignOrderId());
                                } else {
                                    AppRouterTool.goToLindanEdit(activity, orderDetails
                                            .getBizOrderState(), orderDetails.getConsignOrderId());
                                }
                            }
                        });
            }
        });

        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                // Works in two steps. The carrier picker returns the chosen
                                // company serialized under the OBJECT extra, and only then does
                                // the transfer form open, with the consign order id, that company,
                                // 1 and true.
                                AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {

                                    @Override
                                    public void onResultOk(Intent data) {
                                        BizEntInfo carrierEntInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                                        AppRouterTool.goToTransferInfo(activity, orderDetails
                                                .getConsignOrderId(), carrierEntInfo, 1, true);
                                    }
                                });
                            }
                        });

            }
        });

        // Going back here means revoking the order, after a confirmation dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                // 显示提示信息
                                showRevokeConfirm();

                            }
                        });

            }
        });

        // Whether a reminder is actually sent is decided inside remindConsignOrder.
        reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                remindConsignOrder();
                            }
                        });

            }
        });

        // Stops playback, then asks for a plain confirmation before deleteOrder removes the order
        // by its order id.
        bDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                RolePermissionUtil.judgeOpenAccount(activity,
                        new RolePermissionUtil.RolePermissionCallBack() {

                            @Override
                            public void onRolePermissionSuccess() {
                                showDeleteConfirm();
                            }
                        });
            }
        });

        // Tapping the carrier row does nothing when the order has no carrier company id. Otherwise
        // the user needs menu authority "1" before that partner's page opens; without it, a tip
        // dialog is shown.
        carrierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("单据信息不足，不能点击");
                    return;
                }
                if (StringUtils.isNotEmpty(orderDetails.getCarrierEntId())) {
                    if (!AuthorityUtil.isHaveMenuAuthority(aty, "1")) {
                        AuthorityUtil.showNoAuthorityTipDialog(aty, false);
                    } else {
                        PartnerRouterUtil.partnerRouter(activity, orderDetails.getCarrierEntId());
                    }
                }
            }
        });


        // Lists the individual service charges of the receivable fee in a dialog. The row is
        // visible only when at least one of them is present.
        serviceFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizOrderUtil.showServiceFreeListDialog(activity, BizOrderDataChangeUtil.generateServiceFreeList(orderDetails.getReceivableFee()));
            }
        });

        // Plays the recording of the loaded order; playVoice itself returns early when no order is
        // loaded.
        voiceInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playVoice(orderDetails);
            }
        });
    }

    /**
     * BizOrderUtil.checkReminder decides, from the transport order, the carrier company,
     * lastReminderTime and the stored records, whether a reminder may go out. A null result means
     * nothing is sent. A non-null record is passed on so sendReminder can store the new time in
     * it.
     */
    private void remindConsignOrder() {
        BizReminderInfo reminderInfo = BizOrderUtil.checkReminder(this, orderDetails.getTransportOrderId(), orderDetails.getCarrierEntId(), lastReminderTime, reminderDao);
        if (reminderInfo != null) {
            sendReminder(reminderInfo);
        }
    }

    /**
     * The dialog's own buttons are removed and replaced by a cancel button and a confirm button.
     * This lets confirm stay open when no reason is selected.
     */
    private void showRefuseDialog(final String orderId) {
        final CommonDialog dialog = new CommonDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View contentView = inflater.inflate(
                R.layout.dialog_refuse_order, null);
        final RadioGroup group = contentView.findViewById(R.id.rgGroup);

        dialog.setTitle("请选择拒绝原因");
        dialog.setDialogContentView(contentView);
        dialog.removeCancelBtn();
        dialog.removeOkBtn();
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.addBtn(cancelButton, false);

        Button okButton = new Button(activity);
        okButton.setText(getResources().getString(R.string.confirm));
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCheckedRadioButtonId returns -1 when no option is checked, so the dialog
                // stays open with a prompt until the user picks a reason.
                if (group.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择拒绝原因");
                } else {
                    // The reason sent is the checked button's label text, so the wording in the
                    // layout is what the server receives. The dialog closes as soon as the request
                    // starts, and the loading dialog takes over.
                    RadioButton button = contentView.findViewById(group.getCheckedRadioButtonId());
                    refuseOrder(orderId, button.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.addBtn(okButton);

        dialog.show();
    }

    /**
     * Same structure as the refuse dialog, but with the delete-reason layout; the chosen label
     * becomes the reason passed to deleteConsignOrder.
     */
    private void showDeleteDialog() {
        final CommonDialog dialog = new CommonDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View contentView = inflater.inflate(R.layout.dialog_break_bulk_delete_order, null);
        final RadioGroup group = contentView.findViewById(R.id.rgGroup);

        dialog.setTitle("请选择拒绝原因");
        dialog.setDialogContentView(contentView);
        dialog.removeCancelBtn();
        dialog.removeOkBtn();
        Button cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.addBtn(cancelButton, false);

        Button okButton = new Button(activity);
        okButton.setText(getResources().getString(R.string.confirm));
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming without a selection keeps the dialog open and shows a prompt.
                if (group.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择拒绝原因");
                } else {
                    RadioButton button = contentView.findViewById(group.getCheckedRadioButtonId());
                    deleteConsignOrder(button.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.addBtn(okButton);

        dialog.show();
    }

    /**
     * Only the OK path does anything; cancelling leaves the order untouched.
     */
    private void showRevokeConfirm() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确认撤回该运单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                revokeOrder();
            }
        }).show();
    }

    /**
     * Confirmation for deleting by order id, as opposed to the reason-based consign deletion
     * behind deleteButton.
     */
    private void showDeleteConfirm() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确认删除此订单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteOrder();
            }
        }).show();
    }

    /**
     * Asks the server to translate the id and type from the intent into the id and type of the
     * record to show, then hands off to the loader for that type. On success the loading dialog is
     * left showing; the chosen loader shows it again and dismisses it in onFinish. On failure it
     * is dismissed here.
     */
    private void queryBizOrder(final String orderId, final String orderType) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getNewIdByIdAndType(orderId, orderType)
                .enqueue(new MegatronCallback<BizOrderIdAndTypeInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<BizOrderIdAndTypeInfo> tormevikBase) {
                BizOrderIdAndTypeInfo orderIdAndTypeInfo = tormevikBase.getData();
                if (orderIdAndTypeInfo != null) {
                    // The service type picks both the loader and the converter it uses. A type
                    // matching none of the three leads to no further request.
                    if (BizOrderType.BIZ_ORDER.getTypeId().equals(orderIdAndTypeInfo.getServiceType())) {
                        loadBizOrder(orderIdAndTypeInfo.getServiceId());
                    } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderIdAndTypeInfo.getServiceType())) {
                        loadConsignOrder(orderIdAndTypeInfo.getServiceId());
                    } else if (BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(orderIdAndTypeInfo.getServiceType())) {
                        loadTransportOrder(orderIdAndTypeInfo.getServiceId());
                    }
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderIdAndTypeInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fetches a plain order, converts it with orderToBizOrder into the shared detail model and
     * binds it. Null data leaves the screen and orderDetails as they were.
     */
    private void loadBizOrder(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<OrderInfo> tormevikBase) {
                OrderInfo orderInfo = tormevikBase.getData();
                if (orderInfo != null) {
                    orderDetails = BizOrderDataChangeUtil.orderToBizOrder(orderInfo);
                    bindOrderData();
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fetches a consign order and converts it with consignOrderToBizOrder before binding. Null
     * data changes nothing.
     */
    private void loadConsignOrder(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(orderId)
                .enqueue(new MegatronCallback<ConsignOrderInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> tormevikBase) {
                ConsignOrderInfo consignOrderInfo = tormevikBase.getData();
                if (consignOrderInfo != null) {
                    orderDetails = BizOrderDataChangeUtil.consignOrderToBizOrder(consignOrderInfo);
                    bindOrderData();
                }
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fetches a transport order and converts it with transportOrderToBizOrder before binding. Null
     * data changes nothing.
     */
    private void loadTransportOrder(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getTransportOrderInfo(orderId)
                .enqueue(new MegatronCallback<TransportOrderInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<TransportOrderInfo> tormevikBase) {
                TransportOrderInfo transportOrderInfo = tormevikBase.getData();
                if (transportOrderInfo != null) {
                    orderDetails = BizOrderDataChangeUtil.transportOrderToBizOrder(transportOrderInfo);
                    bindOrderData();
                }
            }

            @Override
            public void onFailure(TormevikBase<TransportOrderInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Reads only orderDetails and runs again after every successful load. Its first step registers
     * a new countdown receiver.
     */
    private void bindOrderData() {

        registerCountDownReceiver();

        // The break-bulk search type drives the authority check and the header icon and time
        // below. The header's state text, however, comes from the order state.
        BreakbulkSearchType state = BreakbulkSearchType.getEnumForId(orderDetails.getBreakBulkSearchType());
        // A missing authority only shows a tip dialog; binding continues either way.
        checkBreakbulkAuthority(state);

        carAndGoodLayout.setVisibility(View.GONE);
        orderStateText.setText(BizOrderUtil.getBreakbulkSearchTypeTextByBizOrdersStatus(orderDetails.getBizOrderState()));

        // The accept-wait, carrier-wait and returned states show the operating time, formatted as
        // yyyy.MM.dd HH:mm after a state prefix, and hide the description. Arrived, signed and
        // every other state instead fetch the node track, which fills the description and time
        // when it answers.
        switch (state) {
            case WAIT_ACCEPT:
                orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_jiedan);
                orderDescribeText.setVisibility(View.GONE);
                orderTimeText.setText(String.format("下单时间 %s", DateUtil.convertDateFormat(orderDetails.getOperatingTime(), "yyyy.MM.dd HH:mm")));
                break;
            case WAIT_CARRIER:
                orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_jiedan);
                orderDescribeText.setVisibility(View.GONE);
                orderTimeText.setText(String.format("您已受理，等待承运\n%s", DateUtil.convertDateFormat(orderDetails.getOperatingTime(), "yyyy.MM.dd HH:mm")));
                break;
            case BACK:
                orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_back);
                orderDescribeText.setVisibility(View.GONE);
                orderTimeText.setText(String.format("退回时间 %s", DateUtil.convertDateFormat(orderDetails.getOperatingTime(), "yyyy.MM.dd HH:mm")));
                break;
            case ARRIVE:
            case SIGN:
                orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_finsh);
                // 加载订单状态信息
                loadBizNodeTrack();
                break;
            default:
                orderStateImage.setBackgroundResource(R.drawable.icon_biz_order_details_state_runing);
                // 加载订单状态信息
                loadBizNodeTrack();
                break;
        }

        // The consign number appears in brackets beside the state only when one exists.
        if (StringUtils.isNotEmpty(orderDetails.getConsignNumber())) {
            orderNumberText.setText(String.format("(运单号：%s)", orderDetails.getConsignNumber()));
            orderNumberText.setVisibility(View.VISIBLE);
        } else {
            orderNumberText.setVisibility(View.GONE);
        }

        // Voice orders skip the carrier, fee, goods, info and photo sections entirely; buttons are
        // bound for both kinds.
        if (orderDetails.getOrderSource() == BizOrderSource.VOICE.getValue()) {
            bindVoiceOrder();
        } else {
            if (StringUtils.isNotEmpty(orderDetails.getCarrierEntId())) {
                carrierLayout.setVisibility(View.VISIBLE);
                entNameText.setText(orderDetails.getCarrierEntName());
            } else {
                carrierLayout.setVisibility(View.GONE);
            }

            // With an assemble order id and ship type 1, the assembly number is shown and the
            // carrier row is hidden even if the check just above made it visible. So this check
            // must stay after the carrier one.
            if (StringUtils.isNotEmpty(orderDetails.getAssembleOrderId()) && orderDetails.getShipType() == 1) {
                assemblyInfoLayout.setVisibility(View.VISIBLE);
                assemblyOrderIdText.setText("已配载（配载单号" + orderDetails.getShipNumber() + ")");
                carrierLayout.setVisibility(View.GONE);
            } else {
                assemblyInfoLayout.setVisibility(View.GONE);
            }


            bindReceivableFee();

            bindCopeWithFee();

            bindOrderInfo();
            bindGoods();

            bindSignPhotos();

        }

        bindButtons();
    }

    /**
     * Duration prints as an integer followed by a double-quote mark; for example, 15 becomes 15".
     * The transcript line shows only when there is text.
     */
    private void bindVoiceOrder() {
        parentVoiceOrderLayout.setVisibility(View.VISIBLE);
        voiceOrderLayout.setVisibility(View.VISIBLE);
        otherOrderInfoLayout.setVisibility(View.GONE);

        voiceDurationText.setText(String.format("%d\"", orderDetails.getVoiceDuration()));
        if (StringUtils.isNotEmpty(orderDetails.getPhoneticWriting())) {
            phoneticWritingText.setVisibility(View.VISIBLE);
            phoneticWritingText.setText(orderDetails.getPhoneticWriting());
        } else {
            phoneticWritingText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each listed state to a menu authority code. A state not listed keeps the empty code and
     * is still passed to the check.
     */
    private void checkBreakbulkAuthority(BreakbulkSearchType state) {
        String authorityCode = "";
        switch (state) {
            case WAIT_ACCEPT:
                authorityCode = "11000202";
                break;
            case WAIT_CARRIER:
                authorityCode = "11000203";
                break;
            case BACK:
                authorityCode = "11000211";
                break;
            case ARRIVE:
                authorityCode = "11000209";
                break;
            case SIGN:
                authorityCode = "11000210";
                break;
            case WAIT_STOWAGE:
                authorityCode = "11000204";
                break;
            case TRANSPORTING:
                authorityCode = "11000205";
                break;
            case WAIT_SEND_CAR:
                authorityCode = "11000206";
                break;
            case WAIT_RUN:
                authorityCode = "11000207";
                break;
            case RUNING:
                authorityCode = "11000208";
                break;
        }
        if (!AuthorityUtil.isHaveMenuAuthority(this, authorityCode)) {
            AuthorityUtil.showNoAuthorityTipDialog(this);
        }
    }

    /**
     * Photos show only for the sign search type with a non-empty, comma-separated photo string.
     * The grid is capped at the first three entries, while the preview list keeps them all: for
     * "a,b,c,d,e" the grid shows a, b and c, and the preview list holds all five.
     */
    private void bindSignPhotos() {
        BizOrderSearchType type = BizOrderSearchType.getEnumForId(orderDetails.getBizOrderSearchType());
        if (type == BizOrderSearchType.SIGN && StringUtils.isNotEmpty(orderDetails.getSignPhoto())) {

            String[] photoArray = orderDetails.getSignPhoto().split(",");
            DynamicGridviewAdapter mAdapter;
            if (photoArray.length <= 3) {
                mAdapter = new DynamicGridviewAdapter(activity, photoArray);
            } else {
                String[] mArray = new String[3];
                System.arraycopy(photoArray, 0, mArray, 0, 3);
                mAdapter = new DynamicGridviewAdapter(activity, mArray);
            }

            // Arrays.asList returns a fixed-size view over the array, so its entries are copied
            // into an ArrayList before being handed to setPreviewImages.
            List<String> photoList = Arrays.asList(photoArray);
            ArrayList<String> mPhotoList = new ArrayList<>();
            mPhotoList.addAll(photoList);
            mAdapter.setPreviewImages(mPhotoList);

            signPhotoGrid.setAdapter(mAdapter);
            signPhotoGrid.setVisibility(View.VISIBLE);
        } else {
            signPhotoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared fee rows through bindFeeInfo, then builds the cash-on-delivery line and the
     * per-payment-method grid.
     */
    private void bindReceivableFee() {
        BizOrderFeeInfo receivableFee = orderDetails.getReceivableFee();
        bindFeeInfo(receivableFee);

        // The cash-on-delivery line appears only for a non-zero amount.
        if (receivableFee.getCollectPayment() != 0) {
            collectPaymentText.setVisibility(View.VISIBLE);
            collectPaymentText.setText(String.format("代收货款  %s元", DoubleUtil
                    .moneyToDisplayText(receivableFee.getCollectPayment())));
        } else {
            collectPaymentText.setVisibility(View.GONE);
        }

        // The combined row is visible when either child is. collectFeeText is never changed in
        // this screen, so its state comes from the layout.
        if (collectFeeText.getVisibility() == View.VISIBLE || collectPaymentText.getVisibility() == View.VISIBLE) {
            collectFeeLayout.setVisibility(View.VISIBLE);
        } else {
            collectFeeLayout.setVisibility(View.GONE);
        }

        // The pay-type string is read as a comma-separated list of numeric ids, giving one grid
        // tile per id in that order.
        String[] payTypeArray = StringUtils.isEmptyByString(receivableFee.getPayType()).split(",");

        List<OrderFeeVO> feeList = new ArrayList<>();
        for (String payType : payTypeArray) {
            BizOrderPayType bizOrderPayType;
            // A token that is not a number ends the loop, so only the tiles built before it are
            // shown. When the first token is already non-numeric, the grid is empty.
            try {
                bizOrderPayType = BizOrderPayType.getEnumForId(Integer.parseInt(payType));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
            OrderFeeVO orderFeeVO = new OrderFeeVO();
            orderFeeVO.setPayType(bizOrderPayType.getValue());
            orderFeeVO.setPayTypeValue(bizOrderPayType.getStrValue());

            // Each method picks its matching amount from the fee info. A method outside these five
            // still gets a tile, with its fee left unset.
            switch (bizOrderPayType) {
                case NowPay:
                    orderFeeVO.setPayFee(receivableFee.getNowPay());
                    break;
                case BackPay:
                    orderFeeVO.setPayFee(receivableFee.getBackPay());
                    break;
                case ArrivePay:
                    orderFeeVO.setPayFee(receivableFee.getArrivePay());
                    break;
                case MonthPay:
                    orderFeeVO.setPayFee(receivableFee.getMonthPay());
                    break;
                case OilCardPay:
                    orderFeeVO.setPayFee(receivableFee.getOilPay());
                    break;
            }
            feeList.add(orderFeeVO);
        }

        BizOrderFeePayAdapter feePayAdapter = new BizOrderFeePayAdapter(this);
        feePayAdapter.setDataList(feeList);
        // Two columns, with nested scrolling off so the grid moves with the page instead of
        // scrolling on its own.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        consignOrderFeeRecycler.setAdapter(feePayAdapter);
        consignOrderFeeRecycler.setLayoutManager(fullyGridLayoutManager);
        consignOrderFeeRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Every amount here is nullable, and a null hides its line. The three totals are compared
     * pairwise so that a line repeating the one above it stays hidden.
     */
    private void bindFeeInfo(BizOrderFeeInfo receivableFee) {

        // A missing or zero total prints a dash in place of the amount and unit.
        allTotalAmountText.setText(String.format("总运费  %s", (receivableFee.getAllTotalAmount() != null
                && receivableFee.getAllTotalAmount().doubleValue() != 0) ? DoubleUtil.moneyToDisplayText(receivableFee.getAllTotalAmount())+"元" : "--"));

        freightText.setText(String.format("运费  %s", (receivableFee.getBedisfreight() != null
                && receivableFee.getBedisfreight().doubleValue() != 0) ? DoubleUtil.moneyToDisplayText(receivableFee.getBedisfreight())+"元" : "--"));

        // Worked case: full 1000, discounted 900 and reduced 850 show all three lines. With
        // discounted 1000 the discount line hides, and with reduced 900 the reduction line hides.
        if (receivableFee.getAllTotalAmount() != null && receivableFee.getDisAllTotalAmount() != null
                && receivableFee.getAllTotalAmount().compareTo(receivableFee.getDisAllTotalAmount()) != 0) {
            disAllTotalAmountText.setVisibility(View.VISIBLE);
            disAllTotalAmountText.setText(String.format("折后总运费 %s元", DoubleUtil.moneyToDisplayText(receivableFee.getDisAllTotalAmount())));
        } else {
            disAllTotalAmountText.setVisibility(View.GONE);
        }

        if (receivableFee.getDisAllTotalAmount() != null && receivableFee.getFreight() != null
                && receivableFee.getDisAllTotalAmount().compareTo(receivableFee.getFreight()) != 0) {
            totalAmountLayout.setVisibility(View.VISIBLE);
            totalAmountText.setText(String.format("减免后总运费 %s元", DoubleUtil.moneyToDisplayText(receivableFee.getFreight())));
        } else {
            totalAmountLayout.setVisibility(View.GONE);
        }

        // The service fee row shows when any of the six charges is present, even if every present
        // charge is zero.
        boolean haveServiceFree = receivableFee.getLoadingFee() != null
                || receivableFee.getDisburdenFee() != null
                || receivableFee.getPackingFee() != null
                || receivableFee.getStorageFee() != null
                || receivableFee.getPremium() != null
                || receivableFee.getOtherFee() != null;

        if (haveServiceFree) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeText.setText(String.format("服务费 %s元", sumServiceFee(receivableFee)));
        } else {
            serviceFeeLayout.setVisibility(View.GONE);
        }

        if (receivableFee.getAddOrdrop() != null) {
            addOrdropLayout.setVisibility(View.VISIBLE);
            // The add type labels the amount as income and any other type as expense. The remark
            // line appears only when there is remark text.
            addOrdropText.setText(String.format("增减项 %s%s元", (receivableFee.getAddOrdropType() == AddOrDropType.ADD.getValue()) ? "收入" : "支出", DoubleUtil.moneyToDisplayText(receivableFee.getAddOrdrop())));
            if (StringUtils.isNotEmpty(receivableFee.getAddOrdropRemark())) {
                addOrdropRemarkText.setVisibility(View.VISIBLE);
                addOrdropRemarkText.setText(String.format("备注信息 %s", receivableFee.getAddOrdropRemark()));
            } else {
                addOrdropRemarkText.setVisibility(View.GONE);
            }
        } else {
            addOrdropLayout.setVisibility(View.GONE);
        }

        // Product name comes from the order itself, not the fee info, but is bound here with the
        // other fee rows.
        if (StringUtils.isNotEmpty(orderDetails.getProductName())) {
            productNameLayout.setVisibility(View.VISIBLE);
            productNameText.setText(String.format("运输产品: %s", orderDetails.getProductName()));
        } else {
            productNameLayout.setVisibility(View.GONE);
        }

        // The pickup and delivery row appears when either fee exists. Each fee line inside it
        // shows only for its own non-null amount.
        if (receivableFee.getDeliveryFee() != null || receivableFee.getPickUpFee() != null) {
            pickDeliveryFeeLayout.setVisibility(View.VISIBLE);

            if (receivableFee.getDeliveryFee() != null) {
                deliveryFeeText.setVisibility(View.VISIBLE);
                deliveryFeeText.setText(String.format("送货费 %s元", DoubleUtil.moneyToDisplayText(receivableFee.getDeliveryFee())));
            } else {
                deliveryFeeText.setVisibility(View.GONE);
            }

            if (receivableFee.getPickUpFee() != null) {
                pickUpFeeText.setVisibility(View.VISIBLE);
                pickUpFeeText.setText(String.format("提货费 %s元", DoubleUtil.moneyToDisplayText(receivableFee.getPickUpFee())));
            } else {
                pickUpFeeText.setVisibility(View.GONE);
            }

        } else {
            pickDeliveryFeeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the six service charges with DoubleUtil.doubleAdd and formats the sum for display. The
     * caller reaches this only when at least one charge is non-null.
     */
    private String sumServiceFee(BizOrderFeeInfo receivableFee) {
        return DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(receivableFee.getLoadingFee(), receivableFee.getDisburdenFee(),
                receivableFee.getPackingFee(), receivableFee.getStorageFee(), receivableFee.getPremium(), receivableFee.getOtherFee()));
    }


    private void bindCopeWithFee() {
        BizOrderFeeInfo copeWithFee = orderDetails.getCopeWithFee();
        // Without payable fee info the whole pay table is hidden and nothing else on that side is
        // touched.
        if (copeWithFee == null) {
            payTable.setVisibility(View.GONE);
        } else {
            payTable.setVisibility(View.VISIBLE);

            // Info fee shows only when positive.
            if (copeWithFee.getInfoFee() > 0) {
                infoFeeText.setVisibility(View.VISIBLE);
                infoFeeText.setText(String.format("信息费  %s元", DoubleUtil
                        .moneyToDisplayText(copeWithFee.getInfoFee())));
            } else {
                infoFeeText.setVisibility(View.GONE);
            }

            // Without a pay type, the car fee and the payable grid are hidden and the method
            // returns before building tiles.
            if (StringUtils.isEmpty(copeWithFee.getPayType())) {
                carFeeText.setVisibility(View.GONE);
                transportOrderFeeRecycler.setVisibility(View.GONE);

                return;
            }

            // A zero transfer fee prints a dash instead of 0 and the unit.
            carFeeText.setText(String.format("中转费用  %s",
                    (copeWithFee.getUseCarFee() == 0) ? "--" : DoubleUtil.moneyToDisplayText(copeWithFee.getUseCarFee()) + "元")
            );

            // Same tile building as on the receivable side, including the stop at the first
            // non-numeric token.
            String[] payTypeArray = StringUtils.isEmptyByString(copeWithFee.getPayType()).split(",");

            List<OrderFeeVO> feeList = new ArrayList<>();
            for (String payType : payTypeArray) {
                BizOrderPayType bizOrderPayType;
                try {
                    bizOrderPayType = BizOrderPayType.getEnumForId(Integer.parseInt(payType));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    break;
                }
                OrderFeeVO orderFeeVO = new OrderFeeVO();
                orderFeeVO.setPayType(bizOrderPayType.getValue());
                orderFeeVO.setPayTypeValue(bizOrderPayType.getStrValue());

                switch (bizOrderPayType) {
                    case NowPay:
                        orderFeeVO.setPayFee(copeWithFee.getNowPay());
                        break;
                    case BackPay:
                        orderFeeVO.setPayFee(copeWithFee.getBackPay());
                        break;
                    case ArrivePay:
                        orderFeeVO.setPayFee(copeWithFee.getArrivePay());
                        break;
                    case MonthPay:
                        orderFeeVO.setPayFee(copeWithFee.getMonthPay());
                        break;
                    case OilCardPay:
                        orderFeeVO.setPayFee(copeWithFee.getOilPay());
                        break;
                }
                feeList.add(orderFeeVO);
            }

            BizOrderFeePayAdapter feePayAdapter = new BizOrderFeePayAdapter(this);
            feePayAdapter.setDataList(feeList);
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
            transportOrderFeeRecycler.setAdapter(feePayAdapter);
            transportOrderFeeRecycler.setLayoutManager(fullyGridLayoutManager);
            transportOrderFeeRecycler.setNestedScrollingEnabled(false);
        }
    }

    /**
     * The goods list uses a linear manager inside the page scroll. The insured value line shows
     * only when the flag equals 1.
     */
    private void bindGoods() {
        BizGoodsDetailAdapter goodsAdapter = new BizGoodsDetailAdapter(this);
        goodsAdapter.setGoodsDetails(orderDetails.getGoodsList());
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsRecycler.setLayoutManager(fullyLinearLayoutManager);
        goodsRecycler.setNestedScrollingEnabled(false);

        if (orderDetails.getIsConsignmentFee() == 1) {
            consignmentFeeText.setVisibility(View.VISIBLE);
            consignmentFeeText.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(orderDetails.getConsignmentFee())));
        } else {
            consignmentFeeText.setVisibility(View.GONE);
        }
    }

    private void bindOrderInfo() {
        if (orderDetails.isReceipt()) {
            receiptInfoText.setText("需要回单");
        } else {
            receiptInfoText.setText("不需要回单");
        }

        // Door pick shows the pickup time after the label, passed through
        // StringUtils.isEmptyByString first.
        if (orderDetails.isDoorPick()) {
            needDoorPickText.setText(String.format("需要提货  %s", StringUtils.isEmptyByString(orderDetails.getPickTime())));
        } else {
            needDoorPickText.setText("不需要提货");
        }

        // Home delivery gets its own wording; any other delivery type shows the enum's own text.
        OrderDeliveryType deliveryType = OrderDeliveryType.getEnumForId(orderDetails.getDeliveryType());
        if (deliveryType == OrderDeliveryType.HomeDelivery) {
            deliveryTypeText.setText("需要送货上门");
        } else {
            deliveryTypeText.setText(deliveryType.getStrValue());
        }

        if (StringUtils.isNotEmpty(orderDetails.getRemarks())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(orderDetails.getRemarks());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        BizOrderPointAdapter pointAdapter = new BizOrderPointAdapter(this);
        List<OrderPoint> orderPointList = orderDetails.getPointList();
        // For every order type except logistics orders, the first point's origin address is
        // blanked in the list held by orderDetails, so any later reader of that list sees it
        // cleared too.
        if (orderDetails.getOrderType() != OrdersType.LOGISTICS_ORDER.getId() && orderPointList != null && orderPointList.size() > 0) {
            orderPointList.get(0).setOriginAddress("");
        }
        pointAdapter.setDataList(orderPointList);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        pointsRecycler.setAdapter(pointAdapter);
        pointsRecycler.setLayoutManager(fullyLinearLayoutManager);
        pointsRecycler.setNestedScrollingEnabled(false);

        // A stored mileage of 0 triggers a driving-route request, so the label is filled from the
        // map service instead.
        if (orderDetails.getMileage() != 0) {
            expectedMileageText.setText(String.format("预计里程%skm", orderDetails.getMileage()));
        } else {
            requestRouteMileage();
        }
    }

    /**
     * Needs at least two points. With three or more, every point between the first and the last
     * becomes a waypoint; for five points, the second to fourth are waypoints. Every point is
     * taken from its send latitude and longitude.
     */
    private void requestRouteMileage() {
        List<OrderPoint> routePoints = orderDetails.getPointList();

        if (routePoints == null || routePoints.size() < 2) {
            return;
        }

        LatLonPoint start = new LatLonPoint(routePoints.get(0).getSendlat(), routePoints.get(0).getSendlng());
        LatLonPoint end = new LatLonPoint(routePoints.get(routePoints.size() - 1).getSendlat(), routePoints.get(routePoints.size() - 1).getSendlng());

        List<LatLonPoint> passedByPoints = null;
        if (routePoints.size() > 2) {
            passedByPoints = new ArrayList<>();
            for (int i = 1; i < routePoints.size() - 1; i++) {
                passedByPoints.add(new LatLonPoint(routePoints.get(i).getSendlat(), routePoints.get(i).getSendlng()));
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // Mode argument 0, the waypoint list (null when there are only two points), and no avoid
        // areas or avoid roads.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Only a success code with at least one path updates the label; otherwise the
                // label keeps its text.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                        // The first path's distance is treated as metres and truncated to int. At
                        // 1000 or more, whole kilometres come from integer division, so 12800
                        // becomes 12km, while 950 stays 950m.
                        int totalMileage = (int) driveRouteResult.getPaths().get(0).getDistance();
                        if (totalMileage >= 1000) {
                            expectedMileageText.setText(String.format("预计里程%skm", (totalMileage / 1000)));
                        } else {
                            expectedMileageText.setText(String.format("预计里程%sm", totalMileage));
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any voice playback started from the voice row.
        stopVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null until bindOrderData has run, so a screen closed before any load
        // unregisters nothing.
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
    }

    /**
     * Without a button model from the server, visibility stays whatever the layout or an earlier
     * bind left, and only the styling is refreshed.
     */
    private void bindButtons() {
        ScrappyAppButtonVo scrappyAppButtonVo = orderDetails.getScrappyAppButtonVo();
        if (scrappyAppButtonVo == null) {
            updateButtonStyles();
            return;
        }

        // Called with the order and the authorities loaded in init, before the server's visibility
        // flags are applied below.
        BizOrderAuthorityUtil.handleYdglLdOrderButtonsAuthority(activity, orderDetails, buttonAuthorities);
        
        cancelButton.setVisibility(scrappyAppButtonVo.isShowCancle() ? View.VISIBLE : View.GONE);
        carrierButton.setVisibility(scrappyAppButtonVo.isShowCarrier() ? View.VISIBLE : View.GONE);
        acceptanceButton.setVisibility(scrappyAppButtonVo.isShowAcceptance() ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(scrappyAppButtonVo.isShowWPDelete() ? View.VISIBLE : View.GONE);
        editButton.setVisibility(scrappyAppButtonVo.isShowEdit() ? View.VISIBLE : View.GONE);
        transferButton.setVisibility(scrappyAppButtonVo.isShowTransfer() ? View.VISIBLE : View.GONE);
        backButton.setVisibility(scrappyAppButtonVo.isShowBack() ? View.VISIBLE : View.GONE);
        reminderButton.setVisibility(scrappyAppButtonVo.isShowReminder() ? View.VISIBLE : View.GONE);
        followingButton.setVisibility(scrappyAppButtonVo.isShowFollowing() ? View.VISIBLE : View.GONE);
        bDeleteButton.setVisibility(scrappyAppButtonVo.isShowBDelete() ? View.VISIBLE : View.GONE);


        // Styling must follow the visibility changes, because it only considers buttons that are
        // visible at that moment.
        updateButtonStyles();

        // The countdown label is refreshed only when the reminder button is shown.
        if (scrappyAppButtonVo.isShowReminder()) {

            refreshCountdown();

        }

    }

    /**
     * Styles the visible buttons in the order they sit in buttonLayout. A lone button is filled
     * yellow with white text. With several, the first is white, the last is yellow, and any in
     * between use the white button drawable; with three visible buttons A, B, C, that gives A
     * white, B drawable, C yellow.
     */
    private void updateButtonStyles() {
        List<Button> buttonList = new ArrayList<>();
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View acbView = buttonLayout.getChildAt(i);
            if (acbView instanceof Button && acbView.getVisibility() == View.VISIBLE) {
                buttonList.add((Button) acbView);
            }
        }

        if (buttonList.size() > 0) {
            // 只要有一个按钮需要显示，就把底部布局设置为可见
            bottomLayout.setVisibility(View.VISIBLE);

            if (buttonList.size() == 1) {
                Button button = buttonList.get(0);
                button.setTextColor(getResources().getColor(R.color.white));
                button.setBackgroundResource(R.color.font_color_yellow);
            } else {
                for (int i = 0; i < buttonList.size(); i++) {
                    Button button = buttonList.get(i);
                    if (i == 0) {
                        button.setTextColor(getResources().getColor(R.color.topitem_color));
                        button.setBackgroundResource(R.color.white);
                    } else if (i == buttonList.size() - 1) {
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setBackgroundResource(R.color.font_color_yellow);
                    } else {
                        button.setTextColor(getResources().getColor(R.color.topitem_color));
                        button.setBackgroundResource(R.drawable.bg_btn_full_white);
                    }
                }
            }
        } else {
            // With no visible button, the whole bottom bar is hidden.
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks BizOrderUtil for the remaining time for this transport order and carrier from the
     * stored records and keeps the result in lastReminderTime. A positive result shows the
     * helper's formatted text; otherwise the button shows its plain reminder label.
     */
    private void refreshCountdown() {
        lastReminderTime = BizOrderUtil.getRemainingTime(this, orderDetails.getTransportOrderId(), orderDetails.getCarrierEntId(), reminderDao, lastReminderTime);
        if (lastReminderTime > 0) {
            reminderButton.setText(BizOrderUtil.getRemainingTime(lastReminderTime));
        } else {
            reminderButton.setText("催单");
        }
    }

    /**
     * Only the OK button of the confirmation sends the receive request.
     */
    private void confirmReceive(final String orderId) {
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
     * The API takes a list, so the single id is wrapped. Person and company ids come from the
     * saved preferences for this activity. On success it posts event 3 and closes the screen.
     */
    private void receiveOrder(String orderId) {
        final List<String> orderIdList = new ArrayList<>();
        orderIdList.add(orderId);
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .receiveOrder(orderIdList, PreferUtils.getPersonID(activity), PreferUtils.getEntId(activity))
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                showMessage("受理成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(3));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Consign orders are tracked by consign order id and transfer consign orders by transport
     * order id. Plain orders fetch no track, so their header description and time stay as
     * bindOrderData left them.
     */
    private void loadBizNodeTrack() {
        if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())) {
            loadNodeTrack(orderDetails.getConsignOrderId());
        } else if (BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())) {
            loadNodeTrack(orderDetails.getTransportOrderId());
        }
    }

    /**
     * Runs without a loading dialog. The first entry of the track list fills the header
     * description and time; an empty list or missing data hides both lines.
     */
    private void loadNodeTrack(String orderId) {
        RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> tormevikBase) {
                BizOrderNodeVO orderNode = tormevikBase.getData();
                if (orderNode != null) {
                    List<BizOrderNodeTrack> trackList = orderNode.getTrackList();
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
            public void onFailure(TormevikBase<BizOrderNodeVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Sends the back-order call with the chosen reason. On success it posts event 1 and finishes.
     * The loading dialog is dismissed only in onFailure, because this callback has no onFinish.
     */
    private void refuseOrder(String orderId, String reason) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().backOrder(orderId, getEntId(), getPersonId(), reason)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                showMessage("取消成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(1));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Deletes by consign order id with the chosen reason. Self-created orders post event 10 and
     * all others post event 4 before the screen closes.
     */
    private void deleteConsignOrder(String reason) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().delConsignOrder(getEntId(), getPersonId(), orderDetails.getConsignOrderId(), reason)
                .enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                showMessage("删除成功！");
                if (orderDetails.getFlowType() == BizOrderFlowType.SELF_ORDER.getKey()) {
                    EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(10));
                } else {
                    EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(4));
                }
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Sends the reminder for the transport order. On success, the current time and the carrier
     * company id are stored in the record and saved, the label is refreshed, and CountDownService
     * is started with the record's order guid, that start time and a duration of 180.
     */
    private void sendReminder(final BizReminderInfo orderItem) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().reminder(orderDetails.getTransportOrderId(), getEntId())
                .enqueue(new MegatronCallback<Boolean>(this) {
            @Override
            public void onSuccess(TormevikBase<Boolean> tormevikBase) {
                showMessage("催单成功");
                // Saving comes before refreshCountdown because that helper reads the stored
                // records.
                lastReminderTime = System.currentTimeMillis();
                orderItem.setReminderTime(lastReminderTime);
                orderItem.setEntId(orderDetails.getCarrierEntId());
                reminderDao.createOrUpdate(orderItem);

                refreshCountdown();

                // 开启倒计时服务
                Intent intent = new Intent(LABreakBulkConsignDetailsActivity.this, CountDownService.class);
                CountDownInfo countDownInfo = new CountDownInfo();
                countDownInfo.setId(orderItem.getOrderGuid());
                countDownInfo.setStartTime(orderItem.getReminderTime());
                countDownInfo.setDuration(180L);
                intent.putExtra("countDownInfo", countDownInfo);
                startService(intent);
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
     * Revoking reuses the back-order call, on the transport order id and with no reason text.
     * Event 8 is posted on success.
     */
    private void revokeOrder() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().backOrder(orderDetails.getTransportOrderId(), getEntId(), getPersonId(), "")
                .enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(8));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Deletes by order id; on success it posts event 9 and closes.
     */
    private void deleteOrder() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().deleteOrder(orderDetails.getOrderId(), getEntId(), getPersonId())
                .enqueue(new MegatronCallback<Void>(this) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("删除成功！");
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(9));
                finish();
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
     * Unlike receiveOrder, these read the ids through PreferUtils' no-argument getters.
     */
    private String getPersonId() {
        return PreferUtils.getPersonId();
    }

    private String getEntId() {
        return PreferUtils.getEntId();
    }

    /**
     * Any ScrappyAppBtnOperateEvent delivered to this subscriber closes the screen, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrappyAppBtnOperateEvent(ScrappyAppBtnOperateEvent event) {
        finish();
    }

    /**
     * 注册广播接收器，刷新倒计时
     */
    private void registerCountDownReceiver() {
        // Listens for the action.countdown broadcast, so the reminder label updates while the
        // countdown runs. A new receiver is registered on each bind.
        IntentFilter intentFilter = new IntentFilter("action.countdown");
        countDownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCountdown();
            }
        };
        registerReceiver(countDownReceiver, intentFilter);

    }

    /**
     * 加载按钮权限
     */
    private void loadButtonAuthority() {
        // Kept in a field because bindButtons reads it later, after the order has loaded.
        buttonAuthorities = BizOrderAuthorityUtil.queryYdglLdOrderButtonsAuthorityList(activity);
    }

    /**
     * Does nothing before an order is loaded. A missing URL shows a message and stops any
     * playback. Otherwise the shared player starts on the URL and is given the static image and
     * GIF view of the voice row.
     */
    private void playVoice(BizOrderDetails order) {
        if (order == null) return;
        if (StringUtils.isEmpty(order.getVoiceUrl())) {
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
        } else {
            VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(order.getVoiceUrl()), voiceStaticImage, voiceGifView);
        }
    }

    /**
     * Public and shared by onPause and several button handlers, which call it before acting.
     */
    public void stopVoice() {
        VoicePlayerManager.getInstance().stopPlayer();
    }
}
