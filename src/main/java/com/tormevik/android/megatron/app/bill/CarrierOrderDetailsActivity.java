/*
 * Shows one carrier-side order fetched by its ID and lays out its route points, goods, fees,
 * payment methods and any dispatched vehicle, along with the actions that apply to it. onCreate
 * binds the views and reads orderId, mode and the caller's expected orderState from the intent,
 * then requests the order. The success handler stores the result in orderDetails and renders it.
 * Rendering may in turn fetch the dispatch task and, in agency mode, run a button-authority check
 * before showing the action buttons. Click handlers and event subscribers all read the shared
 * orderDetails field, which stays null until a load succeeds. The refuse, cancel-dispatch and
 * mark-arrival requests post a list-refresh event on success, and this class's handler for that
 * event closes the page.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.BillPayType;
import com.tormevik.android.megatron.app.bean.bill.CarrierAgencyOrderListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.CarrierSendCarOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.RefuseOrderDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsAutomaticSignGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 承运端-订单详情页面
 *
 */
public class CarrierOrderDetailsActivity extends CommonActivity {

    /**
     * 普通模式
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * 代发模式
     */
    public static final int MODE_AGENCY = 1;

    private TextView orderNumberText;
    private LinearLayout orderNumberLayout;
    private TextView inputNumberText;
    private LinearLayout inputNumberLayout;
    private TextView sendOrderTimeText;
    private LinearLayout sendOrderTimeLayout;
    private TextView sendWayText;
    private LinearLayout sendWayLayout;
    private TextView expectationCarText;
    private LinearLayout expectationCarLayout;
    private TextView collectionFreightText;
    private LinearLayout collectionFreightLayout;
    private TextView receiptText;
    private LinearLayout receiptLayout;
    private TextView freightText;
    /**
     * payTypeLayout wraps two rows. payTypeLayout1 receives the first two payment-method entries
     * and payTypeLayout2 receives any further ones; both are filled by showFeeInfo.
     */
    private LinearLayout payTypeLayout;
    private LinearLayout payTypeLayout1;
    private LinearLayout payTypeLayout2;
    private TextView driverNameText;
    private LinearLayout driverNameLayout;
    private TextView driverPhoneText;
    private LinearLayout driverPhoneLayout;
    private TextView carInfoText;
    private LinearLayout carInfoLayout;
    private TextView sendCarTimeText;
    private LinearLayout sendCarTimeLayout;
    private TextView carFreightText;
    /**
     * These two rows use the same split as the order payment rows, but they are filled by
     * showSendCarInfo from the dispatch task's car payment methods.
     */
    private LinearLayout sendCarPayTypeLayout1;
    private LinearLayout sendCarPayTypeLayout2;
    /**
     * Container for the driver, car, dispatch time and car fee block; showSendCarInfo hides it
     * when the dispatch task request returns no data.
     */
    private LinearLayout sendCarInfoLayout;
    private RecyclerView pointsRecyclerView;
    private RecyclerView goodsInfoRecyclerView;
    private LinearLayout buttonLayout;

    private Button barBackButton;
    private TextView titleText;
    private Button titleRightButton;
    private LinearLayout terminalTrackLayout;
    private TextView plateNumberText;

    private TextView automaticSignText;
    private RecyclerView automaticSignGoodsRecyclerView;

    private Button bindTerminalButton;

    private Button backButton;
    private Button sendCarButton;
    private Button cancelButton;
    private Button markArrivalButton;

    /**
     * Order ID taken from the "orderId" intent extra. It is used for the detail request, for
     * refusing the order, for sending a car and for binding devices.
     */
    private String orderId;
    /**
     * Read from the "mode" extra and defaults to MODE_DEFAULT when absent. MODE_AGENCY makes
     * showOrderDetail drive the button bar from the authority check instead of hiding it.
     */
    private int mode;   //标识代发/普通
    /**
     * The order most recently returned by the server. It is null until loadOrderDetail succeeds,
     * so every click handler that reads it first checks for null and shows a message instead of
     * acting.
     */
    private OrderDetailsVO orderDetails;
    /**
     * The state the opening screen believed the order had, read from the "orderState" extra, with
     * OrderState.Unknown's id when absent. checkOrderStateChanged compares it with the freshly
     * loaded order.
     */
    private int orderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_order_details);
        // Views must be bound before initData, because initData writes the title texts and starts
        // the load whose callbacks fill these views.
        bindViews();
        initData();
        // Listeners are attached after the request has been started. The request is asynchronous,
        // and handlers that need the order guard against orderDetails still being null.
        bindClickListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void bindViews() {
        barBackButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        pointsRecyclerView = findViewById(R.id.rcyPoints);
        orderNumberText = findViewById(R.id.tvOrderNumber);
        orderNumberLayout = findViewById(R.id.lltOrderNumber);
        inputNumberText = findViewById(R.id.tvInputNumber);
        inputNumberLayout = findViewById(R.id.lltInputNumber);
        sendOrderTimeText = findViewById(R.id.tvSendOrderTime);
        sendOrderTimeLayout = findViewById(R.id.lltSendOrderTime);
        sendWayText = findViewById(R.id.tvSendWay);
        sendWayLayout = findViewById(R.id.lltSendWay);
        expectationCarText = findViewById(R.id.tvExpectationCar);
        expectationCarLayout = findViewById(R.id.lltExpectationCar);
        collectionFreightText = findViewById(R.id.tvCollectionFreight);
        collectionFreightLayout = findViewById(R.id.lltCollectionFreight);
        receiptText = findViewById(R.id.tvReceipt);
        receiptLayout = findViewById(R.id.lltReceipt);
        goodsInfoRecyclerView = findViewById(R.id.rcyGoodsInfo);
        freightText = findViewById(R.id.tvFreight);
        payTypeLayout = findViewById(R.id.lltPayType);
        payTypeLayout1 = findViewById(R.id.lltPayType1);
        payTypeLayout2 = findViewById(R.id.lltPayType2);
        driverNameText = findViewById(R.id.tvDriverName);
        driverNameLayout = findViewById(R.id.lltDriverName);
        driverPhoneText = findViewById(R.id.tvDriverPhone);
        driverPhoneLayout = findViewById(R.id.lltDriverPhone);
        carInfoText = findViewById(R.id.tvCarInfo);
        carInfoLayout = findViewById(R.id.lltCarInfo);
        sendCarTimeText = findViewById(R.id.tvSendCarTime);
        sendCarTimeLayout = findViewById(R.id.lltSendCarTime);
        carFreightText = findViewById(R.id.tvCarFreight);
        sendCarPayTypeLayout1 = findViewById(R.id.lltSendCarPayType1);
        sendCarPayTypeLayout2 = findViewById(R.id.lltSendCarPayType2);
        sendCarInfoLayout = findViewById(R.id.lltSendCarInfo);

        backButton = findViewById(R.id.btnBack);
        sendCarButton = findViewById(R.id.btnSendCar);
        cancelButton = findViewById(R.id.btnCancel);
        markArrivalButton = findViewById(R.id.btnMarkArrival);
        buttonLayout = findViewById(R.id.lltButton);
        titleRightButton = findViewById(R.id.btnTitleRight);
        terminalTrackLayout = findViewById(R.id.lltTerminalTrack);
        plateNumberText = findViewById(R.id.tvPlateNumber);

        automaticSignText = findViewById(R.id.tvAutomaticSign);
        automaticSignGoodsRecyclerView = findViewById(R.id.rcyAutomaticSignGoodsInfo);

        bindTerminalButton = findViewById(R.id.btnBindTerminal);
    }

    private void initData() {
        titleText.setText("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        mode = getIntent().getIntExtra("mode", MODE_DEFAULT);
        // When the extra is missing, OrderState.Unknown's id is stored and later compared against
        // the loaded state like any other value.
        orderState = getIntent().getIntExtra("orderState", OrderState.Unknown.getId());

        titleRightButton.setText("跟踪查询");
        // Clearing all four compound drawables leaves the right title button showing text only.
        titleRightButton.setCompoundDrawables(null, null, null, null);

        loadOrderDetail();
    }

    private void bindClickListeners() {
        barBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing needs only the intent's order ID, so this button works even before the
                // details have loaded; the reason is chosen in a dialog first.
                showRefuseOrderDialog(orderId);
            }
        });

        sendCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens car management with the argument 4 passed as-is. When a car is picked, its
                // CarListVO comes back under the "OBJECT" extra and is forwarded, together with
                // the order ID, to the send-car info screen.
                AppRouterTool.goToCarManage(activity, 4, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        CarListVO carInfo = (CarListVO) data.getSerializableExtra("OBJECT");
                        AppRouterTool.goToCarrierSendCarInfoActivity(activity, orderId, carInfo);
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }

                // Cancelling and marking arrival act on the dispatch task, so they take the task
                // ID from the loaded order rather than the order ID.
                showCancelSendCarDialog(orderDetails.getTaskId());
            }
        });

        markArrivalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }

                showMarkArrivalDialog(orderDetails.getTaskId());
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }

                // Track query is keyed by the order number, not by orderId.
                AppRouterTool.goToTrackQueryActivity(activity, orderDetails.getOrderNumber());
            }
        });

        terminalTrackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }

                // The device track uses the device list as last loaded. The entry row is only
                // visible when that list is non-empty (see showOrderDetail).
                OrderUtil.showDeviceTrackByDeviceVoList(activity, orderDetails.getDeviceVoList());
            }
        });

        bindTerminalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }

                // Binding passes the order ID plus the devices already on the order. When an
                // OrderBindDeviceEvent arrives, onOrderBindDeviceEvent reloads the order.
                OrderUtil.orderBindDevice(activity, orderId, orderDetails.getDeviceVoList());
            }
        });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // The loading dialog shown here is dismissed in onFinish. On failure orderDetails keeps
        // its previous value, so a failed reload leaves the last rendered order on screen.
        getLoadDialog().show();
        RetrofitManager.createBillService().orderDetail(orderId)
                .enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<OrderDetailsVO> result) {
                        // If the response carries no data, orderDetails becomes null and
                        // showOrderDetail returns at once. The views keep their old content, and
                        // the click handlers fall back to the error message.
                        orderDetails = result.getData();
                        showOrderDetail();
                    }

                    @Override
                    public void onFailure(TormevikBase<OrderDetailsVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 加载派车单详情
     *
     * @param taskId 派车单ID
     */
    private void loadDriverTaskDetail(String taskId) {
        getLoadDialog().show();
        // Reached only from showOrderDetail, and only when the order has a non-empty task ID. The
        // result fills the send-car block.
        RetrofitManager.createBillService().driverTaskDetails(taskId)
                .enqueue(new MegatronCallback<CarrierSendCarOrderDetailsVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<CarrierSendCarOrderDetailsVO> result) {
                        // Null data is handled in showSendCarInfo, which hides the whole send-car
                        // block.
                        showSendCarInfo(result.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<CarrierSendCarOrderDetailsVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示订单详情到页面
     */
    private void showOrderDetail() {
        // Guards the null case set by a response without data, leaving the page as it was.
        if (orderDetails == null) return;

        orderNumberText.setText(orderDetails.getOrderNumber());
        // The input number row is shown only when the value is non-empty; otherwise the whole row
        // is hidden.
        if (StringUtils.isNotEmpty(orderDetails.getInputNumber())) {
            inputNumberLayout.setVisibility(View.VISIBLE);
            inputNumberText.setText(orderDetails.getInputNumber());
        } else {
            inputNumberLayout.setVisibility(View.GONE);
        }
        sendOrderTimeText.setText(orderDetails.getDownTime());
        String sendWayStr = OrderUtil.generatePickupDeliveryType(orderDetails.getPickupMode(),
                orderDetails.getDeliveryType());
        sendWayText.setText(sendWayStr);
        String expectationCarStr = OrderUtil.generateCarInfo(orderDetails.getCarType(),
                orderDetails.getCarLength());
        // Expected car text comes from OrderUtil's formatter. An empty result hides the row rather
        // than showing a blank label.
        if (StringUtils.isNotEmpty(expectationCarStr)) {
            expectationCarLayout.setVisibility(View.VISIBLE);
            expectationCarText.setText(expectationCarStr);
        } else {
            expectationCarLayout.setVisibility(View.GONE);
        }
        // Only an isReceipt value of exactly 1 reads as required. Any other value, including 0,
        // shows the "not required" text.
        receiptText.setText(orderDetails.getIsReceipt() == 1 ? "需要" : "不需要");
        // The collect-on-delivery row appears only for a positive amount; null or 0 hides it. For
        // example, 150.0 is shown as DoubleUtil's display text followed by 元.
        if (orderDetails.getCollectPayment() != null
                && orderDetails.getCollectPayment() > 0) {
            collectionFreightLayout.setVisibility(View.VISIBLE);
            collectionFreightText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(orderDetails.getCollectPayment())));
        } else {
            collectionFreightLayout.setVisibility(View.GONE);
        }

        // Points, goods and fees are rendered only from the loaded order. Each call rebuilds its
        // section, so a reload replaces the previous content.
        showPassingPoints(orderDetails.getPassingPointS());
        showGoodsInfo(orderDetails.getAutomaticSign(), orderDetails.getGoodsList());
        showFeeInfo();

        // The device track entry is shown only when the order has at least one device; a null or
        // empty list hides it.
        if (orderDetails.getDeviceVoList() != null
                && orderDetails.getDeviceVoList().size() > 0) {
            terminalTrackLayout.setVisibility(View.VISIBLE);
        } else {
            terminalTrackLayout.setVisibility(View.GONE);
        }

        // An empty task ID sends no dispatch request. In that case the send-car block keeps
        // whatever visibility it had, from the layout default or a previous render.
        if (StringUtils.isNotEmpty(orderDetails.getTaskId())) {
            loadDriverTaskDetail(orderDetails.getTaskId());
        }

        // Agency mode leaves the buttons to the asynchronous authority check. Default mode hides
        // the whole button bar. It also hides the tracking button for pending and returned orders
        // and shows it for every other state.
        if (mode == MODE_AGENCY) {  //代发模式走权限判断，普通模式走订单状态
            requestButtonAuthority();
        } else {
            buttonLayout.setVisibility(View.GONE);
            int visibility = orderDetails.getOrderState() == OrderState.PendingOrder.getId()
                    || orderDetails.getOrderState() == OrderState.ReturnOrder.getId() ? View.GONE : View.VISIBLE;
            titleRightButton.setVisibility(visibility);
        }
    }

    /**
     * 请求按钮权限
     */
    private void requestButtonAuthority() {
        // The check runs in two steps. requestAuthorityDoing queries the authority and records the
        // flag under the code. requestAuthorityFinish then rebuilds the buttons using that
        // recorded flag.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The code string is passed as-is; the same literal is used again in
                // refreshOrderButtons to read the stored flag back.
                boolean hasAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "0064");
                addAuthority("0064", hasAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                refreshOrderButtons();
            }
        });
    }

    /**
     * 刷新订单按钮状态
     */
    private void refreshOrderButtons() {
        // The OrderUtil helper runs first with the order and the authority flag.
        // showButtonVisibility then reads the button flags from orderDetails.getButtonVO().
        OrderUtil.handleCarrierOrderDetailsButton(orderDetails, isHaveAuthority("0064"));
        showButtonVisibility();
        // The state check is made only on this agency path, after the buttons are set. Default
        // mode never calls checkOrderStateChanged.
        checkOrderStateChanged();
        // In agency mode the tracking button is always hidden, whatever the order state.
        titleRightButton.setVisibility(View.GONE);
    }

    /**
     * 检测订单状态是否改变
     */
    private void checkOrderStateChanged() {
        // For example, if the list passed state X and the server now reports Y, the dialog
        // appears. For a deliver-state order the relation state is compared instead, so an order
        // whose relation state still equals X raises no dialog.
        if (orderDetails.getOrderState() == OrderState.DeliverOrder.getId()) { //派单状态的订单使用关联状态判断
            if (orderState != orderDetails.getRelationState()) {
                showOrderStateChangedDialog();
            }
        } else {
            if (orderState != orderDetails.getOrderState()) {
                showOrderStateChangedDialog();
            }
        }
    }

    /**
     * 显示费用信息
     */
    private void showFeeInfo() {
        // With no fee object, both the freight text and the payment rows are hidden, and the
        // method returns before touching pay methods.
        FeeInfoVO feeInfo = orderDetails.getFinanceFeeInfoVo();
        if (feeInfo == null) {
            freightText.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            return;
        }

        // A null total hides the freight text. A zero or negative total shows the fixed 0 text,
        // and a positive total is formatted with DoubleUtil.
        if (feeInfo.getTotalFee() != null) {
            freightText.setVisibility(View.VISIBLE);
            if (feeInfo.getTotalFee() > 0) {
                freightText.setText(String.format("运费：%s元",
                        DoubleUtil.moneyToDisplayText(feeInfo.getTotalFee())));
            } else {
                freightText.setText("运费：0元");
            }
        } else {
            freightText.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(orderDetails.getPaymethod())) {
            payTypeLayout.setVisibility(View.VISIBLE);
            // For example, "1,3,4" splits into three entries. The first two go into row 1 and the
            // third into row 2, which is shown because the length is greater than 2; "1,3" hides
            // row 2.
            String[] paymethods = orderDetails.getPaymethod().split(",");
            if (paymethods.length > 2) {
                payTypeLayout2.setVisibility(View.VISIBLE);
            } else {
                payTypeLayout2.setVisibility(View.GONE);
            }
            // Both rows are cleared because showFeeInfo runs again on every reload, for example
            // after a device bind. Without this the payment entries would be appended twice.
            payTypeLayout1.removeAllViews();
            payTypeLayout2.removeAllViews();

            for (int i = 0; i < paymethods.length; i++) {
                LinearLayout targetLayout = i < 2 ? payTypeLayout1 : payTypeLayout2;
                // Each comma-separated entry is parsed as an integer id and mapped to a
                // BillPayType, which selects which fee field supplies its amount.
                BillPayType payType = BillPayType.getEnumForId(Integer.valueOf(paymethods[i]));

                switch (payType) {
                    case NowPay:
                        addFeeItem(targetLayout, payType.getStrValue(), feeInfo.getNowFee());
                        break;
                    case ArrivePay:
                        addFeeItem(targetLayout, payType.getStrValue(), feeInfo.getArriveFee());
                        break;
                    case BackPay:
                        // BackPay uses a fixed label here rather than the enum's text, unlike the
                        // matching case in showSendCarInfo.
                        addFeeItem(targetLayout, "回单付", feeInfo.getBackFee());
                        break;
                    case MonthPay:
                        addFeeItem(targetLayout, payType.getStrValue(), feeInfo.getMonthFee());
                        break;
                    default:
                        // Any other pay type shows its name followed by "--", with no amount.
                        addFeeTextView(targetLayout, String.format("%s：%s", payType.getStrValue(), "--"));
                        break;
                }
            }
        } else {
            payTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "name：amount元" only for a positive amount; null, zero or negative amounts show the
     * name alone. For example, 0.0 gives just the name, and 25.5 gives the name followed by
     * DoubleUtil's display text and 元.
     */
    private void addFeeItem(LinearLayout containerLayout, String feeName, Double feeMoney) {
        if (feeMoney != null && feeMoney > 0) {
            addFeeTextView(containerLayout, String.format("%s：%s元", feeName, DoubleUtil.moneyToDisplayText(feeMoney)));
        } else {
            addFeeTextView(containerLayout, feeName);
        }
    }

    /**
     * Builds one view per payment entry with 12sp text in a fixed colour. The 18dp right margin
     * separates it from the next entry in the same row.
     */
    private void addFeeTextView(LinearLayout containerLayout, String text) {
        TextView textView = new TextView(activity);
        textView.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        textView.setTextSize(12);
        textView.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2px converts the 18dp margin into pixels for the current screen density before it is
        // set on the layout params.
        params.rightMargin = ScreenUtils.dp2px(activity, 18);
        textView.setLayoutParams(params);
        containerLayout.addView(textView);
    }

    /**
     * 显示途经点信息
     *
     * @param passingPointVOS 途经点数据集合
     */
    private void showPassingPoints(List<PassingPointVO> passingPointVOS) {
        // Copies into a new list, so a null input becomes an empty list and the adapter never
        // holds the order object's own list.
        List<PassingPointVO> dataList = new ArrayList<>();
        if (passingPointVOS != null) {
            dataList.addAll(passingPointVOS);
        }

        OrderDetailsPointAdapter adapter = new OrderDetailsPointAdapter(activity);
        adapter.setDataList(dataList);

        // A new adapter and layout manager are set on every call, so a reload replaces the points
        // rather than adding to them.
        pointsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        pointsRecyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not scroll on its own and its enclosing scroll
        // container handles the scrolling.
        pointsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 显示货物信息
     *
     * @param goodsInfoVOS 货物数据
     */
    private void showGoodsInfo(int automaticSign, List<GoodsInfoVO> goodsInfoVOS) {
        //自动签收的货物展示另一种样式
        if (automaticSign == 1) {
            // An automaticSign of exactly 1 shows the auto-sign label and its own list and hides
            // the regular list. Any other value does the reverse, so only one goods list is
            // visible at a time.
            automaticSignText.setVisibility(View.VISIBLE);
            automaticSignGoodsRecyclerView.setVisibility(View.VISIBLE);
            goodsInfoRecyclerView.setVisibility(View.GONE);

            OrderDetailsAutomaticSignGoodsAdapter adapter = new OrderDetailsAutomaticSignGoodsAdapter(activity);
            // The goods list is passed exactly as received, whereas the passing points are copied
            // into a new list first.
            adapter.setDataList(goodsInfoVOS);
            automaticSignGoodsRecyclerView.setAdapter(adapter);
            automaticSignGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            automaticSignGoodsRecyclerView.setNestedScrollingEnabled(false);
        } else {
            automaticSignText.setVisibility(View.GONE);
            automaticSignGoodsRecyclerView.setVisibility(View.GONE);
            goodsInfoRecyclerView.setVisibility(View.VISIBLE);

            OrderDetailsGoodsAdapter adapter = new OrderDetailsGoodsAdapter(activity);
            adapter.setDataList(goodsInfoVOS);
            goodsInfoRecyclerView.setAdapter(adapter);
            goodsInfoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            goodsInfoRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 显示订单可见的按钮
     */
    private void showButtonVisibility() {
        // A null buttonVO hides the whole button bar. Otherwise each button follows its own flag
        // before the bar is redrawn.
        CarrierOrderManageListButtonVO buttonVO = orderDetails.getButtonVO();
        if (buttonVO != null) {
            backButton.setVisibility(buttonVO.isShowBtnBack() ? View.VISIBLE : View.GONE);
            sendCarButton.setVisibility(buttonVO.isShowBtnSendCar() ? View.VISIBLE : View.GONE);
            cancelButton.setVisibility(buttonVO.isShowBtnCancel() ? View.VISIBLE : View.GONE);
            // Mark-arrival is always hidden when button flags are applied here, regardless of what
            // buttonVO contains.
            markArrivalButton.setVisibility(View.GONE);
            bindTerminalButton.setVisibility(buttonVO.isShowBtnBindTerminal() ? View.VISIBLE : View.GONE);
            //按按钮可见性刷新按钮栏
            OrderUtil.drawLltButtonListVisible(buttonLayout);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示派车单信息
     *
     * @param orderDetailsVO 派车单数据
     */
    private void showSendCarInfo(CarrierSendCarOrderDetailsVO orderDetailsVO) {
        // Null task data hides the send-car block and leaves its fields as they were.
        if (orderDetailsVO == null) {
            sendCarInfoLayout.setVisibility(View.GONE);
            return;
        }
        sendCarInfoLayout.setVisibility(View.VISIBLE);

        driverNameText.setText(orderDetailsVO.getFirstDriverName());

        driverPhoneText.setText(orderDetailsVO.getFirstDriverPhone());

        sendCarTimeText.setText(orderDetailsVO.getCreateTime());
        String carInfo = OrderUtil.generateCarInfo(orderDetailsVO.getCarTypeValue(), orderDetailsVO.getCarLengthValue(),
                orderDetailsVO.getRatedLoad(), orderDetailsVO.getRatedVolume());
        carInfoText.setText(carInfo);

        // An empty plate number falls back to a fixed placeholder text instead of a blank view.
        String plateNumber = StringUtils.isNotEmpty(orderDetailsVO.getPlateNumber()) ? orderDetailsVO.getPlateNumber() : "\u2014 \u2014";
        plateNumberText.setText(plateNumber);

        // The car fare follows the same rule as the order freight: positive amounts are formatted
        // with DoubleUtil, and null or non-positive amounts show the fixed 0 text.
        if (orderDetailsVO.getFare() != null && orderDetailsVO.getFare() > 0) {
            carFreightText.setText(String.format("车费：%s元", DoubleUtil.moneyToDisplayText(orderDetailsVO.getFare())));
        } else {
            carFreightText.setText("车费：0元");
        }


        // Uses the same two-row split as showFeeInfo, but takes amounts from the task's fare
        // fields. An empty payCarMethod leaves both rows as an earlier render left them.
        if (StringUtils.isNotEmpty(orderDetailsVO.getPayCarMethod())) {
            String[] paymethods = orderDetailsVO.getPayCarMethod().split(",");
            if (paymethods.length > 2) {
                sendCarPayTypeLayout2.setVisibility(View.VISIBLE);
            } else {
                sendCarPayTypeLayout2.setVisibility(View.GONE);
            }
            // Clearing keeps entries from piling up when the task is loaded again after a reload.
            sendCarPayTypeLayout1.removeAllViews();
            sendCarPayTypeLayout2.removeAllViews();

            for (int i = 0; i < paymethods.length; i++) {
                LinearLayout targetLayout = i < 2 ? sendCarPayTypeLayout1 : sendCarPayTypeLayout2;
                BillPayType payType = BillPayType.getEnumForId(Integer.valueOf(paymethods[i]));

                switch (payType) {
                    case NowPay:
                        addFeeItem(targetLayout, payType.getStrValue(), orderDetailsVO.getPayFare());
                        break;
                    case ArrivePay:
                        addFeeItem(targetLayout, payType.getStrValue(), orderDetailsVO.getTopayFare());
                        break;
                    case BackPay:
                        // Here BackPay shows the enum's own text, unlike the fixed label used in
                        // the order fee rows.
                        addFeeItem(targetLayout, payType.getStrValue(), orderDetailsVO.getPaybackFare());
                        break;
                    case MonthPay:
                        addFeeItem(targetLayout, payType.getStrValue(), orderDetailsVO.getMonthlyFare());
                        break;
                    default:
                        addFeeTextView(targetLayout, String.format("%s：%s", payType.getStrValue(), "--"));
                        break;
                }
            }
        }
    }

    /**
     * 显示拒绝原因对话框
     *
     * @param orderId 订单ID
     */
    private void showRefuseOrderDialog(final String orderId) {
        // Builds a bottom-sheet dialog from a custom layout that holds the refusal reasons as a
        // radio group plus its own cancel and confirm texts.
        final CommonDialog dialog = new CommonDialog(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, because CommonDialog takes the view through
        // setDialogContentView.
        final View dialogView = inflater.inflate(R.layout.dialog_carrier_refuse_order, null);

        final RadioGroup group = dialogView.findViewById(R.id.rgRefuseReason);
        TextView cancelText = dialogView.findViewById(R.id.tvCancel);
        TextView okText = dialogView.findViewById(R.id.tvOk);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RadioGroup's value for no selection, so confirming without a choice only
                // shows a prompt and keeps the dialog open.
                if (group.getCheckedRadioButtonId() == -1) {
                    showMessage("请选择拒绝原因");
                    return;
                }

                // The reason sent to the server is the visible text of the checked radio button,
                // not its id.
                RadioButton button = dialogView.findViewById(group.getCheckedRadioButtonId());
                refuseOrder(orderId, button.getText().toString());
                // The dialog closes right after the request starts; the outcome is reported by a
                // message from refuseOrder's callback.
                dialog.dismiss();
            }
        });

        dialog.setDialogContentView(dialogView);
        // CommonDialog's built-in buttons are hidden, since the inflated layout supplies its own
        // cancel and confirm texts.
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_dialog_carrier_refuse_order);

        DialogUtil.setBottomDialog(dialog);
        dialog.show();
    }

    /**
     * 拒绝订单
     *
     * @param orderId 订单ID
     * @param reason  拒绝原因
     */
    private void refuseOrder(String orderId, String reason) {
        getLoadDialog().show();
        // The DTO carries only the order ID and the free-text reason.
        RefuseOrderDTO dto = new RefuseOrderDTO();
        dto.setOrderId(orderId);
        dto.setReasonsRefusal(reason);
        RetrofitManager.createBillService().refuseOrder(dto)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("操作成功");
                        // The event is posted on both the de.greenrobot bus and the org.greenrobot
                        // bus, so subscribers registered with either library receive it. This
                        // class's own handler uses the de.greenrobot annotations.
                        EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * Finishes on any list-refresh event, delivered on the main thread. When this page is
     * registered with the de.greenrobot bus, that includes the events its own refuse, cancel and
     * arrival requests post.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCarrierAgencyOrderListRefreshEvent(CarrierAgencyOrderListRefreshEvent event) {
        finish();
    }

    /**
     * Reloading re-runs showOrderDetail. That rebuilds the adapters, clears and refills the
     * payment rows and, in agency mode, repeats the authority check and the state comparison.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrderBindDeviceEvent(OrderBindDeviceEvent event) {
        //绑定设备之后重新获取订单详情
        loadOrderDetail();
    }

    /**
     * 显示订单状态已改变对话框
     */
    private void showOrderStateChangedDialog() {
        // The dialog cannot be cancelled and has only one button, which finishes the page. The
        // user therefore cannot keep acting on an order whose state has moved on.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("异常提示");
        dialog.setContentText("当前订单状态已改变！");
        dialog.removeCancelBtn();
        dialog.setOkBtnTextAndListener("知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示取消派车单对话框
     *
     * @param taskId 派车单ID
     */
    private void showCancelSendCarDialog(final String taskId) {
        // Asks for confirmation first; only the OK listener starts the cancel request, with the
        // task ID captured when the dialog was built.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("是否要取消该派车单，\n重新派车？");
        dialog.setContentTextCenterInParent();

        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelDriverTask(taskId);
            }
        });
        dialog.show();
    }

    /**
     * 取消派车单
     *
     * @param taskId 派车单ID
     */
    private void cancelDriverTask(String taskId) {
        // On success the same refresh event is posted as for refusing, so lists refresh and this
        // page's own handler closes it.
        getLoadDialog().show();
        RetrofitManager.createBillService().driverTaskCancel(taskId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("操作成功");
                        EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示标记到达对话框
     *
     * @param taskId 派车单ID
     */
    private void showMarkArrivalDialog(final String taskId) {
        // The confirmation states that arrival cannot be undone; only OK sends the request.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("标记到达后，状态不可变更\n确认到达？");
        dialog.setContentTextCenterInParent();

        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                markArrival(taskId);
            }
        });
        dialog.show();
    }

    /**
     * 标记到达
     *
     * @param taskId 派车单ID
     */
    private void markArrival(String taskId) {
        getLoadDialog().show();
        // Marks the dispatch task, not the order, as arrived. Success posts the same list-refresh
        // event on both buses as the other actions.
        RetrofitManager.createBillService().driverTaskMarkArrival(taskId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("操作成功");
                        EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CarrierAgencyOrderListRefreshEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
