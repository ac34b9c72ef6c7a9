/*
 * Shows one order's details and actions. An id from a deep-link URI or an "orderId" extra is first
 * resolved on the server into a service id and type, then the plain order or the consign order is
 * loaded, converted to BizGoodsOrderDetails and drawn: state, fees, route points, goods, receipt
 * photos or a voice recording, and the bottom buttons. The shared state is orderDetails, which
 * stays null until a load succeeds and is then read by every drawing method and button handler.
 * Delete, recall and place-order call the server, post a GoodsBreakBulkBtnOperateEvent and close
 * the page. A reminder stores its timestamp in a local table and starts a countdown service, whose
 * broadcasts refresh the reminder button text.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderButtonVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderSearchType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderIdAndTypeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderSource;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.BizReminderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.CountDownInfo;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderDeliveryType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeVO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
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
 * 零担订单详情
 */
public class LAGoodsBreakBulkDetailsActivity extends CommonActivity {

    /**
     * View references filled once by findViews. Every later drawing method assumes findViews has
     * already run.
     */
    private TextView tvTitle;
    private Button btnBarBack;
    private TextView tvOrderState;
    private ImageView imvOrderState;
    private TextView tvOrderNumber;
    private TextView tvOrderDescribe;
    private TextView tvOrderTime;
    private Button btnFollowing;
    private ImageView imvEntLogo;
    private TextView tvEntName;
    private TextView tvFreight;
    private RecyclerView rcyPoints;
    private TextView tvExpectsMileage;
    private TextView tvCarAndGood;
    private LinearLayout lltCarAndGood;
    private LinearLayout lltParFeeInfo;
    private TextView tvReceiptInfo;
    private TextView tvNeedDoorPick;
    private LinearLayout lltNeedDoorPick;
    private LinearLayout lltCarrier;
    private TextView tvDeliveryType;
    private LinearLayout lltDeliveryType;
    private TextView tvRemark;
    private LinearLayout lltRemark;
    private LinearLayout lltBottom;
    private LinearLayout lltButton;
    private TextView tvCollectFee;

    /**
     * The order as converted by BizOrderDataChangeUtil. It stays null until requestOrderInfo or
     * requestConsignOrderInfo gets data back, which is why most click handlers check it before
     * use.
     */
    private BizGoodsOrderDetails orderDetails;
    private BizReminderInfoDao reminderInfoDao; // 操作提醒信息表
    private long reminderTime = 0; // 催单操作过的时间

    /**
     * Grid of payment-type and amount cells, two per row, filled by drawFeeInfo.
     */
    private RecyclerView rcyPayFee;
    // 底端操作按钮
    private Button btnShowDelete;
    private Button btnShowUpdate;
    private Button btnShowNowDown;
    private Button btnShowBack;
    private Button btnShowReminder;
    private Button btnShowAgain;
    /**
     * Loaded synchronously in initViews. drawButtons passes it to the button filter once an order
     * has been drawn.
     */
    private List<EntMenuButtonAuthority> buttonAuthorityList; // 零担管理按钮权限
    private MyGridView gvSignPhoto;
    private RecyclerView rcyGoods;
    private LinearLayout lltProductName; // 运输产品
    private TextView tvProductName;
    private TextView tvAllTotalAmount;
    private TextView tvDisAllTotalAmount;
    private LinearLayout lltTotalAmount;
    private TextView tvTotalAmount;
    private LinearLayout lltServiceFree;
    private TextView tvServiceFee;
    private LinearLayout lltAddOrdrop;
    private TextView tvAddOrdrop;
    private TextView tvAddOrdropRemark;
    private LinearLayout lltPickDeliveryFee;
    private TextView tvPickUpFee;
    private TextView tvDeliveryFee;
    private LinearLayout lltOtherOrderInfo; // 其他单信息
    private LinearLayout lltParentVoiceOrderInfo; // 语音单和其他单
    private LinearLayout lltVoiceOrderInfo; // 是否语音单（原始单）
    private LinearLayout lltVoiceInfo; // 语音信息区
    private ImageView imvVoiceStatic; // 静态动态切换图
    private GifView gifVoiceStaticDynamic; // 语音GIF图
    private TextView tvVoiceDuration; // 语音时长
    private TextView tvPhoneticWriting; // 语音单拼音文字
    private TextView tvConsignmentFee; // 货物保价

    /**
     * Created and registered in drawOrderDetails, so it stays null if no order ever loads;
     * onDestroy unregisters it only when it is set.
     */
    private BroadcastReceiver countDownReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before findViews, and findViews must run before initViews
        // and bindListeners, because both use the view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_break_bulk_order_details);
        findViews();
        initViews();
        bindListeners();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tevtitle);
        btnBarBack = findViewById(R.id.btnBarBack);
        tvOrderState = findViewById(R.id.tvOrderState);
        imvOrderState = findViewById(R.id.imvOrderState);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderDescribe = findViewById(R.id.tvOrderDescribe);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        btnFollowing = findViewById(R.id.btnFollowing);
        imvEntLogo = findViewById(R.id.imvEntLogo);
        lltCarrier = findViewById(R.id.lltCarrier);
        tvEntName = findViewById(R.id.tvEntName);
        tvFreight = findViewById(R.id.tvFreight);
        rcyPoints = findViewById(R.id.rcyPoints);
        tvExpectsMileage = findViewById(R.id.tvExpectsMileage);
        tvCarAndGood = findViewById(R.id.tvCarAndGood);
        lltCarAndGood = findViewById(R.id.lltCarAndGood);
        lltParFeeInfo = findViewById(R.id.lltParFeeInfo);
        tvReceiptInfo = findViewById(R.id.tvReceiptInfo);
        tvNeedDoorPick = findViewById(R.id.tvNeedDoorPick);
        lltNeedDoorPick = findViewById(R.id.lltNeedDoorPick);
        tvDeliveryType = findViewById(R.id.tvDeliveryType);
        lltDeliveryType = findViewById(R.id.lltDeliveryType);
        tvRemark = findViewById(R.id.tvRemark);
        lltRemark = findViewById(R.id.lltRemark);
        lltButton = findViewById(R.id.lltButton);
        lltBottom = findViewById(R.id.lltBottom);
        tvCollectFee = findViewById(R.id.tvCollectFee);
        rcyPayFee = findViewById(R.id.rcyPayFee);
        btnShowDelete = findViewById(R.id.btnShowDelete);
        btnShowUpdate = findViewById(R.id.btnShowUpdate);
        btnShowNowDown = findViewById(R.id.btnShowNowDown);
        btnShowBack = findViewById(R.id.btnShowBack);
        btnShowReminder = findViewById(R.id.btnShowReminder);
        btnShowAgain = findViewById(R.id.btnShowAgain);
        gvSignPhoto = findViewById(R.id.gvSignPhoto);
        rcyGoods = findViewById(R.id.rcyGoods);
        lltProductName = findViewById(R.id.lltProductName);
        tvProductName = findViewById(R.id.tvProductName);
        tvAllTotalAmount = findViewById(R.id.tvAllTotalAmount);
        tvDisAllTotalAmount = findViewById(R.id.tvDisAllTotalAmount);
        lltTotalAmount = findViewById(R.id.lltTotalAmount);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        lltServiceFree = findViewById(R.id.lltServiceFree);
        tvServiceFee = findViewById(R.id.tvServiceFee);
        lltAddOrdrop = findViewById(R.id.lltAddOrdrop);
        tvAddOrdrop = findViewById(R.id.tvAddOrdrop);
        tvAddOrdropRemark = findViewById(R.id.tvAddOrdropRemark);
        lltPickDeliveryFee = findViewById(R.id.lltPickDeliveryFee);
        tvPickUpFee = findViewById(R.id.tvPickUpFee);
        tvDeliveryFee = findViewById(R.id.tvDeliveryFee);
        lltOtherOrderInfo = findViewById(R.id.lltOtherOrderInfo);
        lltParentVoiceOrderInfo = findViewById(R.id.lltParentVoiceOrderInfo);
        lltVoiceOrderInfo = findViewById(R.id.lltVoiceOrderInfo);
        lltVoiceInfo = findViewById(R.id.lltVoiceInfo);
        imvVoiceStatic = findViewById(R.id.imvVoiceStatic);
        gifVoiceStaticDynamic = findViewById(R.id.gifVoiceStaticDynamic);
        tvVoiceDuration = findViewById(R.id.tvVoiceDuration);
        tvPhoneticWriting = findViewById(R.id.tvPhoneticWriting);
        tvConsignmentFee = findViewById(R.id.tvConsignmentFee);
    }

    private void initViews() {
        // This is the title before data arrives; drawOrderDetails replaces it based on the order's
        // state.
        tvTitle.setText("订单详情");
        reminderInfoDao = new BizReminderInfoDao(this);

        // Used only when the activity was not opened through a URI with data.
        String bizGoodsOrderId = getIntent().getStringExtra("orderId");

        // A deep-link URI takes priority over the extra. Its "id" and "orderType" query parameters
        // choose the lookup type.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("id");
            if (BizOrderType.BIZ_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))) {
                requestNewIdByIdAndType(id, BizOrderType.BIZ_ORDER.getTypeId());
            } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))) {
                requestNewIdByIdAndType(id, BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
            } else if (BizOrderType.BIZ_TRANSFER_CONSIGN_ORDER.getTypeId().equals(uri.getQueryParameter("orderType"))) {
                // A transfer consign order is looked up with the consign-order type id, not its
                // own type id.
                requestNewIdByIdAndType(id, BizOrderType.BIZ_CONSIGN_ORDER.getTypeId());
            } else {
                // A missing or unrecognised orderType falls back to the plain-order type. For
                // example, "?id=X" alone is requested as a plain order.
                requestNewIdByIdAndType(id, BizOrderType.BIZ_ORDER.getTypeId());
            }
        } else {
            requestNewIdByIdAndType(bizGoodsOrderId, BizOrderType.BIZ_ORDER.getTypeId());
        }
        // Queried right after the lookup request is started. drawButtons reads the result later,
        // when an order is drawn.
        queryButtonAuthority();
    }

    private void bindListeners() {
        // Each handler below that starts a server action or leaves the page first calls stopVoice,
        // so a playing recording does not keep going.
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFollowing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails != null) {
                    // Tracking is opened by the consign-order id, not by orderId.
                    AppRouterTool.goToGoodsBreakbulkTrackQuery(aty, orderDetails.getConsignOrderId());
                }
            }
        });
        btnShowDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                showDeleteDialog();
            }
        });
        btnShowUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                if (orderDetails != null) {
                    // The edit page receives a search type derived from the order's business
                    // state, not the stored search-type id.
                    BizGoodsOrderSearchType goodsOrderSearchType = BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderDetails.getBizOrderState());
                    AppRouterTool.goToUpdateBreakBulk(activity, orderDetails.getOrderId(), goodsOrderSearchType);
                }
            }
        });
        btnShowNowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                // Placing the order is gated on real-name verification. The carrier picker then
                // returns a BizEntInfo under the "OBJECT" extra, which starts the valuation
                // request.
                RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        if (orderDetails != null) {
                            AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                                @Override
                                public void onResultOk(Intent intent) {
                                    BizEntInfo bizEntInfo = (BizEntInfo) intent.getSerializableExtra("OBJECT");
                                    requestDecideValuation(bizEntInfo);
                                }
                            });
                        }
                    }
                });
            }
        });
        btnShowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                showBackDialog();
            }
        });
        btnShowReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                checkReminder();
            }
        });
        btnShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reorders by consign-order id after the same real-name check. Unlike the other
                // handlers, this one reads orderDetails without a null check.
                RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        AppRouterTool.goToCreateBreakBulkOrderAgain(activity, orderDetails.getConsignOrderId());
                    }
                });
            }
        });
        lltCarrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                if (orderDetails == null) {
                    showMessage("单据信息不足，不能点击");
                    return;
                }
                // The carrier row only reacts when the carrier is another enterprise. Even then it
                // needs menu authority "1" before opening the partner page.
                if (isOtherCarrier(orderDetails.getCarrierEntId())) {
                    if (!AuthorityUtil.isHaveMenuAuthority(aty, "1")) {
                        AuthorityUtil.showNoAuthorityTipDialog(aty, false);
                        return;
                    }
                    PartnerRouterUtil.partnerRouter(aty, orderDetails.getCarrierEntId());
                }
            }
        });
        lltServiceFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog list is built from the fee info at click time, so it reflects
                // whatever order is currently loaded.
                BizOrderUtil.showServiceFreeListDialog(activity, BizOrderDataChangeUtil.generateServiceFreeList(orderDetails.getFeeInfo()));
            }
        });
        lltVoiceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playVoice itself handles a null order, so no check is needed here.
                playVoice(orderDetails);
            }
        });
    }

    /**
     * 催单时检测提醒信息，返回提醒信息时发起催单
     */
    private void checkReminder() {
        // BizOrderUtil decides from the order, carrier, the last reminder time and the stored
        // reminder rows whether a reminder may go out. Only a non-null result triggers the network
        // request.
        BizReminderInfo bizReminderInfo = BizOrderUtil.checkReminder(this, orderDetails.getOrderId(), orderDetails.getCarrierEntId(), reminderTime, reminderInfoDao);
        if (null != bizReminderInfo) {
            requestReminder(bizReminderInfo);
        }
    }

    /**
     * 删除运单
     */
    private void showDeleteDialog() {
        // Deletion runs only after the user confirms in the dialog. Cancelling does nothing.
        new CommonDialog(activity).setContentText("确认删除此订单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                requestDeleteOrder();
            }
        }).show();
    }

    /**
     * 撤回订单
     */
    private void showBackDialog() {
        // Recall likewise waits for confirmation before requestBackOrder runs.
        new CommonDialog(activity).setContentText("您确认撤回该订单？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                requestBackOrder();
            }
        }).show();
    }

    /**
     * First step of loading. It maps the incoming id and type to the server's current service id
     * and type, then chains into one of two loaders.
     */
    private void requestNewIdByIdAndType(String id, String type) {
        // The dialog shown here is dismissed in this callback only when no follow-up load starts.
        // Otherwise the chained loader shows it again and dismisses it in its onFinish.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getNewIdByIdAndType(id, type, getCurrentEntId()).enqueue(new MegatronCallback<BizOrderIdAndTypeInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<BizOrderIdAndTypeInfo> response) {
                BizOrderIdAndTypeInfo data = response.getData();
                if (data != null) {
                    // A plain-order service type loads through getOrderInfo, and a consign-order
                    // type through getConsignOrderInfo. Any other type just ends the loading with
                    // nothing drawn.
                    if (BizOrderType.BIZ_ORDER.getTypeId().equals(data.getServiceType())) {
                        requestOrderInfo(data.getServiceId());
                    } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(data.getServiceType())) {
                        requestConsignOrderInfo(data.getServiceId());
                    } else {
                        getLoadDialog().dismiss();
                    }
                } else {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderIdAndTypeInfo> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Loads a plain order and converts it with orderToBizGoodsOrder into the common details type
     * that every drawing method reads.
     */
    private void requestOrderInfo(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> response) {
                OrderInfo data = response.getData();
                if (data != null) {
                    // Null data leaves orderDetails unchanged and skips drawing. onFinish still
                    // closes the loading dialog.
                    orderDetails = BizOrderDataChangeUtil.orderToBizGoodsOrder(data);
                    drawOrderDetails();
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the dialog closes either way.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Same flow as requestOrderInfo, for consign orders, using consignOrderToBizGoodsOrder for the
     * conversion.
     */
    private void requestConsignOrderInfo(final String consignOrderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId).enqueue(new MegatronCallback<ConsignOrderInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
                ConsignOrderInfo data = response.getData();
                if (data != null) {
                    orderDetails = BizOrderDataChangeUtil.consignOrderToBizGoodsOrder(data);
                    drawOrderDetails();
                }
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Fills the whole page from orderDetails. It must only be called after orderDetails is set,
     * because every step dereferences it.
     */
    private void drawOrderDetails() {
        // Runs in parallel with the drawing below. Its callback fills the latest-status text and
        // time.
        requestLatestNode(); // 获取订单最新动态
        // Registered before drawButtons, so countdown broadcasts can update the reminder button
        // once it is shown.
        registerCountDownReceiver(); // 注册广播接收者
        BizGoodsOrderSearchType searchType = BizGoodsOrderSearchType.getEnumForId(orderDetails.getBizGoodsOrderSearchType());
        // A missing menu authority only shows a tip dialog; drawing still continues below.
        checkAuthority(searchType);
        lltCarAndGood.setVisibility(View.GONE);

        // 设置订单状态类型文字
        tvOrderState.setText(BizOrderUtil.getGoodsBreakBulkSearchTypeTextByBizOrdersStatus(orderDetails.getBizOrderState()));
        // States up to carrier assignment keep the "订单详情" title, while arrive, sign and every
        // other state switch to "运单详情". Arrive and sign share the finished icon, and any state not
        // listed gets the running icon.
        switch (searchType) {
            case NO_ORDER:
            case WAIT_ORDER:
                tvTitle.setText("订单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_jiedan);
                break;
            case BACK:
                tvTitle.setText("订单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_back);
                break;
            case CARRIER:
                tvTitle.setText("订单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_carrier);
                break;
            case ARRIVE:
                tvTitle.setText("运单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_finsh);
                break;
            case SIGN:
                tvTitle.setText("运单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_finsh);
                break;
            default:
                tvTitle.setText("运单详情");
                imvOrderState.setBackgroundResource(R.drawable.icon_biz_order_details_state_runing);
                break;
        }
        // 设置运单号
        if (StringUtils.isNotEmpty(orderDetails.getConsignNumber())) {
            tvOrderNumber.setText(String.format("(运单号：%s)", orderDetails.getConsignNumber()));
            tvOrderNumber.setVisibility(View.VISIBLE);
        } else {
            tvOrderNumber.setVisibility(View.GONE);
        }
        // 承运商信息
        if (isOtherCarrier(orderDetails.getCarrierEntId())) {
            lltCarrier.setVisibility(View.VISIBLE);
            tvEntName.setText(orderDetails.getCarrierEntName());
        } else {
            lltCarrier.setVisibility(View.GONE);
        }

        // Voice orders replace the fee, transport, goods and receipt-photo sections with the
        // recording panel. Buttons are drawn in both cases.
        if (orderDetails.getOrderSource() == BizOrderSource.VOICE.getValue()) {
            drawVoiceOrder();
        } else {
            drawFeeInfo(); // 设置运费项
            drawTransportInfo(); // 设置运输信息中的特殊项
            drawGoodsInfo();// 设置货物信息
            drawSignPhoto(); // 设置回单信息
        }
        drawButtons();
    }

    // 语音单规格
    private void drawVoiceOrder() {
        // Shows the voice sections and hides the regular order-info block, so the fee and
        // transport views stay unfilled.
        lltParentVoiceOrderInfo.setVisibility(View.VISIBLE);
        lltVoiceOrderInfo.setVisibility(View.VISIBLE);
        lltOtherOrderInfo.setVisibility(View.GONE);
        // %d requires an integer duration. For example, 12 is shown as 12".
        tvVoiceDuration.setText(String.format("%d\"", orderDetails.getVoiceDuration()));
        if (StringUtils.isNotEmpty(orderDetails.getPhoneticWriting())) {
            tvPhoneticWriting.setVisibility(View.VISIBLE);
            tvPhoneticWriting.setText(orderDetails.getPhoneticWriting());
        } else {
            tvPhoneticWriting.setVisibility(View.GONE);
        }
    }
    /**
     * 设置货物信息
     */
    private void drawGoodsInfo() {
        // The fully-sized layout manager plus disabled nested scrolling lets the list size itself
        // to all goods inside the outer scroll view.
        BizGoodsDetailAdapter adapter = new BizGoodsDetailAdapter(this);
        adapter.setGoodsDetails(orderDetails.getGoodsList());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        rcyGoods.setAdapter(adapter);
        rcyGoods.setLayoutManager(layoutManager);
        rcyGoods.setNestedScrollingEnabled(false);
        // Only an insured-value flag of exactly 1 shows the insured amount line.
        if (orderDetails.getIsConsignmentFee() == 1) {
            tvConsignmentFee.setVisibility(View.VISIBLE);
            tvConsignmentFee.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(orderDetails.getConsignmentFee())));
        } else {
            tvConsignmentFee.setVisibility(View.GONE);
        }
    }
    /**
     * 设置回单照片
     */
    private void drawSignPhoto() {
        // Receipt photos are shown only for orders in the SIGN state that have a photo string. The
        // string is a comma-separated list of URLs.
        if (BizGoodsOrderSearchType.getEnumForId(orderDetails.getBizGoodsOrderSearchType()) == BizGoodsOrderSearchType.SIGN && StringUtils.isNotEmpty(orderDetails.getSignPhoto())) {
            DynamicGridviewAdapter adapter;
            String[] urlList = orderDetails.getSignPhoto().split(",");
            // The grid shows at most three thumbnails. For example, with 5 URLs the grid gets the
            // first 3, while the preview list below gets all 5.
            if (urlList.length <= 3) {
                adapter = new DynamicGridviewAdapter(activity, urlList);
            } else {
                String[] newUlrList = new String[3];
                System.arraycopy(urlList, 0, newUlrList, 0, 3);
                adapter = new DynamicGridviewAdapter(activity, newUlrList);
            }
            // The full URL list, not the trimmed one, is copied into a mutable ArrayList for image
            // preview.
            List<String> asList = Arrays.asList(urlList);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(asList);
            adapter.setPreviewImages(arrayList);
            gvSignPhoto.setAdapter(adapter);
            gvSignPhoto.setVisibility(View.VISIBLE);
        } else {
            gvSignPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 检测权限
     */
    private void checkAuthority(BizGoodsOrderSearchType searchType) {
        // Each search state maps to its own menu code for the authority check. Any state not
        // listed falls through to the default branch.
        String menuCode;
        switch (searchType) {
            case WAIT_ORDER:
                menuCode = "13000204";
                break;
            case NO_ORDER:
                menuCode = "13000202";
                break;
            case BACK:
                menuCode = "13000203";
                break;
            case CARRIER:
                menuCode = "13000205";
                break;
            case ARRIVE:
                menuCode = "13000208";
                break;
            case SIGN:
                menuCode = "13000209";
                break;
            case WAIT_RUN:
                menuCode = "13000206";
                break;
            case RUNING:
                menuCode = "13000207";
                break;
            default:
                menuCode = "";
                break;
        }
        if (!AuthorityUtil.isHaveMenuAuthority(this, menuCode)) {
            AuthorityUtil.showNoAuthorityTipDialog(this);
        }
    }

    /**
     * 检测是否有承运商，且承运商不是当前企业
     * @param carrierEntId  承运商企业id
     * @return true-有承运商，且不是当前企业
     */
    private boolean isOtherCarrier(String carrierEntId) {
        // True only when a carrier id is present and differs from the current enterprise id from
        // preferences.
        return StringUtils.isNotEmpty(carrierEntId) && !carrierEntId.equals(getCurrentEntId());
    }

    /**
     * 设置运费项
     */
    private void drawFeeInfo() {
        // Fee drawing is split in two: drawFeeItems fills the totals and service lines, and this
        // method builds the payment-type grid and the collect-on-delivery line.
        final BizOrderFeeInfo feeInfo = orderDetails.getFeeInfo();
        drawFeeItems(feeInfo);

        // getPayType holds comma-separated numeric pay-type ids. For example, "1,3" makes two
        // cells, each with the amount field that matches its enum.
        String[] payTypeArray = StringUtils.isEmptyByString(feeInfo.getPayType()).split(",");
        List<OrderFeeVO> orderFeeVOs = new ArrayList<>();
        for (String temp : payTypeArray) {
            BizOrderPayType payType;
            try {
                // An entry that fails to parse ends the loop, so only the cells parsed before it
                // are shown.
                payType = BizOrderPayType.getEnumForId(Integer.parseInt(temp));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
            OrderFeeVO orderFeeVO = new OrderFeeVO();
            orderFeeVO.setPayType(payType.getValue());
            orderFeeVO.setPayTypeValue(payType.getStrValue());

            // The switch copies the amount for the four listed types. Any other type gets a cell
            // with no amount set.
            switch (payType) {
                case NowPay:
                    orderFeeVO.setPayFee(feeInfo.getNowPay());
                    break;
                case BackPay:
                    orderFeeVO.setPayFee(feeInfo.getBackPay());
                    break;
                case ArrivePay:
                    orderFeeVO.setPayFee(feeInfo.getArrivePay());
                    break;
                case MonthPay:
                    orderFeeVO.setPayFee(feeInfo.getMonthPay());
                    break;
            }
            orderFeeVOs.add(orderFeeVO);
        }
        // The whole payment block hides when no pay type was parsed.
        if (orderFeeVOs.size() == 0) {
            lltParFeeInfo.setVisibility(View.GONE);
        } else {
            lltParFeeInfo.setVisibility(View.VISIBLE);
        }
        // A collect-on-delivery amount of zero hides the line; any other value is shown with the 元
        // suffix.
        if(feeInfo.getCollectPayment() != 0){
            tvCollectFee.setVisibility(View.VISIBLE);
            tvCollectFee.setText(String.format("代收货款  %s元", DoubleUtil.moneyToDisplayText(feeInfo.getCollectPayment())));
        }else{
            tvCollectFee.setVisibility(View.GONE);
        }

        BizOrderFeePayAdapter adapter = new BizOrderFeePayAdapter(this);
        adapter.setDataList(orderFeeVOs);
        // Two columns per row. As with the other lists, nested scrolling is turned off so the
        // outer scroll view handles it.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        rcyPayFee.setAdapter(adapter);
        rcyPayFee.setLayoutManager(layoutManager);
        rcyPayFee.setNestedScrollingEnabled(false);
    }

    /**
     * 赋值各项费用信息
     */
    private void drawFeeItems(BizOrderFeeInfo feeInfo){
        // Both the total and the freight show "--" when the value is null or zero. Otherwise they
        // show the formatted amount followed by 元.
        tvAllTotalAmount.setText(String.format("总运费  %s",feeInfo.getAllTotalAmount() != null && feeInfo.getAllTotalAmount().doubleValue() != 0 ?
                DoubleUtil.moneyToDisplayText(feeInfo.getAllTotalAmount()) + "元":"--"));

        tvFreight.setText(String.format("运费  %s",feeInfo.getBedisfreight() != null && feeInfo.getBedisfreight().doubleValue() != 0 ?
                DoubleUtil.moneyToDisplayText(feeInfo.getBedisfreight())+ "元":"--"));

        // The discounted total appears only when both values exist and compare unequal. For
        // example, total 100 and discounted 90 shows the discounted line, while 100 and 100 hides
        // it.
        if (feeInfo.getAllTotalAmount() != null && feeInfo.getDisAllTotalAmount() != null && feeInfo.getAllTotalAmount().compareTo(feeInfo.getDisAllTotalAmount()) != 0) {
            tvDisAllTotalAmount.setVisibility(View.VISIBLE);
            tvDisAllTotalAmount.setText(String.format("折后总运费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getDisAllTotalAmount())));
        } else {
            tvDisAllTotalAmount.setVisibility(View.GONE);
        }

        // The reduced total is compared with the discounted total, but the value displayed is
        // getFreight.
        if (feeInfo.getDisAllTotalAmount() != null && feeInfo.getFreight() != null && feeInfo.getDisAllTotalAmount().compareTo(feeInfo.getFreight()) != 0) {
            lltTotalAmount.setVisibility(View.VISIBLE);
            tvTotalAmount.setText(String.format("减免后总运费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getFreight())));
        } else {
            lltTotalAmount.setVisibility(View.GONE);
        }
        // 根据各项服务费，判断是否显示整个服务费项
        if (feeInfo.getLoadingFee() != null || feeInfo.getDisburdenFee() != null || feeInfo.getPackingFee() != null || feeInfo.getStorageFee() != null || feeInfo.getPremium() != null || feeInfo.getOtherFee() != null) {
            lltServiceFree.setVisibility(View.VISIBLE);
            tvServiceFee.setText(String.format("服务费 %s元", getServiceFee(feeInfo)));
        } else {
            lltServiceFree.setVisibility(View.GONE);
        }
        if (feeInfo.getAddOrdrop() != null) {
            lltAddOrdrop.setVisibility(View.VISIBLE);
            // The add-or-drop type chooses the label: the ADD value reads "收入", and any other
            // value reads "支出".
            tvAddOrdrop.setText(String.format("增减项 %s%s元", feeInfo.getAddOrdropType() == AddOrDropType.ADD.getValue() ? "收入" : "支出", DoubleUtil.moneyToDisplayText(feeInfo.getAddOrdrop())));

            if (StringUtils.isNotEmpty(feeInfo.getAddOrdropRemark())) {
                tvAddOrdropRemark.setVisibility(View.VISIBLE);
                tvAddOrdropRemark.setText(String.format("备注信息 %s", feeInfo.getAddOrdropRemark()));
            } else {
                tvAddOrdropRemark.setVisibility(View.GONE);
            }
        } else {
            lltAddOrdrop.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(orderDetails.getProductName())) {
            lltProductName.setVisibility(View.VISIBLE);
            tvProductName.setText(String.format("运输产品: %s", orderDetails.getProductName()));
        } else {
            lltProductName.setVisibility(View.GONE);
        }
        // The combined row hides only when both fees are null. Otherwise each fee line shows or
        // hides on its own.
        if (feeInfo.getDeliveryFee() == null && feeInfo.getPickUpFee() == null) {
            lltPickDeliveryFee.setVisibility(View.GONE);
        } else {
            lltPickDeliveryFee.setVisibility(View.VISIBLE);
            if (feeInfo.getDeliveryFee() != null) {
                tvDeliveryFee.setVisibility(View.VISIBLE);
                tvDeliveryFee.setText(String.format("送货费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getDeliveryFee())));
            } else {
                tvDeliveryFee.setVisibility(View.GONE);
            }
            if (feeInfo.getPickUpFee() != null) {
                tvPickUpFee.setVisibility(View.VISIBLE);
                tvPickUpFee.setText(String.format("提货费 %s元", DoubleUtil.moneyToDisplayText(feeInfo.getPickUpFee())));
            } else {
                tvPickUpFee.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sums loading, unloading, packing, storage, premium and other fees through
     * DoubleUtil.doubleAdd, then formats the result for display.
     */
    private String getServiceFee(BizOrderFeeInfo feeInfo) {
        return DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(feeInfo.getLoadingFee(), feeInfo.getDisburdenFee(), feeInfo.getPackingFee(), feeInfo.getStorageFee(), feeInfo.getPremium(), feeInfo.getOtherFee()));
    }

    /**
     * 运输信息中的特殊项
     */
    private void drawTransportInfo() {
        // 回单信息
        if (orderDetails.isReceipt()) {
            tvReceiptInfo.setText("需要回单");
        } else {
            tvReceiptInfo.setText("不需要回单");
        }
        if (orderDetails.isDoorPick()) {
            // 上门提货时间
            tvNeedDoorPick.setText(String.format("需要提货  %s", StringUtils.isEmptyByString(orderDetails.getPickTime())));
        } else {
            tvNeedDoorPick.setText("不需要提货");
        }
        // Home delivery gets fixed wording; every other delivery type shows the enum's own text.
        OrderDeliveryType type = OrderDeliveryType.getEnumForId(orderDetails.getDeliveryType());
        if (type == OrderDeliveryType.HomeDelivery) {
            tvDeliveryType.setText("需要送货上门");
        } else {
            tvDeliveryType.setText(type.getStrValue());
        }
        //备注
        if (StringUtils.isNotEmpty(orderDetails.getRemarks())) {
            lltRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(orderDetails.getRemarks());
        } else {
            lltRemark.setVisibility(View.GONE);
        }
        //设置地址列表
        BizOrderPointAdapter trackProcessAdapter = new BizOrderPointAdapter(this);
        // The route points are listed in the order the details provide; calculateMileage also
        // relies on this order.
        trackProcessAdapter.setDataList(orderDetails.getPointList());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        rcyPoints.setAdapter(trackProcessAdapter);
        rcyPoints.setLayoutManager(layoutManager);
        rcyPoints.setNestedScrollingEnabled(false);

        //设置预计里程
        if (orderDetails.getMileage() != 0) {
            tvExpectsMileage.setText(String.format("预计里程%skm", orderDetails.getMileage()));
        } else {
            calculateMileage();
        }
    }

    /**
     * 通过驾车路径规划计算预计里程
     */
    private void calculateMileage() {
        // Needs at least two points. The first point is the route start, the last is the end, and
        // every point between becomes a waypoint. With exactly two points the waypoint list stays
        // null.
        List<OrderPoint> pointList = orderDetails.getPointList();
        if (pointList != null && pointList.size() >= 2) {
            LatLonPoint receivePoint = new LatLonPoint(pointList.get(0).getSendlat(), pointList.get(0).getSendlng());
            LatLonPoint sendPoint = new LatLonPoint(pointList.get(pointList.size() - 1).getSendlat(), pointList.get(pointList.size() - 1).getSendlng());
            List<LatLonPoint> passedPointList = null;
            if (pointList.size() > 2) {
                passedPointList = new ArrayList<>();
                for (int i = 1; i < pointList.size() - 1; i++) {
                    passedPointList.add(new LatLonPoint(pointList.get(i).getSendlat(), pointList.get(i).getSendlng()));
                }
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    receivePoint, sendPoint);
            // The query uses drive mode 0 with no avoid areas or avoid roads. Only the start, end
            // and waypoints come from the order.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 0, passedPointList,
                    null, null);// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个表示避让道路
            RouteSearch search = new RouteSearch(this);
            search.calculateDriveRouteAsyn(query);
            search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int code) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int code) {
                    // A failed search or empty result leaves the mileage text untouched.
                    if (code == AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getPaths() != null) {
                            if (result.getPaths().size() > 0) {
                                // Only the first returned path is used. Distances of 1000 or more
                                // are divided as integers, so 2500 shows as "2km", while 800 shows
                                // as "800m".
                                int distance = (int) result.getPaths().get(0).getDistance();
                                if (distance >= 1000) {
                                    tvExpectsMileage.setText(String.format("预计里程%skm", distance / 1000));
                                } else {
                                    tvExpectsMileage.setText(String.format("预计里程%sm", distance));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int code) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int code) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground stops any recording that is playing.
        stopVoice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only if an order was drawn, hence the null check before
        // unregistering.
        if(countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
    }

    /**
     * Sets the visibility of each bottom button from the order's button flags, then restyles
     * whichever buttons ended up visible.
     */
    private void drawButtons() {
        BizGoodsOrderButtonVO btnVo = orderDetails.getOrderButtonVO();
        if (btnVo == null) {
            // With no button object, no visibility is changed here; drawButtonStyle then hides the
            // bottom bar only if no button in the layout is visible.
            drawButtonStyle();// 如果订单没有按钮，则底部区域整个隐藏
            return;
        }
        // Runs before the flags are read below, so whatever this authority step changes on the
        // order takes effect in this same pass.
        BizOrderAuthorityUtil.handleFhglLdOrderButtonsAuthority(activity, orderDetails, buttonAuthorityList); // 零担管理按钮权限过滤
        btnFollowing.setVisibility(btnVo.isShowFollowing() ? View.VISIBLE : View.GONE);  // 按钮（跟踪）
        btnShowDelete.setVisibility(btnVo.isShowDelete() ? View.VISIBLE : View.GONE);  // （删除）
        btnShowUpdate.setVisibility(btnVo.isShowUpdate() ? View.VISIBLE : View.GONE);  // （修改）
        btnShowNowDown.setVisibility(btnVo.isShowNowDown() ? View.VISIBLE : View.GONE);  // （立即下单）
        btnShowBack.setVisibility(btnVo.isShowBack() ? View.VISIBLE : View.GONE);  // （撤回）
        btnShowReminder.setVisibility(btnVo.isShowReminder() ? View.VISIBLE : View.GONE);  // (催单)
        btnShowAgain.setVisibility(btnVo.isShowAgain() ? View.VISIBLE : View.GONE);  // （再次发货）
        drawButtonStyle();
        // The countdown text is only refreshed when the reminder button is shown.
        if (btnVo.isShowReminder()) {
            refreshReminderCountDown();
        }
    }

    /**
     * 遍历出显示的按钮：只有一个按钮时显示为深色背景；多个按钮时第一个为白色背景，最后一个为深色背景，其余为白色按钮背景；没有按钮则隐藏底部区域
     */
    private void drawButtonStyle() {
        // Styles depend only on which child Buttons of lltButton are visible, in layout order, so
        // all visibility must be set before this runs.
        List<Button> showButtonList = new ArrayList<>();
        for (int i = 0; i < lltButton.getChildCount(); i++) {
            View childAt = lltButton.getChildAt(i);  // 获取子控件
            if (childAt instanceof Button) {
                if (childAt.getVisibility() == View.VISIBLE) {
                    showButtonList.add((Button) childAt);
                }
            }
        }
        if (showButtonList.size() > 0) {
            lltBottom.setVisibility(View.VISIBLE);
            // For example, one visible button gets white text on yellow. Three visible buttons get
            // white for the first, a white full-button background for the middle, and yellow for
            // the last.
            if (showButtonList.size() == 1) {
                Button singleButton = showButtonList.get(0);
                singleButton.setTextColor(getResources().getColor(R.color.white));
                singleButton.setBackgroundResource(R.color.font_color_yellow);
            } else {
                for (int i = 0; i < showButtonList.size(); i++) {
                    Button childAt = showButtonList.get(i);
                    if (i == 0) {
                        childAt.setTextColor(getResources().getColor(R.color.topitem_color));
                        childAt.setBackgroundResource(R.color.white);
                    } else if (i == showButtonList.size() - 1) {
                        childAt.setTextColor(getResources().getColor(R.color.white));
                        childAt.setBackgroundResource(R.color.font_color_yellow);
                    } else {
                        childAt.setTextColor(getResources().getColor(R.color.topitem_color));
                        childAt.setBackgroundResource(R.drawable.bg_btn_full_white);
                    }
                }
            }
        } else {
            //整个底部区域隐藏
            lltBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 更新订单详情中，催单按钮的倒计时时间
     */
    private void refreshReminderCountDown() {
        // Recomputes the remaining wait from the stored reminder row and the last reminder time,
        // and keeps the result in reminderTime for the next checkReminder.
        reminderTime = BizOrderUtil.getRemainingTime(this, orderDetails.getOrderId(), orderDetails.getCarrierEntId(), reminderInfoDao, reminderTime);
        // A positive value shows the formatted remaining time; zero or less restores the plain
        // "催单" label.
        if (reminderTime > 0) {
            btnShowReminder.setText(BizOrderUtil.getRemainingTime(reminderTime));
        } else {
            btnShowReminder.setText("催单");
        }
    }

    /**
     * 获取订单的最新跟踪动态
     */
    private void requestLatestNode() {
        // Plain orders are tracked by their own id, consign orders by their related order id. Any
        // other type requests nothing, so the status lines keep their layout state.
        if (BizOrderType.BIZ_ORDER.getTypeId().equals(orderDetails.getBizOrderType())) {
            requestBizNode(orderDetails.getOrderId());
        } else if (BizOrderType.BIZ_CONSIGN_ORDER.getTypeId().equals(orderDetails.getBizOrderType())) {
            requestBizNode(orderDetails.getRelationOrderId());
        }
    }

    /**
     * 获取订单的最新跟踪动态
     * @param orderId 订单Id
     */
    private void requestBizNode(String orderId) {
        RetrofitManager.createBizOrderService().getBizNode(orderId).enqueue(new MegatronCallback<BizOrderNodeVO>(aty) {
            @Override
            public void onSuccess(TormevikBase<BizOrderNodeVO> response) {
                BizOrderNodeVO data = response.getData();
                if (data != null) {
                    List<BizOrderNodeTrack> trackList = data.getTrackList();
                    if (trackList != null && trackList.size() > 0) {
                        // The first track entry is treated as the latest one; its content and its
                        // time, formatted as "yyyy.MM.dd HH:mm", are shown.
                        BizOrderNodeTrack lastTrack = trackList.get(0);
                        tvOrderDescribe.setText(lastTrack.getNodeContent());
                        tvOrderTime.setText(DateUtil.convertDateFormat(lastTrack.getCreateTime(), "yyyy.MM.dd HH:mm"));
                        tvOrderDescribe.setVisibility(View.VISIBLE);
                        tvOrderTime.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderDescribe.setVisibility(View.GONE);
                        tvOrderTime.setVisibility(View.GONE);
                    }
                } else {
                    tvOrderDescribe.setVisibility(View.GONE);
                    tvOrderTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(TormevikBase<BizOrderNodeVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    private void requestDeleteOrder() {
        getLoadDialog().show();
        // Deletes with the current enterprise and person ids. On success the event is posted
        // before finish, and this page's own subscriber also finishes on that event.
        RetrofitManager.createBizOrderService().deleteOrder(orderDetails.getOrderId(), getCurrentEntId(), getCurrentPersonId())
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("删除成功！");
                        EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(1));
                        finish();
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

    // 催单接口请求
    private void requestReminder(final BizReminderInfo bizReminderInfo) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().reminder(orderDetails.getOrderId(), getCurrentEntId()).enqueue(new MegatronCallback<Boolean>(this) {

            @Override
            public void onSuccess(TormevikBase<Boolean> response) {
                showMessage("催单成功");
                // The current time becomes the reminder timestamp. It is saved to the local table,
                // keyed by the record from checkReminder and tagged with the carrier id, so later
                // checks and countdowns use it.
                reminderTime = System.currentTimeMillis();
                bizReminderInfo.setReminderTime(reminderTime);
                bizReminderInfo.setEntId(orderDetails.getCarrierEntId());
                reminderInfoDao.createOrUpdate(bizReminderInfo);
                // Refreshed right away so the button changes from "催单" to a countdown before the
                // first broadcast arrives.
                refreshReminderCountDown();
                Intent countDownIntent = new Intent(LAGoodsBreakBulkDetailsActivity.this, CountDownService.class);
                CountDownInfo countDownInfo = new CountDownInfo();
                countDownInfo.setId(bizReminderInfo.getOrderGuid());
                countDownInfo.setStartTime(bizReminderInfo.getReminderTime());
                // The countdown service gets the order guid, the start time just saved and a
                // duration of 3 * 60 = 180. Its "action.countdown" broadcasts drive
                // refreshReminderCountDown.
                countDownInfo.setDuration(3 * 60);
                countDownIntent.putExtra("countDownInfo", countDownInfo);
                startService(countDownIntent);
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
     * 撤回订单
     */
    private void requestBackOrder() {
        getLoadDialog().show();
        // Recall passes an empty fourth argument. The loading dialog is dismissed only on failure,
        // because success finishes the page.
        RetrofitManager.createBizOrderService().backOrder(orderDetails.getOrderId(), getCurrentEntId(), getCurrentPersonId(), "").enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("撤回成功");
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(4));
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 立即下单
     */
    private void requestDecideValuation(final BizEntInfo bizEntInfo) {
        // Asks for a product valuation for the chosen carrier before placing the order.
        getLoadDialog().show();
        // 获取运输产品估值
        RetrofitManager.createBizOrderService().decideValuation(bizEntInfo.getCoopEntId(), orderDetails.getOrderId()).enqueue(new MegatronCallback<ProductInfoVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> response) {
                ProductInfoVO data = response.getData();
                // When a valuation comes back, the user continues on the order-to-enterprise page
                // with it. Without one, the order is sent directly and the dialog stays up for
                // that request.
                if (data != null) {
                    AppRouterTool.goToBizGoodsBreakBulkOrderToEntActivity(activity, orderDetails.getOrderId(), bizEntInfo, data);
                    getLoadDialog().dismiss();
                } else {
                    requestSendOrder(bizEntInfo);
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
     * Builds a single-entry send request for the chosen carrier. The pay method is turned into
     * text by concatenation, for example 2 becomes "2".
     */
    private void requestSendOrder(final BizEntInfo bizEntInfo) {
        getLoadDialog().show();
        SendOrderDto params = new SendOrderDto();
        // These ids come from the context-taking PreferUtils getters, unlike getCurrentEntId and
        // getCurrentPersonId, which use the no-argument versions.
        params.setBaseEntId(PreferUtils.getEntId(activity));
        params.setBaseUserId(PreferUtils.getPersonID(activity));
        List<SendOrderDto.SendOrderDTOListBean> sendList = new ArrayList<>(1);
        SendOrderDto.SendOrderDTOListBean orderDTOListBean = new SendOrderDto.SendOrderDTOListBean();
        orderDTOListBean.setLogisticsCompanyId(bizEntInfo.getCoopEntId());
        orderDTOListBean.setOrderGuid(orderDetails.getOrderId());
        orderDTOListBean.setPayMethod(orderDetails.getPayMethod() + "");
        sendList.add(orderDTOListBean);
        params.setSendOrderDTOList(sendList);

        RetrofitManager.createBizOrderService().sendOrder(params).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                // Shows the server's own message on success, then posts the event and closes the
                // page like the other completed actions.
                showMessage(response.getMessage());
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(3));
                finish();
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

    private String getCurrentPersonId() {
        return PreferUtils.getPersonId();
    }

    private String getCurrentEntId() {
        return PreferUtils.getEntId();
    }

    /**
     * Any GoodsBreakBulkBtnOperateEvent, including those posted by this page's own delete, recall
     * and send actions, closes the page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGoodsBreakBulkBtnOperateEvent(GoodsBreakBulkBtnOperateEvent event) {
        // 收到按钮操作事件后关闭界面
        finish();
    }

    /**
     * 催单倒计时监听
     */
    private void registerCountDownReceiver() {
        // Listens for "action.countdown" broadcasts. Each one only recomputes and redraws the
        // reminder button text.
        IntentFilter filter = new IntentFilter("action.countdown");
        countDownReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                refreshReminderCountDown();
            }
        };
        registerReceiver(countDownReceiver, filter);
    }

    /**
     * 查询零担管理按钮权限
     */
    private void queryButtonAuthority() {
        // The list comes from BizOrderAuthorityUtil and is only read later, by drawButtons.
        buttonAuthorityList = BizOrderAuthorityUtil.queryFhglLdOrderButtonsAuthorityList(activity);
    }

    /**
     * 播放语音单的语音
     */
    private void playVoice(BizGoodsOrderDetails entity){
        // Tapping before the order loads does nothing.
        if(entity == null){
            return;
        }
        // With no voice URL, a message is shown and any current playback is stopped, so no stale
        // recording keeps playing.
        if(StringUtils.isEmpty(entity.getVoiceUrl())){
            showMessage("未找到语音");
            VoicePlayerManager.getInstance().stopPlayer();
            return;
        }
        // The player swaps between the static image and the GIF view while playing.
        VoicePlayerManager.getInstance().startPlayer(activity, Uri.parse(entity.getVoiceUrl()), imvVoiceStatic, gifVoiceStaticDynamic);
    }

    /**
     * Public so the shared player can be stopped from the button handlers and onPause alike.
     */
    public void stopVoice(){
        VoicePlayerManager.getInstance().stopPlayer();
    }

}
