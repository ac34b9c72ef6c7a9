/*
 * Shows the full details of one goods order: the order id and display mode come from the launching
 * Intent, the order is fetched from the bill service, and each section (numbers, route points,
 * goods, fees, devices) is filled from the returned object. When the order carries a task id, a
 * second request loads the dispatch (carrier) details. Button permissions are then checked and the
 * action buttons are shown. The orderDetails field is null until the first load succeeds, so every
 * click handler that reads it checks for null first. Each action opens a confirm dialog, calls the
 * service and, on success, posts GoodsOrderManageListRefreshEvent; this activity handles that
 * event by closing itself, and it reloads everything on OrderBindDeviceEvent.
 */
package com.tormevik.android.megatron.app.bill;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.BackOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.BillPayType;
import com.tormevik.android.megatron.app.bean.bill.CarrierSendCarOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListButtonVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderBindDeviceEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流订单详情页
 */
public class GoodsOrderDetailsActivity extends CommonActivity {

    /**
     * In MODE_NO_BUTTON, updateButtonVisibility hides the whole button area whatever the order's
     * button flags say; MODE_DEFAULT is also the fallback when the Intent has no "mode" extra.
     */
    public static final int MODE_DEFAULT = 0; // 默认模式
    public static final int MODE_NO_BUTTON = 1; // 无按钮模式

    private Button barBackButton; // 返回按钮
    private Button titleRightButton; // 跟踪按钮
    private TextView titleView; // 标题文本框
    private RecyclerView pointsRecycler; // 途经点列表控件
    private TextView orderNumberView; // 订单号文本框
    private LinearLayout orderNumberLayout; // 订单号布局
    private TextView inputNumberView; // 委托单号文本框
    private LinearLayout inputNumberLayout; // 委托单号布局
    private TextView sendOrderTimeView; // 下单时间文本框
    private LinearLayout sendOrderTimeLayout; // 下单时间布局
    private TextView sendWayView; // 发货方式文本框
    private LinearLayout sendWayLayout; // 发货方式布局
    private LinearLayout collectionFreightLayout; // 代收货款布局
    private TextView collectionFreightView; // 代收货款文本框
    private TextView receiptView; // 回单文本框
    private LinearLayout receiptLayout; // 回单布局
    private RecyclerView goodsInfoRecycler; // 货物信息列表控件
    private TextView freightView; // 运费文本框
    private LinearLayout payTypeLayout; // 支付方式布局
    private LinearLayout payType1Layout; // 支付方式1布局
    private LinearLayout payType2Layout; // 支付方式2布局
    private TextView driverNameView; // 司机名称文本框
    private LinearLayout driverNameLayout; // 司机名称布局
    private TextView driverPhoneView; // 司机电话文本框
    private LinearLayout driverPhoneLayout; // 司机电话布局
    private TextView carInfoView; // 车辆信息文本框
    private LinearLayout carInfoLayout; // 车辆信息布局
    private TextView sendCarTimeView; // 派车时间文本框
    private LinearLayout sendCarTimeLayout; // 派车时间布局
    private TextView carFreightView; // 车费文本框
    private LinearLayout sendCarPayType1Layout; // 派车支付方式1布局
    private LinearLayout sendCarPayType2Layout; // 派车支付方式2布局
    private LinearLayout sendCarInfoLayout; // 派车信息布局
    private LinearLayout buttonLayout; // 按钮区域布局
    private Button deleteButton; // 删除按钮
    private Button editButton; // 修改按钮
    private Button sendOrderButton; // 派单按钮
    private Button backButton; // 撤单按钮
    private Button runningBackButton; // 在途撤回按钮
    private Button markArrivalButton; // 标记到达按钮

    private LinearLayout terminalTrackLayout; // 终端轨迹布局
    private TextView plateNumberView; // 车牌号文本框
    private TextView automaticSignView; // 自动签收标识文本框
    private RecyclerView automaticSignGoodsRecycler; // 自动签收的货物信息列表控件
    private Button bindTerminalButton; // 绑定终端按钮

    private String orderId; // 订单ID
    /**
     * Display mode read from the Intent, one of MODE_DEFAULT or MODE_NO_BUTTON; it is only checked
     * in updateButtonVisibility.
     */
    private int mode;
    /**
     * Stays null until loadOrderDetails succeeds, and is replaced on each reload; click handlers
     * and the rendering methods all read it.
     */
    private OrderDetailsVO orderDetails; // 订单详情对象

    /**
     * The order matters: views must be bound before initData and initListeners use them, and
     * initData already starts the network request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_details);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 初始化各个控件
     */
    private void initViews(){
        // Each cast must match the widget type declared for that id in
        // activity_goods_order_details, or a ClassCastException is thrown here.
        barBackButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        pointsRecycler = (RecyclerView) findViewById(R.id.rcyPoints);
        orderNumberView = (TextView) findViewById(R.id.tvOrderNumber);
        orderNumberLayout = (LinearLayout) findViewById(R.id.lltOrderNumber);
        inputNumberView = (TextView) findViewById(R.id.tvInputNumber);
        inputNumberLayout = (LinearLayout) findViewById(R.id.lltInputNumber);
        sendOrderTimeView = (TextView) findViewById(R.id.tvSendOrderTime);
        sendOrderTimeLayout = (LinearLayout) findViewById(R.id.lltSendOrderTime);
        sendWayView = (TextView) findViewById(R.id.tvSendWay);
        sendWayLayout = (LinearLayout) findViewById(R.id.lltSendWay);
        collectionFreightView = (TextView) findViewById(R.id.tvCollectionFreight);
        collectionFreightLayout = (LinearLayout) findViewById(R.id.lltCollectionFreight);
        receiptView = (TextView) findViewById(R.id.tvReceipt);
        receiptLayout = (LinearLayout) findViewById(R.id.lltReceipt);
        goodsInfoRecycler = (RecyclerView) findViewById(R.id.rcyGoodsInfo);
        freightView = (TextView) findViewById(R.id.tvFreight);
        payTypeLayout = (LinearLayout) findViewById(R.id.lltPayType);
        payType1Layout = (LinearLayout) findViewById(R.id.lltPayType1);
        payType2Layout = (LinearLayout) findViewById(R.id.lltPayType2);
        driverNameView = (TextView) findViewById(R.id.tvDriverName);
        driverNameLayout = (LinearLayout) findViewById(R.id.lltDriverName);
        driverPhoneView = (TextView) findViewById(R.id.tvDriverPhone);
        driverPhoneLayout = (LinearLayout) findViewById(R.id.lltDriverPhone);
        carInfoView = (TextView) findViewById(R.id.tvCarInfo);
        carInfoLayout = (LinearLayout) findViewById(R.id.lltCarInfo);
        sendCarTimeView = (TextView) findViewById(R.id.tvSendCarTime);
        sendCarTimeLayout = (LinearLayout) findViewById(R.id.lltSendCarTime);
        carFreightView = (TextView) findViewById(R.id.tvCarFreight);
        sendCarPayType1Layout = (LinearLayout) findViewById(R.id.lltSendCarPayType1);
        sendCarPayType2Layout = (LinearLayout) findViewById(R.id.lltSendCarPayType2);
        sendCarInfoLayout = (LinearLayout) findViewById(R.id.lltSendCarInfo);
        buttonLayout = (LinearLayout) findViewById(R.id.lltButton);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        editButton = (Button) findViewById(R.id.btnEdit);
        sendOrderButton = (Button) findViewById(R.id.btnSendOrder);
        backButton = (Button) findViewById(R.id.btnBack);
        runningBackButton = (Button) findViewById(R.id.btnRunningBack);
        markArrivalButton = (Button) findViewById(R.id.btnMarkArrival);
        terminalTrackLayout = (LinearLayout) findViewById(R.id.lltTerminalTrack);
        plateNumberView = (TextView) findViewById(R.id.tvPlateNumber);
        automaticSignView = (TextView) findViewById(R.id.tvAutomaticSign);
        automaticSignGoodsRecycler = (RecyclerView) findViewById(R.id.rcyAutomaticSignGoodsInfo);
        bindTerminalButton = (Button) findViewById(R.id.btnBindTerminal);
    }

    /**
     * （初始化）加载数据
     */
    private void initData(){
        // The title and the tracking button text are fixed strings set in code, not layout
        // resources.
        titleView.setText("订单详情");

        // May be null if the caller did not pass "orderId"; it is used as is for the details
        // request and for the delete, edit, send and back actions.
        orderId = getIntent().getStringExtra("orderId");
        titleRightButton.setText("跟踪查询");
        // Clearing all four compound drawables leaves the title's right button as text only.
        titleRightButton.setCompoundDrawables(null, null, null, null);
        mode = getIntent().getIntExtra("mode", MODE_DEFAULT);

        // Called after orderId and mode are set, because the response path reads both.
        loadOrderDetails();
    }

    private void initListeners(){
        barBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Delete, edit, send and back use only the orderId field, so they work without
        // orderDetails; the buttons are only shown after the load in any case.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteOrder(orderId);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToGoodsUpdateOrder(activity, orderId);
            }
        });

        sendOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatching is done in a separate dialog-style screen; this activity only passes
                // the order id.
                AppRouterTool.goToGoodsSendOrderDialogActivity(activity, orderId);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBackOrder(orderId);
            }
        });

        runningBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These four handlers need data from the loaded order (task id, order number,
                // device list), so they stop with a message while orderDetails is still null.
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }
                // Running back cancels the driver task by task id. The plain back button withdraws
                // by order id through backOrder.
                confirmCancelDriverTask(orderDetails.getTaskId());
            }
        });

        markArrivalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }
                // Marking arrival works on the driver task id, like running back, not on the order
                // id.
                confirmMarkArrival(orderDetails.getTaskId());
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetails == null) {
                    showMessage("订单详情异常");
                    return;
                }
                // Tracking is looked up by the human-readable order number, not by the internal
                // orderId.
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
                // Opens the device track for the order's device list; the entry point is only
                // visible when that list is non-empty.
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

                // Sends both the order id and the current device list, so binding can take the
                // devices that are already attached into account.
                OrderUtil.orderBindDevice(activity, orderId, orderDetails.getDeviceVoList());
            }
        });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetails(){
        // The loading dialog is only dismissed in onFinish below, so it covers the whole request.
        getLoadDialog().show();
        RetrofitManager.createBillService().orderDetail(orderId).enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderDetailsVO> tormevikBase) {
                // getData may be null; showOrderDetails then returns at once and leaves the views
                // as they were.
                orderDetails = tormevikBase.getData();
                showOrderDetails();
            }

            @Override
            public void onFailure(TormevikBase<OrderDetailsVO> tormevikBase) {
                // The server's own message is shown unchanged, and orderDetails keeps its previous
                // value.
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载承运端运单详情
     * @param taskId 承运端订单ID
     */
    private void loadDriverTaskDetails(String taskId){
        // This request runs from within the success path of the order request, so a second loading
        // dialog cycle starts while the first one is closing.
        getLoadDialog().show();
        RetrofitManager.createBillService().driverTaskDetails(taskId).enqueue(new MegatronCallback<CarrierSendCarOrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<CarrierSendCarOrderDetailsVO> tormevikBase) {
                // A null payload is passed through; showCarrierInfo then hides the dispatch
                // section.
                showCarrierInfo(tormevikBase.getData());
            }

            @Override
            public void onFailure(TormevikBase<CarrierSendCarOrderDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetails(){
        // Guards against a success response that carried no data.
        if(orderDetails == null){
            return;
        }

        orderNumberView.setText(orderDetails.getOrderNumber());

        // The entrust number row only appears when the value is non-empty; the order number and
        // order time are always set, even if empty.
        if (StringUtils.isNotEmpty(orderDetails.getInputNumber())) {
            inputNumberLayout.setVisibility(View.VISIBLE);
            inputNumberView.setText(orderDetails.getInputNumber());
        } else {
            inputNumberLayout.setVisibility(View.GONE);
        }

        sendOrderTimeView.setText(orderDetails.getDownTime());

        // Pickup mode and delivery type are merged into one label by OrderUtil.
        String deliveryType = OrderUtil.generatePickupDeliveryType(orderDetails.getPickupMode(), orderDetails.getDeliveryType());
        sendWayView.setText(deliveryType);
        // Only the value 1 means a receipt is needed; 0 or any other value shows "不需要".
        receiptView.setText(orderDetails.getIsReceipt() == 1 ? "需要" : "不需要");

        // The cash-on-delivery row is hidden for null, zero and negative amounts; for example
        // 250.0 is shown through moneyToDisplayText followed by "元".
        if (orderDetails.getCollectPayment() != null && orderDetails.getCollectPayment() > 0) {
            collectionFreightLayout.setVisibility(View.VISIBLE);
            collectionFreightView.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(orderDetails.getCollectPayment())));
        } else {
            collectionFreightLayout.setVisibility(View.GONE);
        }

        // Both lists are rebuilt with new adapters on every load, so a reload after binding a
        // device fully replaces them.
        showPassingPoints(orderDetails.getPassingPointS());
        showGoodsList(orderDetails.getAutomaticSign(), orderDetails.getGoodsList());

        // The terminal track entry is only offered when at least one device is attached to the
        // order.
        if (orderDetails.getDeviceVoList() != null && orderDetails.getDeviceVoList().size() > 0) {
            terminalTrackLayout.setVisibility(View.VISIBLE);
        } else {
            terminalTrackLayout.setVisibility(View.GONE);
        }

        showFinanceFeeInfo();

        // Dispatch info is only requested when a task id exists; otherwise the dispatch section
        // keeps whatever state it had.
        if (StringUtils.isNotEmpty(orderDetails.getTaskId())) {
            loadDriverTaskDetails(orderDetails.getTaskId());
        }

        // Runs last because refreshActionButtons reads orderDetails, which must already hold the
        // loaded order.
        requestButtonAuthority();
    }

    /**
     * 请求按钮权限
     */
    private void requestButtonAuthority(){
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The same permission key must be used here and in isHaveAuthority in
                // refreshActionButtons; the flag is stored through addAuthority and read back
                // later.
                boolean bHave = AuthorityUtil.isHaveButtonAuthority(activity, "0064");
                addAuthority("0064", bHave);
            }

            @Override
            public void requestAuthorityFinish() {
                // Buttons are only refreshed after the permission result is stored, so the button
                // flags see the final value.
                refreshActionButtons();
            }
        });
    }

    /**
     * 刷新操作按钮
     */
    private void refreshActionButtons(){
        // Called with the permission flag before updateButtonVisibility, which reads the order's
        // goods button flags.
        OrderUtil.handleGoodsOrderDetailsButton(orderDetails, isHaveAuthority("0064"));
        updateButtonVisibility();
        // The tracking button is hidden for four states (not placed, returned, collecting,
        // pending) and shown for every other order state.
        int visibility = (orderDetails.getOrderState() == OrderState.NoPlaceOrder.getId()
                || orderDetails.getOrderState() == OrderState.ReturnOrder.getId()
                || orderDetails.getOrderState() == OrderState.CollectingOrder.getId()
                || orderDetails.getOrderState() == OrderState.PendingOrder.getId()
        ) ? View.GONE : View.VISIBLE;
        titleRightButton.setVisibility(visibility);
    }

    /**
     * 显示财务费用信息
     */
    private void showFinanceFeeInfo(){
        // With no fee info, both the freight line and the whole pay-type block are hidden, and no
        // pay items are built.
        FeeInfoVO feeInfoVO = orderDetails.getFinanceFeeInfoVo();
        if(feeInfoVO == null){
            freightView.setVisibility(View.GONE);
            payTypeLayout.setVisibility(View.GONE);
            return;
        }

        // A non-null total fee always shows the freight line; zero or negative totals show "运费：0元"
        // instead of a formatted amount.
        if(feeInfoVO.getTotalFee() != null){
            freightView.setVisibility(View.VISIBLE);
            if(feeInfoVO.getTotalFee() > 0){
                freightView.setText(String.format("运费：%s元", DoubleUtil.moneyToDisplayText(feeInfoVO.getTotalFee())));
            }else{
                freightView.setText("运费：0元");
            }
        }else{
            freightView.setVisibility(View.GONE);
        }

        // The pay method is a comma-separated list of pay-type ids, for example "1,2,3"; each
        // entry must parse as an integer for Integer.valueOf.
        if(StringUtils.isNotEmpty(orderDetails.getPaymethod())){
            payTypeLayout.setVisibility(View.VISIBLE);
            String[] payTypeArr = orderDetails.getPaymethod().split(",");
            // Only the first two pay types fit in row 1, so row 2 is shown only with three or
            // more; for "1,2,3", ids 1 and 2 go to row 1 and id 3 to row 2.
            if (payTypeArr.length > 2) {
                payType2Layout.setVisibility(View.VISIBLE);
            } else {
                payType2Layout.setVisibility(View.GONE);
            }

            // Both rows are cleared first because this method runs again on every reload, and
            // without this the items would be added twice.
            payType1Layout.removeAllViews();
            payType2Layout.removeAllViews();

            for(int i=0;i<payTypeArr.length;i++){
                LinearLayout parentLayout;
                if (i < 2) {
                    parentLayout = payType1Layout;
                } else {
                    parentLayout = payType2Layout;
                }
                String payTypeIdStr = payTypeArr[i];
                // The parsed id is mapped to BillPayType, and the switch picks which fee field
                // from the fee info goes with it.
                BillPayType payType = BillPayType.getEnumForId(Integer.valueOf(payTypeIdStr));
                switch(payType){
                    case NowPay: {
                        addFeeItem(parentLayout, payType.getStrValue(), feeInfoVO.getNowFee());
                        break;
                    }
                    case ArrivePay: {
                        addFeeItem(parentLayout, payType.getStrValue(), feeInfoVO.getArriveFee());
                        break;
                    }
                    case BackPay: {
                        // For the receipt-payment type the label is the fixed text "回单付" rather
                        // than the enum's string value.
                        addFeeItem(parentLayout, "回单付", feeInfoVO.getBackFee());
                        break;
                    }
                    case MonthPay: {
                        addFeeItem(parentLayout, payType.getStrValue(), feeInfoVO.getMonthFee());
                        break;
                    }
                    // Pay types without a matching fee field are shown with "--" as their value.
                    default: {
                        addTextItem(parentLayout, String.format("%s：%s", payType.getStrValue(), "--"));
                        break;
                    }
                }
            }
        }else{
            payTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one pay item: a positive fee gives "title：amount元", for example a title with 100.0
     * becomes that title followed by "：" and the formatted amount and "元"; a null, zero or
     * negative fee shows the bare title.
     */
    private void addFeeItem(LinearLayout layout, String title, Double fee) {
        if(fee != null && fee > 0) {
            addTextItem(layout, String.format("%s：%s元", title, DoubleUtil.moneyToDisplayText(fee)));
        } else {
            addTextItem(layout, title);
        }
    }

    /**
     * Creates a plain TextView for one pay item and appends it to the given row; the rows are
     * LinearLayouts, so items sit side by side in the order they are added.
     */
    private void addTextItem(LinearLayout layout, String text) {
        TextView tempTextView = new TextView(activity);
        tempTextView.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        // TextView.setTextSize(float) uses scaled pixels, so this is 12sp.
        tempTextView.setTextSize(12f);
        tempTextView.setText(text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 18dp gap is converted to pixels for the current screen density.
        layoutParams.rightMargin = ScreenUtils.dp2px(activity, 18f);
        tempTextView.setLayoutParams(layoutParams);
        layout.addView(tempTextView);
    }

    /**
     * 显示途经点
     * @param pointList 途经点列表
     */
    private void showPassingPoints(List<PassingPointVO> pointList){
        // A copy is passed to the adapter, so a null list becomes an empty one and the adapter
        // never holds the response's own list.
        List<PassingPointVO> tempList = new ArrayList<>();
        if (pointList != null) {
            tempList.addAll(pointList);
        }
        // A new adapter and layout manager are set on every call, which replaces any list shown
        // before.
        OrderDetailsPointAdapter pointAdapter = new OrderDetailsPointAdapter(activity);
        pointAdapter.setDataList(tempList);

        pointsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        pointsRecycler.setAdapter(pointAdapter);
        // Nested scrolling is turned off, so the list does not run its own nested scroll.
        pointsRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 展示货物列表
     * @param automaticSign 自动签收标识
     * @param goodsList 货物列表
     */
    private void showGoodsList(int automaticSign, List<GoodsInfoVO> goodsList){
        // Only the value 1 selects the auto-sign layout; exactly one of the two goods lists is
        // visible, and the auto-sign label is shown with its list.
        if (automaticSign == 1){
            automaticSignView.setVisibility(View.VISIBLE);
            automaticSignGoodsRecycler.setVisibility(View.VISIBLE);
            goodsInfoRecycler.setVisibility(View.GONE);
            OrderDetailsAutomaticSignGoodsAdapter automaticSignGoodsAdapter = new OrderDetailsAutomaticSignGoodsAdapter(activity);
            // The goods list is passed to the adapter as received, with no null check or copy,
            // unlike showPassingPoints.
            automaticSignGoodsAdapter.setDataList(goodsList);
            automaticSignGoodsRecycler.setAdapter(automaticSignGoodsAdapter);
            automaticSignGoodsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            automaticSignGoodsRecycler.setNestedScrollingEnabled(false);
        } else {
            automaticSignView.setVisibility(View.GONE);
            automaticSignGoodsRecycler.setVisibility(View.GONE);
            goodsInfoRecycler.setVisibility(View.VISIBLE);
            OrderDetailsGoodsAdapter goodsAdapter = new OrderDetailsGoodsAdapter(activity);
            goodsAdapter.setDataList(goodsList);
            goodsInfoRecycler.setAdapter(goodsAdapter);
            goodsInfoRecycler.setLayoutManager(new LinearLayoutManager(activity));
            goodsInfoRecycler.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 更新操作按钮的显示
     */
    private void updateButtonVisibility(){
        // The mode check comes before any order data is read, so in no-button mode the button
        // flags are ignored.
        if (mode == MODE_NO_BUTTON) {
            buttonLayout.setVisibility(View.GONE);
            return;
        }

        // Without a goods button object the whole button area is hidden; with one, each button's
        // visibility follows its own flag.
        GoodsOrderManageListButtonVO buttonVO = orderDetails.getGoodsButtonVO();
        if(buttonVO != null){
            buttonLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(buttonVO.isShowBtnDelete() ? View.VISIBLE : View.GONE);
            editButton.setVisibility(buttonVO.isShowBtnEdit() ? View.VISIBLE : View.GONE);
            sendOrderButton.setVisibility(buttonVO.isShowBtnSendOrder() ? View.VISIBLE : View.GONE);
            backButton.setVisibility(buttonVO.isShowBtnBack() ? View.VISIBLE : View.GONE);
            runningBackButton.setVisibility(buttonVO.isShowBtnRunningBack() ? View.VISIBLE : View.GONE);
            markArrivalButton.setVisibility(View.GONE);
            bindTerminalButton.setVisibility(buttonVO.isShowBtnBindTerminal() ? View.VISIBLE : View.GONE);
            // Called after every child's visibility is set, so it sees the final state of the
            // button row.
            OrderUtil.drawLltButtonListVisible(buttonLayout);
        }else{
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示承运端信息
     * @param carrierVO 承运端信息对象
     */
    private void showCarrierInfo(CarrierSendCarOrderDetailsVO carrierVO){
        // A null carrier object hides the whole dispatch section and leaves its old texts in
        // place.
        if(carrierVO == null){
            sendCarInfoLayout.setVisibility(View.GONE);
            return;
        }

        sendCarInfoLayout.setVisibility(View.VISIBLE);

        driverNameView.setText(carrierVO.getFirstDriverName());
        driverPhoneView.setText(carrierVO.getFirstDriverPhone());

        sendCarTimeView.setText(carrierVO.getCreateTime());

        // Car type, length, rated load and volume are joined into one line by OrderUtil.
        String carInfo = OrderUtil.generateCarInfo(carrierVO.getCarTypeValue(), carrierVO.getCarLengthValue(),
                carrierVO.getRatedLoad(), carrierVO.getRatedVolume());

        carInfoView.setText(carInfo);

        // The placeholder is shown when the plate number is null or empty.
        String plateNumber = "— —";
        if (StringUtils.isNotEmpty(carrierVO.getPlateNumber())) {
            plateNumber = carrierVO.getPlateNumber();
        }
        plateNumberView.setText(plateNumber);

        // Same rule as the order freight: a null, zero or negative fare shows "车费：0元".
        if(carrierVO.getFare() != null && carrierVO.getFare() > 0){
            carFreightView.setText(String.format("车费：%s元", DoubleUtil.moneyToDisplayText(carrierVO.getFare())));
        }else{
            carFreightView.setText("车费：0元");
        }

        // Works like the order pay types but uses the carrier's fare fields; when the list is
        // empty, both rows keep whatever they showed before.
        if(StringUtils.isNotEmpty(carrierVO.getPayCarMethod())){
            String[] payTypeIdArr = carrierVO.getPayCarMethod().split(",");
            if (payTypeIdArr.length > 2) {
                sendCarPayType2Layout.setVisibility(View.VISIBLE);
            } else {
                sendCarPayType2Layout.setVisibility(View.GONE);
            }
            // Cleared before refilling so repeated loads do not add the items twice.
            sendCarPayType1Layout.removeAllViews();
            sendCarPayType2Layout.removeAllViews();
            for(int i=0;i<payTypeIdArr.length;i++){
                LinearLayout parentLayout;
                if (i < 2) {
                    parentLayout = sendCarPayType1Layout;
                } else {
                    parentLayout = sendCarPayType2Layout;
                }
                String payTypeIdStr = payTypeIdArr[i];
                // Each entry must parse as an integer; the pay type then chooses which carrier
                // fare is shown.
                BillPayType billPayType = BillPayType.getEnumForId(Integer.valueOf(payTypeIdStr));
                switch(billPayType){
                    case NowPay: {
                        addFeeItem(parentLayout, billPayType.getStrValue(), carrierVO.getPayFare());
                        break;
                    }
                    case ArrivePay: {
                        addFeeItem(parentLayout, billPayType.getStrValue(), carrierVO.getTopayFare());
                        break;
                    }
                    case BackPay: {
                        // Unlike the order fee block, the receipt-payment label here uses the
                        // enum's own string value.
                        addFeeItem(parentLayout, billPayType.getStrValue(), carrierVO.getPaybackFare());
                        break;
                    }
                    case MonthPay: {
                        addFeeItem(parentLayout, billPayType.getStrValue(), carrierVO.getMonthlyFare());
                        break;
                    }
                    default: {
                        addTextItem(parentLayout, String.format("%s：%s", billPayType.getStrValue(), "--"));
                        break;
                    }
                }
            }
        }
    }

    /**
     * 确认删除订单
     * @param orderId 订单ID
     */
    private void confirmDeleteOrder(final String orderId){
        // Nothing is sent until the user confirms; dismissing the dialog leaves the order
        // unchanged.
        new CommonDialog(activity).setContentText("确定删除此订单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        deleteOrder(orderId);
                    }
                }).show();
    }

    /**
     * 删除订单
     * @param orderId 订单ID
     */
    private void deleteOrder(String orderId){
        getLoadDialog().show();
        DeleteOrderDTO param = new DeleteOrderDTO();
        param.setOrderId(orderId);
        // The request carries the order id and a fixed user type of 1.
        param.setUserType(1);

        RetrofitManager.createBillService().delOrder(param).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("操作成功");
                // The refresh event reaches onGoodsOrderManageListRefreshEvent below, so a
                // successful delete also closes this screen.
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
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
     * 确认撤单
     * @param orderId 订单ID
     */
    private void confirmBackOrder(final String orderId){
        // Back (withdraw) works on the order id; the running-back button shows the same prompt but
        // cancels the driver task instead.
        new CommonDialog(activity).setContentText("您确定要撤回此订单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        backOrder(orderId);
                    }
                }).show();
    }

    /**
     * 撤单
     * @param orderId 订单ID
     */
    private void backOrder(String orderId){
        getLoadDialog().show();
        BackOrderDTO param = new BackOrderDTO();
        param.setOrderId(orderId);
        // On success the same refresh event is posted, which closes this screen through the
        // subscriber below.
        RetrofitManager.createBillService().backOrder(param).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("操作成功");
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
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
     * 确认撤回订单
     * @param taskId 司机任务ID
     */
    private void confirmCancelDriverTask(final String taskId){
        // Uses the same confirm text as confirmBackOrder, but the confirmed action cancels the
        // driver task by task id.
        new CommonDialog(activity).setContentText("您确定要撤回此订单？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        cancelDriverTask(taskId);
                    }
                }).show();
    }

    /**
     * 撤回司机任务
     * @param taskId 司机任务ID
     */
    private void cancelDriverTask(String taskId){
        getLoadDialog().show();
        // The task id comes from the loaded order when the button is clicked, not from a field
        // saved at load time.
        RetrofitManager.createBillService().driverTaskCancel(taskId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("操作成功");
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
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
     * 确认标记到达
     * @param taskId 司机任务ID
     */
    private void confirmMarkArrival(final String taskId){
        // The prompt says arrival cannot be undone; only a confirm sends the request.
        new CommonDialog(activity).setContentText("标记到达后，状态不可变更确认到达？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        markArrival(taskId);
                    }
                }).show();
    }

    /**
     * 标记到达
     * @param taskId 司机任务ID
     */
    private void markArrival(String taskId){
        getLoadDialog().show();
        // A successful mark posts the refresh event, which closes this screen like the other
        // actions.
        RetrofitManager.createBillService().driverTaskMarkArrival(taskId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("操作成功");
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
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
     * Handled on the main thread so finish() runs there; the event is posted by each successful
     * action here and may be posted by other screens too.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGoodsOrderManageListRefreshEvent(GoodsOrderManageListRefreshEvent event){
        finish();
    }

    /**
     * After a device is bound, the whole order is fetched and rendered again, including the
     * dispatch info and the button permissions.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrderBindDeviceEvent(OrderBindDeviceEvent event){
        loadOrderDetails();
    }
}
