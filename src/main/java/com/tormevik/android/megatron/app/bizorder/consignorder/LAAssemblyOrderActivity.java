/*
 * Runs the screen that combines several consignment orders into one assembly shipment, either
 * creating a new one or editing a saved one. In add mode the orders come from the launching intent
 * and the lists are set up at once. In edit mode the saved shipment and then its orders are
 * fetched, and the lists are set up only after both arrive. refreshUi is the central step: it
 * rebuilds the route points, the shown subset of them, the goods, fee and receipt summaries, and
 * the button styling from the current orders. Dialogs fill in the depart time, the arrive time or
 * duration, the car and the remarks, and saveOrder turns all of this state into an
 * AssemblyOrderParamDTO and sends it.
 */
package com.tormevik.android.megatron.app.bizorder.consignorder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyPassPointDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorder.PointType;
import com.tormevik.android.megatron.app.bean.bizorder.WaitLoadOrderInfo;
import com.tormevik.android.megatron.app.bizorder.adapter.AssemblyFeeAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.AssemblyOrderInfoAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.GoodImageAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.UnfoldAndTakeUpAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorder.widget.ArriveTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.DepartCarTimeDialogFragment;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 拼装运单页面
 */
public class LAAssemblyOrderActivity extends CommonFragmentActivity {

    /** 新建拼装运单 */
    public static final int ACTION_ADD_ASSEMBLY_ORDER = 1;

    /** 编辑拼装运单 */
    public static final int ACTION_EDIT_ASSEMBLY_ORDER = 2;

    // 顶部标题区域
    private TextView titleText;
    private Button backButton;
    private Button titleRightButton;
    private Button saveButton;
    private Button saveAndSendButton;

    // 底部保存/编辑按钮区域
    private LinearLayout bottomLayout;

    // 车辆选择区域
    private TextView carDepartTimeText;
    private LinearLayout carDepartTimeLayout;
    private TextView expectCarText;
    private LinearLayout expectCarLayout;

    // 用时/到时区域
    private Button clearUseTimeButton;
    private FitWidthTextView useTimeText;
    private LinearLayout useTimeLayout;

    // 备注区域
    private TextView remarksText;
    private LinearLayout remarksLayout;

    // 列表区域
    private NoScrollListView routeList;
    private SwipeMenuListView orderList;
    private ImageView expandArrow;
    private TextView orderCountText;
    private LinearLayout orderListLayout;
    private LinearLayout addPointLayout;

    // 内容滚动容器
    private ScrollView contentScroll;

    // 合计区域
    private TextView totalGoodsText;
    private TextView totalAmountText;
    private RecyclerView assemblyFeeRecycler;
    private TextView collectFeeText;

    // 回单区域
    private TextView receiptText;

    /**
     * Holds ACTION_ADD_ASSEMBLY_ORDER or ACTION_EDIT_ASSEMBLY_ORDER, read from the "action" extra
     * with add as the default. initData is the only place that writes it, so onNewIntent keeps the
     * mode of the first launch.
     */
    private int action;
    private Button editButton;
    /**
     * The orders being combined. The adapter shares this list: onNewIntent and deletion change it
     * in place, and loadOrdersByShipping replaces the reference before setupListViews hands it to
     * the adapter.
     */
    private List<WaitLoadOrderInfo> orderInfos = new ArrayList<>();
    /**
     * The full ordered route. Index 0 is sent as the shipping point, the last index as the arrival
     * point, and everything between as passing points. The arrow buttons reorder it in place, but
     * every rebuildPassPoints clears it, so a later refreshUi discards any manual reordering.
     */
    private ArrayList<AssemblyPassPointDTO> passPoints = new ArrayList<>();
    /**
     * Kept in "yyyy-MM-dd HH:mm:ss" form by setCarDepartTime. While it is empty, validateInput
     * rejects the save.
     */
    private String carDepartTime;
    /**
     * An absolute arrival time. setArriveTime keeps it and useTimeMins mutually exclusive: setting
     * one clears the other, and at most one of them is non-empty or non-zero when the save
     * parameters are built.
     */
    private String arriveTime;
    /**
     * The car type and length, set together by showExpectCar. Only an empty length blocks a save;
     * an empty type is accepted.
     */
    private String expectCarType;
    private String expectCarLength;
    /**
     * Epoch milliseconds of the earliest parsable order depart time. 0 means no order had one.
     */
    private long earliestDepartTime;

    // 按展开状态展示的途经点
    private ArrayList<AssemblyPassPointDTO> displayPoints = new ArrayList<>();

    // 有效用时（分钟）
    private int useTimeMins;
    /**
     * One text line per pay type that appears among the orders, shown by feeAdapter in a
     * two-column grid.
     */
    private List<String> feeItems = new ArrayList<>();
    private View totalDivider;
    /**
     * Built anew by buildSaveParam on each save attempt and sent by saveOrder.
     */
    private AssemblyOrderParamDTO orderParam;
    /**
     * The saved shipment loaded in edit mode. Only loadAssemblyOrder assigns it, so it stays null
     * in add mode.
     */
    private AssemblyOrderDetailsVO details;

    private UnfoldAndTakeUpAdapter addressAdapter;
    private AssemblyOrderInfoAdapter orderInfoAdapter;
    private AssemblyFeeAdapter feeAdapter;

    // 是否从详情回填
    private boolean loadFromDetails = false;
    private RecyclerView goodImageRecycler;

    private GoodImageAdapter goodImageAdapter;
    /**
     * Created in setupGoodImages and refilled by refreshGoodsAndFees. setupListViews creates it
     * before it first calls refreshUi.
     */
    private List<String> goodImages;

    /**
     * The order guids joined with commas, rebuilt on each refreshGoodsAndFees and sent as
     * consignOrderIds.
     */
    StringBuilder consignOrderIds = new StringBuilder();

    /**
     * 1 when at least one current order has the receipt flag (or the bill flag, for needBillFlag)
     * equal to 1, otherwise 0. Both are recomputed from the orders on each refresh.
     */
    int receiptFlag = 0;
    int needBillFlag = 0;

    /**
     * The order matters. Views must be bound before initData writes titles and visibilities, and
     * bindListeners must run after initData because it attaches listeners to the adapters that
     * initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laassembly_order);

        initViews();
        initData();
        bindListeners();
    }

    /**
     * Takes the "orderInfos" extra of the new intent as the complete order list, for example after
     * orders are picked again. A missing extra leaves the list empty. Clearing loadFromDetails
     * makes the route come from these orders instead of the loaded details.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadFromDetails = false;
        List<WaitLoadOrderInfo> orderList = (List<WaitLoadOrderInfo>) getIntent()
                .getSerializableExtra("orderInfos");
        if (action == ACTION_ADD_ASSEMBLY_ORDER) {
            orderInfos.clear();
            if (orderList != null) {
                orderInfos.addAll(orderList);
            }
        } else if (action == ACTION_EDIT_ASSEMBLY_ORDER) {
            orderInfos.clear();
            if (orderList != null) {
                orderInfos.addAll(orderList);
            }
        }
        orderInfoAdapter.notifyDataSetChanged();
        refreshUi();
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Binds view fields only. Nothing here reads intent data or touches adapters.
     */
    private void initViews() {

        titleText = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveAndSendButton = (Button) findViewById(R.id.btnSaveAndSend);

        bottomLayout = findViewById(R.id.lltBottom);

        carDepartTimeText = findViewById(R.id.tvCarDepartTime);
        carDepartTimeLayout = findViewById(R.id.lltCarDepartTime);
        expectCarText = findViewById(R.id.tvExpectCar);
        expectCarLayout = findViewById(R.id.lltExpectCar);

        clearUseTimeButton = findViewById(R.id.btnClearUseTime);
        useTimeText = findViewById(R.id.tvUseTime);
        useTimeLayout = findViewById(R.id.lltUseTime);

        remarksText = findViewById(R.id.tvRemarks);
        remarksLayout = findViewById(R.id.lltRemarks);

        // 内容滚动容器
        contentScroll = findViewById(R.id.scrollContent);

        routeList = findViewById(R.id.lvRoute);
        orderList = findViewById(R.id.lvOrder);

        orderCountText = findViewById(R.id.txtOrderCount);
        orderListLayout = findViewById(R.id.lltOrderList);
        addPointLayout = findViewById(R.id.lltAddPoint);

        contentScroll = findViewById(R.id.scrollContent);
        totalGoodsText = findViewById(R.id.tvTotalGoodsInfo);
        totalAmountText = findViewById(R.id.tvTotalAmount);
        assemblyFeeRecycler = findViewById(R.id.rvAssemblyFee);
        collectFeeText = findViewById(R.id.tvTotalCollectFee);

        // 回单区域
        receiptText = findViewById(R.id.tvIsReceipt);
        editButton = findViewById(R.id.btnEdit);
        expandArrow = findViewById(R.id.imvOptionalExpandArrow);
        totalDivider = findViewById(R.id.viewTotalDivider);
        goodImageRecycler = findViewById(R.id.rcyGoodImage);


    }

    /**
     * Reads the "action", "orderInfos" and "assemblyOrderId" extras. Both modes need the three
     * adapters, so they are created before the branch.
     */
    private void initData() {
        action = getIntent().getIntExtra("action", ACTION_ADD_ASSEMBLY_ORDER);
        List<WaitLoadOrderInfo> orderList = (List<WaitLoadOrderInfo>) getIntent()
                .getSerializableExtra("orderInfos");
        String assemblyOrderId = getIntent().getStringExtra("assemblyOrderId");
        // In edit mode this list is later replaced by the orders fetched for the shipment.
        if (orderList != null) {
            orderInfos.addAll(orderList);
        }

        addressAdapter = new UnfoldAndTakeUpAdapter(this);
        orderInfoAdapter = new AssemblyOrderInfoAdapter(this);
        feeAdapter = new AssemblyFeeAdapter(this);

        // Edit mode shows only the edit button and defers setupListViews until
        // loadOrdersByShipping succeeds. Until then the lists have no adapters and goodImages is
        // not created.
        if (action == ACTION_EDIT_ASSEMBLY_ORDER) {
            titleText.setText("修改");
            editButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            saveAndSendButton.setVisibility(View.GONE);
            loadFromDetails = true;
            loadAssemblyOrder(assemblyOrderId);
        }else {
            titleText.setText("拼装");
            editButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            saveAndSendButton.setVisibility(View.VISIBLE);
            setupListViews();
        }

    }

    /**
     * Attaches the adapters, the swipe delete menu, the fee grid and the image row, then runs the
     * first refreshUi. Edit mode reaches this only after the shipment and its orders have loaded.
     */
    private void setupListViews() {
        routeList.setAdapter(addressAdapter);
        addressAdapter.setDataList(displayPoints);

        orderInfoAdapter.setDataList(orderInfos);
        orderList.setAdapter(orderInfoAdapter);
        orderList.setNoScroll(true);
        // The menu has a single delete item, so it is index 0, which is the case the menu click
        // listener handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 创建一个item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // 设置item的背景颜色
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                // 设置item宽度
                deleteItem.setWidth(DensityUtils.dip2px(activity, 90.0F));
                // 设置item的显示图标
                deleteItem.setIcon(R.drawable.icon_delete);
                // 添加一个菜单
                menu.addMenuItem(deleteItem);
            }
        };
        orderList.setMenuCreator(creator);

        feeAdapter.setDataList(feeItems);
        assemblyFeeRecycler.setAdapter(feeAdapter);
        // Two columns, so up to four fee lines fill two rows.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
        assemblyFeeRecycler.setLayoutManager(fullyGridLayoutManager);

        setupGoodImages();
        refreshUi();
    }

    /**
     * Sets up a horizontal row of goods images capped at 3 by setMaxCount. Its list is refilled by
     * refreshGoodsAndFees.
     */
    private void setupGoodImages() {
        goodImageAdapter = new GoodImageAdapter(this);
        goodImageAdapter.setMaxCount(3);
        goodImages = new ArrayList<>();
        goodImageAdapter.setDataList(goodImages);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        goodImageRecycler.setLayoutManager(layoutManager);
        goodImageRecycler.setAdapter(goodImageAdapter);
    }

    /**
     * Calls validateInput(false) so that no message pops up while restyling. Only the look
     * changes: a grey button still calls saveOrder, which checks again with messages.
     */
    private void updateButtonStyles() {
        boolean isValid = validateInput(false);
        if (isValid) {
            saveButton.setBackgroundResource(R.drawable.btn_radius_primary_style);
            saveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            saveAndSendButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            saveAndSendButton.setTextColor(getResources().getColor(R.color.white));
            editButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            editButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            saveAndSendButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveAndSendButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            editButton.setBackgroundResource(R.drawable.btn_bg_disable);
            editButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * rebuildPassPoints must run before refreshDisplayPoints, which slices passPoints.
     * updateButtonStyles runs last because it validates the fields filled in above.
     */
    private void refreshUi() {
        rebuildPassPoints();
        refreshDisplayPoints();

        orderCountText.setText("托运单总数：" + orderInfos.size() + "单");
        // In edit mode the depart time comes from the loaded details instead of the orders.
        if(action != ACTION_EDIT_ASSEMBLY_ORDER) {
            computeEarliestDepart();
        }
        // While the route still comes from details, a refresh puts the loaded car, times and
        // remarks on screen.
        if (details!=null && loadFromDetails){
            expectCarType =  details.getExpectCarType();
            expectCarLength =  details.getExpectCarLength();
            showExpectCar(expectCarType,expectCarLength);
            setCarDepartTime(details.getExpectDepartTime());
            setArriveTime(details.getExpectArriveTime(),details.getEffectiveTimeMin());
            remarksText.setText(details.getRemarks());
        }

        refreshGoodsAndFees();

        updateButtonStyles();
    }

    /**
     * 计算最早发车时间
     */
    private void computeEarliestDepart() {
        // Scans every order's expected depart time and keeps the smallest. Empty or unparsable
        // values are skipped. For orders departing at 09:00 and 08:30 on the same day, 08:30 wins.
        // In add mode each refresh writes this value over any time picked in the dialog, and when
        // no order has a time the current carDepartTime stays.
        earliestDepartTime = 0;
        for (WaitLoadOrderInfo item : orderInfos) {
            String expectDepartTime = item.getExpectDepartTime();
            if (StringUtils.isEmpty(expectDepartTime)) {
                continue;
            }
            Date departDate = StringUtils.toDate(expectDepartTime);
            if (departDate == null) {
                continue;
            }
            long current = departDate.getTime();
            // 0 doubles as the "none yet" marker, so the first parsed time is always taken.
            if (earliestDepartTime == 0 || current < earliestDepartTime) {
                earliestDepartTime = current;
            }
        }
        // 设置最早发车时间显示
        if (earliestDepartTime > 0) {
            String departTimeStr = DateUtil.convertDateFormat(new Date(earliestDepartTime),
                    "yyyy-MM-dd HH:mm:ss");
            setCarDepartTime(departTimeStr);
        }
    }

    /**
     * Recomputes the summaries shown under the order list from orderInfos. On an empty list the
     * goods text comes from BizOrderUtil, the total is 0, the collect line is hidden and the
     * receipt text shows not needed.
     */
    private void refreshGoodsAndFees() {
        totalGoodsText.setText(BizOrderUtil.generateGoodsInfoByWaitLoadOrderInfoList(orderInfos));
        goodImages.clear();
        List<String>  list= BizOrderUtil.getGoodsImagesByWaitLoadOrderInfoList(orderInfos);
        if (list!=null){
            goodImages.addAll(list);
        }
        goodImageAdapter.notifyDataSetChanged();
        // 计算运费合计
        totalAmountText.setText(computeTotalAmount());
        // 刷新付款方式列表
        refreshPayTypeFees();

        // 代收款合计
        float collectTotal = 0;
        for (WaitLoadOrderInfo item : orderInfos) {
            collectTotal += item.getCollectFee();
        }
        if (collectTotal == 0) {
            collectFeeText.setVisibility(View.GONE);
        } else {
            collectFeeText.setVisibility(View.VISIBLE);
            collectFeeText.setText("代收 " + DoubleUtil.moneyToDisplayText(collectTotal) + "元");
        }
        // 按当前运单重新汇总运单号、回单和发票标记
        consignOrderIds.setLength(0);
        receiptFlag = 0;
        needBillFlag = 0;
        for (WaitLoadOrderInfo item:orderInfos) {
            // A comma goes in only once the builder already holds text. Guids a then b give "a,b".
            if(StringUtils.isNotEmpty(consignOrderIds.toString())){
                consignOrderIds.append(",");
            }
            consignOrderIds.append(item.getConsignOrderGuid());
            if (item.getIsReceipt() == 1){
                receiptFlag = 1;
            }
            if (item.getIsNeedBill() == 1) {
                needBillFlag = 1;
            }
        }

        if (receiptFlag == 1){
            receiptText.setText("需要回单");
        }else{
            receiptText.setText("不需要回单");
        }
    }

    /**
     * Adds every order's total with DoubleUtil.doubleAdd and formats it with the 元 suffix. An
     * empty list gives the formatted 0.
     */
    private String computeTotalAmount() {
        double total = 0;
        for (WaitLoadOrderInfo item : orderInfos) {
            total = DoubleUtil.doubleAdd(total, item.getTotalAmount());
        }
        return DoubleUtil.moneyToDisplayText(total) + "元";
    }

    /**
     * Builds the fee lines in two passes. First it collects the distinct pay type ids from every
     * order's comma-separated payTypeValue. Then, for each type present, it sums that type's
     * amount over every order, not only over the orders that list the type. For example, if one
     * order uses now-pay and another uses arrive-pay, both lines appear, and the now-pay line adds
     * both orders' now-pay amounts.
     */
    private void refreshPayTypeFees() {
        feeItems.clear();
        if (orderInfos.size() > 0) {
            Set<Integer> payTypeSet = new HashSet<>();
            for (WaitLoadOrderInfo item : orderInfos) {
                String payTypeValueStr = item.getPayTypeValue();
                // The raw value goes through StringUtils.isEmptyByString before it is split.
                payTypeValueStr = StringUtils.isEmptyByString(payTypeValueStr);
                String[] payTypes = payTypeValueStr.split(",");
                for (String type : payTypes) {
                    try {
                        payTypeSet.add(Integer.parseInt(type));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // -1 marks a type that no order uses. Once a type is seen its sum starts at 0, so a
            // present type whose amounts are all 0 still shows a "0元" line.
            double nowPay = -1;
            double arrivePay = -1;
            double backPay = -1;
            double monthPay = -1;

            Iterator<Integer> iterator = payTypeSet.iterator();
            while (iterator.hasNext()) {
                Integer idValue = iterator.next();
                BizOrderPayType payType = BizOrderPayType.getEnumForId(idValue);
                switch (payType) {
                    case NowPay:
                        nowPay = 0;
                        for (WaitLoadOrderInfo orderInfo : orderInfos) {
                            nowPay = DoubleUtil.doubleAdd(nowPay, orderInfo.getNowPay());
                        }
                        break;
                    case ArrivePay:
                        arrivePay = 0;
                        for (WaitLoadOrderInfo orderInfo : orderInfos) {
                            // For arrive-pay, a positive received amount replaces the order's
                            // planned arrive-pay amount.
                            if(orderInfo.getReceiveArrivePay()>0){
                                arrivePay = DoubleUtil.doubleAdd(arrivePay, orderInfo.getReceiveArrivePay());
                            }else {
                                arrivePay = DoubleUtil.doubleAdd(arrivePay, orderInfo.getArrivePay());
                            }
                        }
                        break;
                    case BackPay:
                        backPay = 0;
                        for (WaitLoadOrderInfo orderInfo : orderInfos) {
                            backPay = DoubleUtil.doubleAdd(backPay, orderInfo.getBackPay());
                        }
                        break;
                    case MonthPay:
                        monthPay = 0;
                        for (WaitLoadOrderInfo orderInfo : orderInfos) {
                            monthPay = DoubleUtil.doubleAdd(monthPay, orderInfo.getMonthPay());
                        }
                        break;
                }
            }

            // The lines always follow the order now, arrive, back, month, whatever order the
            // HashSet iterates in.
            if (nowPay >= 0) {
                feeItems.add("现付 : " + DoubleUtil.moneyToDisplayText(nowPay) + "元");
            }
            if (arrivePay >= 0) {
                feeItems.add("到付 : " + DoubleUtil.moneyToDisplayText(arrivePay) + "元");
            }
            if (backPay >= 0) {
                feeItems.add("回付 : " + DoubleUtil.moneyToDisplayText(backPay) + "元");
            }
            if (monthPay >= 0) {
                feeItems.add("月结 : " + DoubleUtil.moneyToDisplayText(monthPay) + "元");
            }

        }
        // Runs even when no orders are left, so the grid empties.
        feeAdapter.notifyDataSetChanged();
    }

    /**
     * 重建途经点列表
     */
    private void rebuildPassPoints() {
        // Outside details mode, each order adds its start point, its own passing points and then
        // its end point. Orders A with one passing point and B with none give [A start, A pass, A
        // end, B start, B end], five points. The passing point objects belong to the order and get
        // the order's guid written into them.
        passPoints.clear();
        // In edit mode the route comes from the loaded details until onNewIntent or an order
        // deletion clears loadFromDetails. After that it is rebuilt from the orders.
        if (loadFromDetails) {
            buildPassPointsFromDetails(); // 从详情构造
        } else {
            for (int i = 0; i < orderInfos.size(); i++) {
                WaitLoadOrderInfo orderInfo = orderInfos.get(i);
                AssemblyPassPointDTO startPoint = createStartPoint(orderInfo);
                passPoints.add(startPoint);
                if (orderInfo != null && orderInfo.getPassingPointVo() != null) {
                    List<AssemblyPassPointDTO> passingPoints = orderInfo.getPassingPointVo();
                    if (passingPoints != null) {
                        for (AssemblyPassPointDTO item: passingPoints
                             ) {
                            item.setConsignOrderId(orderInfo.getConsignOrderGuid());
                        }
                        passPoints.addAll(passingPoints);
                    }

                }
                AssemblyPassPointDTO endPoint = createEndPoint(orderInfo);
                passPoints.add(endPoint);
            }
        }

    }

    /**
     * Rebuilds the saved route: a start point from the shipment's shipping fields, then
     * getPointList in its given order, then an end point from the arrival fields. With no details,
     * passPoints stays empty. The start point gets attribute 1 and the end point 2, the same
     * values that createStartPoint and createEndPoint use.
     */
    private void buildPassPointsFromDetails() {
        if (details != null) {
            // 起点
            AssemblyPassPointDTO start = new AssemblyPassPointDTO();
            start.setCompany(details.getShippingPointName());
            start.setContact(details.getShippingPointContact());
            start.setPhoneCall(details.getShippingPointCall());
            start.setOriginAddress(details.getOriginAddress());
            start.setOriginatingSite(details.getOriginatingSite());
            start.setOriginCode(details.getOriginCode());
            // Coordinates are stored as strings built by concatenation with an empty string.
            start.setSendlat(details.getSendlat() + "");
            start.setSendlng(details.getSendlng() + "");
            start.setPassingPointId(details.getShippingPointId());
            start.setConsignOrderId(details.getLogisticsConsignOrderId());
            start.setSource("1");
            start.setPointType(PointType.START.getValue());
            start.setPointAttr(1);
            passPoints.add(start);

            // 途经点
            if (details.getPointList() != null) {
                for (OrderPoint pointVo : details.getPointList()) {
                    AssemblyPassPointDTO point = new AssemblyPassPointDTO();
                    point.setCompany(pointVo.getCompany());
                    point.setContact(pointVo.getContact());
                    point.setPhoneCall(pointVo.getPhoneCall());
                    point.setOriginAddress(pointVo.getOriginAddress());
                    point.setOriginatingSite(pointVo.getOriginatingSite());
                    point.setOriginCode(pointVo.getOriginCode());
                    point.setSendlat(pointVo.getSendlat() + "");
                    point.setSendlng(pointVo.getSendlng() + "");
                    point.setSource("1");
                    point.setPointType(pointVo.getPointType());
                    point.setPointAttr(pointVo.getPointAttr());
                    point.setSort(pointVo.getSort());
                    point.setPassingPointId(pointVo.getPassingPointId());
                    point.setConsignOrderId(pointVo.getConsignOrderId());
                    passPoints.add(point);
                }
            }

            // 终点
            AssemblyPassPointDTO end = new AssemblyPassPointDTO();
            end.setCompany(details.getArrivalPointName());
            end.setContact(details.getArrivalPointContact());
            end.setPhoneCall(details.getArrivalPointCall());
            end.setOriginAddress(details.getDestinationAddress());
            end.setOriginatingSite(details.getDestination());
            end.setOriginCode(details.getDestinationCode());
            end.setSendlat(details.getDeslat() + "");
            end.setSendlng(details.getDeslng() + "");
            end.setSource("1");
            end.setPointType(PointType.END.getValue());
            end.setPassingPointId(details.getArrivalPointId());
            end.setPointAttr(2);
            end.setConsignOrderId(details.getArrivalConsignOrderId());
            passPoints.add(end);
        }

    }

    /**
     * 依据展开态刷新展示的途经点集合
     */
    private void refreshDisplayPoints() {
        // With more than four points the adapter is told to show its expand toggle. While
        // collapsed, only the first three points and the last are shown. For six points collapsed,
        // indices 0, 1 and 2 are added, 3 and 4 are skipped, and 5 is added because it is last.
        // With four points or fewer, or when expanded, every point is shown.
        displayPoints.clear();
        if (passPoints.size() > 4) {
            addressAdapter.setShowImvAddressListExpanded(true);
        } else {
            addressAdapter.setShowImvAddressListExpanded(false);
        }
        boolean expanded = addressAdapter.isAddressListExpanded();
        for (int i = 0; i < passPoints.size(); i++) {
            if (passPoints.size() > 4 && !expanded && displayPoints.size() == 3
                    && i != passPoints.size() - 1) {
                continue;
            }
            displayPoints.add(passPoints.get(i));
        }
        addressAdapter.notifyDataSetChanged();

    }

    /**
     * Wires the buttons, the route arrows, the order row taps and the swipe delete gestures. The
     * adapters must already exist.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder(false);
            }
        });
        saveAndSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder(true);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrder(false);
            }
        });

        // Clears both the duration and the absolute arrival time, so the save sends neither.
        clearUseTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useTimeText.setText("");
                clearUseTimeButton.setVisibility(View.GONE);
                useTimeMins = 0;
                arriveTime = "";
                updateButtonStyles();
            }
        });

        // Shows or hides the order list, the add row and the divider together, and flips the arrow
        // image to match.
        orderListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderList.getVisibility() == View.VISIBLE) {
                    orderList.setVisibility(View.GONE);
                    addPointLayout.setVisibility(View.GONE);
                    totalDivider.setVisibility(View.GONE);
                    expandArrow.setBackgroundResource(R.drawable.btn_bottomitem);
                } else {
                    orderList.setVisibility(View.VISIBLE);
                    addPointLayout.setVisibility(View.VISIBLE);
                    totalDivider.setVisibility(View.VISIBLE);
                    expandArrow.setBackgroundResource(R.drawable.btn_topitem);
                }
            }
        });

        addressAdapter.setOnItemClickListener(new UnfoldAndTakeUpAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the tapped row to its index in passPoints. Collapsed with six points, shown
                // row 3 is the last point, index 5.
                position = passPoints.indexOf(displayPoints.get(position));
                int id = view.getId();
                // The down arrow swaps this point with the one before it, and the up arrow swaps
                // it with the one after. Position is mapped from the shown row to its index in
                // passPoints.
                // Both branches refuse a swap that would leave a point whose attribute is not the
                // start value at the head, or a point with the start value at the tail.
                if (id == R.id.imvSwitchBottom) {
                    // Example: on route [S1, E1, S2, E2], the down arrow on E1 (index 1) would
                    // move E1 to the head, so it is refused with a message. The down arrow on S2
                    // (index 2) swaps it with E1 and gives [S1, S2, E1, E2].
                    int tempIndex = position - 1;
                    if (tempIndex == 0
                            && passPoints.get(position).getPointAttr() != PointType.START
                            .getValue()) {
                        showMessage("第一个必须为装货点哦！");
                    } else if (position == (passPoints.size() - 1)
                            && passPoints.get(tempIndex).getPointAttr() == PointType.START
                                    .getValue()) {
                        showMessage("最后一个必须为卸货点哦！");
                    } else {
                        // Only the shown subset is refreshed. Nothing else reads the new order
                        // until the next save.
                        Collections.swap(passPoints, position, tempIndex);
                        refreshDisplayPoints();
                    }
                } else if (id == R.id.imvSwitchTop) {
                    // Example: on [S1, S2, E1, E2], the up arrow on E1 (index 2) is allowed
                    // because E1 is not a start point, and gives [S1, S2, E2, E1]. The up arrow on
                    // S1 (index 0) is allowed because S2 is a start point.
                    if (position == 0
                            && passPoints.get(position + 1).getPointAttr() != PointType.START
                                    .getValue()) {
                        showMessage("第一个必须为装货点哦！");
                    } else if ((position + 1) == (passPoints.size() - 1)
                            && passPoints.get(position).getPointAttr() == PointType.START
                                    .getValue()) {
                        showMessage("最后一个必须为卸货点哦！");
                    } else {
                        Collections.swap(passPoints, position, position + 1);
                        refreshDisplayPoints();
                    }
                }
            }

            @Override
            public void onAddressListExpandedClick(boolean isExpanded) {
                // The adapter has already toggled its own state, and refreshDisplayPoints reads it
                // back through isAddressListExpanded.
                refreshDisplayPoints();
            }
        });

        orderInfoAdapter.setOnItemClickListener(new AssemblyOrderInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String consignOrderId) {
                // A tap on an order opens that consignment order's details by its id.
                AppRouterTool.goToOrderDetailsByConsignId(activity, consignOrderId);

            }
        });

        orderList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // A delete is accepted only while more than two orders remain, so at least
                        // two are always kept. The route is then rebuilt from the remaining
                        // orders, which drops any manual reordering and any route taken from the
                        // loaded details.
                        if (orderInfos != null && orderInfos.size() > 2) {
                            orderInfos.remove(position);
                            loadFromDetails = false;
                            refreshUi();
                            addressAdapter.notifyDataSetChanged();
                            orderInfoAdapter.setSwipeDelete(false);
                            orderInfoAdapter.notifyDataSetChanged();
                        } else {
                            showMessage("至少保留2条运单");
                        }
                        break;
                }
                return false;
            }
        });

        orderList.setOnMenuSmoothCloseListener(new SwipeMenuListView.OnMenuSmoothCloseListener() {
            @Override
            public void onMenuSmoothClose() {
                // After 350 ms the adapter leaves swipe-delete mode and redraws.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderInfoAdapter.setSwipeDelete(false);
                        orderInfoAdapter.notifyDataSetChanged();
                    }
                }, 350);
            }
        });

        orderList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // While a row is being swiped, contentScroll is asked not to intercept touches, so
                // vertical scrolling does not take over the horizontal swipe.
                setScrollTouchable(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setScrollTouchable(true);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 350 ms the swipe-delete mode ends only if no menu is open, so a
                        // row left open keeps its delete state.
                        if (!orderList.isMenuOpen()) {
                            orderInfoAdapter.setSwipeDelete(false);
                            orderInfoAdapter.notifyDataSetChanged();
                        }
                    }
                }, 350);
            }
        });

        orderList.setOnHorizontalSwipeListener(new SwipeMenuListView.OnHorizontalSwipeListener() {
            @Override
            public void onHorizontalSwipe(boolean isOpen) {
                // Only opening sets swipe-delete mode. The close and swipe-end listeners clear it.
                if (isOpen) {
                    orderInfoAdapter.setSwipeDelete(true);
                    orderInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The system back key goes through the same confirmation as the title back button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Confirming finishes the screen and drops every unsaved change. Cancelling keeps the screen
     * open.
     */
    private void showExitDialog() {

        CommonDialog dialog = new CommonDialog(this);
        dialog.setContentText("当前编辑未保存，确认取消?");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Passing false blocks interception by contentScroll. Passing true allows it again.
     */
    private void setScrollTouchable(boolean touchable) {
        contentScroll.requestDisallowInterceptTouchEvent(!touchable);

    }

    /**
     * Opens order selection with the current orders. Edit mode uses the general selector with mode
     * 3.
     */
    public void onClickLltAddPoint(View v) {
        if (action == ACTION_ADD_ASSEMBLY_ORDER){
            AppRouterTool.goToAssemblySelectForAddAssemblyOrder(this,orderInfos);
        }else if(action == ACTION_EDIT_ASSEMBLY_ORDER){
            //修改拼装单添加运单
            AppRouterTool.goToAssemblySelect(this,3,orderInfos);
        }
    }

    /**
     * The dialog opens preset to the current depart time, or with an empty string when none is
     * set. On confirm the buttons are restyled, because the depart time is one of the checked
     * fields.
     */
    public void onClickLltCarDepartTime(View v) {
        DepartCarTimeDialogFragment departCarTimeDialogFragment;
        if (StringUtils.isNotEmpty(carDepartTime)) {
            departCarTimeDialogFragment = DepartCarTimeDialogFragment.newInstance(carDepartTime);
        } else {
            departCarTimeDialogFragment = DepartCarTimeDialogFragment.newInstance("");
        }
        departCarTimeDialogFragment
                .setConfirmListener(new DepartCarTimeDialogFragment.ConfirmListener() {
                    @Override
                    public void confirm(String dateStr) {
                        setCarDepartTime(dateStr);
                        updateButtonStyles();
                    }
                });
        departCarTimeDialogFragment.show(getSupportFragmentManager(), "CarDepartTime");
    }

    /**
     * 设置用车时间
     * @param departTime 用车时间
     */
    private void setCarDepartTime(String departTime) {
        // Normalises the given text to "yyyy-MM-dd HH:mm:ss" for saving and shows it as
        // "yyyy年MM月dd日 HH:mm". Both steps depend on DateUtil parsing the input.
        carDepartTime = DateUtil.convertDateFormat(departTime, "yyyy-MM-dd HH:mm:ss");
        carDepartTimeText.setText(DateUtil.convertDateFormat(carDepartTime, "yyyy年MM月dd日 HH:mm"));
    }

    /**
     * The picker starts from the current type and length and returns them in the "carType" and
     * "carLength" extras.
     */
    public void onClickLltExpectCar(View v) {
        AppRouterTool.goToExpectCar(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent result) {
                String carTypeName = result.getStringExtra("carType");
                String carlengthName = result.getStringExtra("carLength");
                showExpectCar(carTypeName, carlengthName);
            }
        }, expectCarType, expectCarLength);
    }

    /**
     * 显示车型车长
     *
     * @param carType
     * @param carLength
     */
    private void showExpectCar(String carType, String carLength) {
        // Label rules: type and length give "type length", a length alone gives the length, and
        // with no length the type is shown as it is. The fields are stored first, so the restyle
        // sees the new values.
        expectCarType = carType;
        expectCarLength = carLength;

        if (StringUtils.isNotEmpty(carLength)) {
            if (StringUtils.isNotEmpty(carType)) {
                carType = carType + " " + carLength;
            } else {
                carType = carLength;
            }
        }
        expectCarText.setText(carType);
        updateButtonStyles();
    }

    /**
     * Opens the dialog in duration mode when minutes are set, otherwise in arrival mode preset to
     * arriveTime. The confirm callback keeps only one of the two, and unlike the other pickers it
     * does not restyle the buttons.
     */
    public void onClickLltUseTime(View v) {

        ArriveTimeDialogFragment.ArriveTimeInfo arriveTimeInfo = new ArriveTimeDialogFragment.ArriveTimeInfo();
        if (useTimeMins != 0) {
            arriveTimeInfo.setCheckedArrive(false);
            arriveTimeInfo.setUseTimeInfo(new EnRouteTimeInfo(useTimeMins));
        } else {
            arriveTimeInfo.setCheckedArrive(true);
            arriveTimeInfo.setArriveTime(arriveTime);
        }
        ArriveTimeDialogFragment dialogFragment = ArriveTimeDialogFragment
                .newInstance(arriveTimeInfo);
        dialogFragment.setConfirmListener(new ArriveTimeDialogFragment.ConfirmListener() {
            @Override
            public void confirm(ArriveTimeDialogFragment.ArriveTimeInfo arriveTimeInfo) {
                if (arriveTimeInfo.isCheckedArrive()) {
                    setArriveTime(arriveTimeInfo.getArriveTime(), 0);
                } else {
                    setArriveTime("", arriveTimeInfo.getUseTimeInfo().getAllMins());
                }
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "CarArriveTime");
    }

    /**
     * 显示到达时间
     *
     * @param arriveTime
     * @param effectiveMins
     */
    private void setArriveTime(String arriveTime, int effectiveMins) {
        // A zero effectiveMins selects absolute-time mode. Otherwise the minutes become hours and
        // minutes: 135 gives "2小时15分钟", 120 gives "2小时" and 45 gives "45分钟". The clear button is
        // shown only while the resulting text is non-empty.
        if (effectiveMins == 0) {
            this.arriveTime = arriveTime;
            useTimeMins = 0;
            useTimeText
                    .setText(DateUtil.convertDateFormat(this.arriveTime, "yyyy年MM月dd日 HH:mm"));
        } else {
            this.arriveTime = "";
            useTimeMins = effectiveMins;

            int hour = effectiveMins / 60;
            int min = effectiveMins % 60;
            String timeText = "";
            if (hour != 0) {
                timeText = hour + "小时";
            }

            if (min != 0) {
                timeText = timeText + min + "分钟";
            }
            useTimeText.setText(timeText);
        }

        if (StringUtils.isNotEmpty(useTimeText.getText())) {
            clearUseTimeButton.setVisibility(View.VISIBLE);
        } else {
            clearUseTimeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the remark editor with the current text and a 200 limit, and writes the result back to
     * remarksText, which buildSaveParam reads.
     */
    public void onClickLltRemarks(View v) {
        // 调用RemarkDialog，显示出自定义的dialog
        RemarkDialog remarkDialog = new RemarkDialog(this, remarksText.getText().toString(), 200);
        remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
            /**
             * 回调，获取到dialog中的当前备注信息，然后显示
             */
            @Override
            public void remarkMsg(String remarkMsg) {
                remarksText.setText(remarkMsg);
                remarksText.requestLayout();
            }
        });
        remarkDialog.show();
    }

    /**
     * 保存运单
     * @param isDirectShip 是否直接发单
     */
    private void saveOrder(final boolean isDirectShip) {
        // Validates with messages, builds orderParam and sends it. On success, a new order saved
        // without sending returns to the business order main screen, and every other case goes to
        // the assembly order list. An event is posted 100 ms later: code 14 with the returned guid
        // when sending directly, code 15 otherwise. The screen then finishes.
        boolean isValid = validateInput(true);
        if (isValid) {
            buildSaveParam();
            getLoadDialog().show();
            RetrofitManager.createBizOrderService()
                    .saveAssemblyOrder(orderParam).enqueue(new MegatronCallback<String>(this) {

                @Override
                public void onSuccess(TormevikBase<String> tormevikBase) {

                    if (action == ACTION_ADD_ASSEMBLY_ORDER && !isDirectShip){
                        AppRouterTool.goToBizOrderMain(activity);
                    }else {
                        AppRouterTool.goToAssemblyOrderMain(activity);
                    }

                    final String shippingGuid = tormevikBase.getData();
                    if (isDirectShip){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BizOrderBtnOperateEvent(14, shippingGuid));
                            }
                        },100);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BizOrderBtnOperateEvent(15));
                            }
                        },100);
                    }
                    finish();
                    showMessage("保存成功");
                }

                @Override
                public void onFailure(TormevikBase<String> tormevikBase) {
                    showMessage(tormevikBase.getMessage());
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    getLoadDialog().dismiss();
                }
            });
        }

    }

    /**
     * Type 5 is set on every save, and the guid only in edit mode. The first route point fills the
     * shipping fields and the last fills the arrival fields. With fewer than two points only the
     * type, guid and user ids are set.
     */
    private void buildSaveParam() {
        orderParam = new AssemblyOrderParamDTO();
        orderParam.setType(5);
        if (action == ACTION_EDIT_ASSEMBLY_ORDER) {
            orderParam.setGuid(details.getGuid());
        }
        orderParam.setBaseEntId(PreferUtils.getEntId(this));
        orderParam.setBaseUserId(PreferUtils.getPersonID(this));

        // 设置起始点、结束点
        if (passPoints != null && passPoints.size() >= 2) {
            AssemblyPassPointDTO shippingPassPoint = passPoints.get(0);
            AssemblyPassPointDTO arrivalPassPoint = passPoints.get(passPoints.size() - 1);
            if (shippingPassPoint != null) {
                orderParam.setShippingPointContact(shippingPassPoint.getContact());
                orderParam.setShippingPointCall(shippingPassPoint.getPhoneCall());
                orderParam.setOriginAddress(shippingPassPoint.getOriginAddress());
                orderParam.setOriginatingSite(shippingPassPoint.getOriginatingSite());
                orderParam.setOriginCode(shippingPassPoint.getOriginCode());
                orderParam.setShippingPointName(shippingPassPoint.getCompany());
                orderParam.setSendlat(shippingPassPoint.getSendlat() + "");
                orderParam.setSendlng(shippingPassPoint.getSendlng() + "");
                orderParam.setLogisticsConsignOrderId(shippingPassPoint.getConsignOrderId());
            }
            if (arrivalPassPoint != null) {
                orderParam.setArrivalPointContact(arrivalPassPoint.getContact());
                orderParam.setArrivalPointCall(arrivalPassPoint.getPhoneCall());
                orderParam.setDestinationAddress(arrivalPassPoint.getOriginAddress());
                orderParam.setDestination(arrivalPassPoint.getOriginatingSite());
                orderParam.setDestinationCode(arrivalPassPoint.getOriginCode());
                orderParam.setArrivalPointName(arrivalPassPoint.getCompany());
                orderParam.setDeslat(arrivalPassPoint.getSendlat() + "");
                orderParam.setDeslng(arrivalPassPoint.getSendlng() + "");
                orderParam.setArrivalConsignOrderId(arrivalPassPoint.getConsignOrderId());
            }

            //回单和需发票
            orderParam.setIsNeedBill(needBillFlag);
            orderParam.setIsReceipt(receiptFlag);
            orderParam.setConsignOrderIds(consignOrderIds.toString());
            // 设置途经点
            List<AssemblyPassPointDTO> passingPoints = new ArrayList<>();
            // The middle points become passing points with sort equal to their route index. For
            // five points, indices 1 to 3 get sorts 1, 2 and 3. The attribute follows the point
            // type: start gives 1, end gives 2, and an unset 0 becomes 2. These writes change the
            // passPoints objects themselves.
            for (int i = 1; i < passPoints.size() - 1; i++) {
                AssemblyPassPointDTO pass = passPoints.get(i);
                pass.setSort(i);
                if (pass.getPointType() == PointType.START.getValue()) {
                    pass.setPointAttr(1);
                } else if (pass.getPointType() == PointType.END.getValue()) {
                    pass.setPointAttr(2);
                }else if (pass.getPointAttr() == 0){
                    pass.setPointAttr(2);
                }
                passingPoints.add(pass);
            }
            orderParam.setPassingPointDTOs(passingPoints);
            orderParam.setExpectCarType(expectCarType); // 车型
            orderParam.setExpectCarLength(expectCarLength); // 车长
            orderParam.setRemarks(remarksText.getText().toString()); // 备注
            orderParam.setCarDepartTime(carDepartTime); // 期望发车时间
            orderParam.setCarArriveTime(arriveTime); // 期望到达时间
            orderParam.setEffectiveTimeMin("" + useTimeMins); // 用车时长
        }
    }

    /**
     * Builds the order's loading point from its sender and origin fields, with attribute 1 and the
     * order's guid.
     */
    @NonNull
    private AssemblyPassPointDTO createStartPoint(WaitLoadOrderInfo orderInfo) {
        AssemblyPassPointDTO start = new AssemblyPassPointDTO();
        start.setCompany(orderInfo.getSendEntName());
        start.setContact(orderInfo.getSendEntPersonName());
        start.setPhoneCall(orderInfo.getSendEntPersonMobile());
        start.setOriginAddress(orderInfo.getOriginatAddress());
        start.setOriginatingSite(orderInfo.getOriginatCity());
        start.setOriginCode(orderInfo.getOriginatCityCode());
        start.setSendlat(orderInfo.getOriginatLat() + "");
        start.setSendlng(orderInfo.getOriginatLng() + "");
        start.setSource("1");
        start.setPointType(PointType.START.getValue());
        start.setPointAttr(1);
        start.setConsignOrderId(orderInfo.getConsignOrderGuid());
        return start;
    }

    /**
     * Builds the order's unloading point from its receiver and destination fields, with attribute
     * 2 and the order's guid.
     */
    @NonNull
    private AssemblyPassPointDTO createEndPoint(WaitLoadOrderInfo orderInfo) {
        AssemblyPassPointDTO end = new AssemblyPassPointDTO();
        end.setCompany(orderInfo.getRecieveEntName());
        end.setContact(orderInfo.getRecieveEntPersonName());
        end.setPhoneCall(orderInfo.getRecieveEntPersonMobile());
        end.setOriginAddress(orderInfo.getDestinationAddress());
        end.setOriginatingSite(orderInfo.getDestinationCity());
        end.setOriginCode(orderInfo.getDestinationCityCode());
        end.setSendlat(orderInfo.getDestinationLat() + "");
        end.setSendlng(orderInfo.getDestinationLng() + "");
        end.setSource("1");
        end.setPointType(PointType.END.getValue());
        end.setPointAttr(2);
        end.setConsignOrderId(orderInfo.getConsignOrderGuid());
        return end;
    }

    /**
     * The first step of edit loading. On success with data, details is stored and the shipment's
     * orders are requested next. On failure or null data, the lists are never set up.
     */
    private void loadAssemblyOrder(String shippingId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getShippingInfo(shippingId)
                .enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(this) {

            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> tormevikBase) {
                details = tormevikBase.getData();
                if (details != null) {
                    loadOrdersByShipping(details.getGuid());// 加载运单
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Replaces orderInfos with the fetched list and calls setupListViews. Because loadFromDetails
     * is still true, that first refresh takes the route, car, times and remarks from details.
     */
    private void loadOrdersByShipping(String details) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .findOrderByShipping(details)
                .enqueue(new MegatronCallback<List<WaitLoadOrderInfo>>(this) {

            @Override
            public void onSuccess(TormevikBase<List<WaitLoadOrderInfo>> tormevikBase) {
                List<WaitLoadOrderInfo> dataInfo = tormevikBase.getData();
                if (dataInfo != null) {
                    orderInfos = dataInfo;
                    setupListViews();
                }

            }

            @Override
            public void onFailure(TormevikBase<List<WaitLoadOrderInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 保存数据是否校验成功，校验不成功则显示提示
     */
    private boolean validateInput(boolean isShowTip) {

        // A return of false comes only from an empty depart time, an arrive time before the
        // depart time or an empty car length, and car type may be empty. Passing false checks without messages, which is how the buttons get
        // styled.
        if (StringUtils.isEmpty(carDepartTime)) {
            if (isShowTip) {
                showMessage("请选择用车时间");
            }
            return false;
        }

        // The arrival time is compared only when it is set, so a duration is never checked against
        // the depart time.
        if (StringUtils.isNotEmpty(arriveTime)) {
            if (isArriveTimeInvalid()) {
                if (isShowTip) {
                    showMessage("到达时间不能小于用车时间");
                }
                return false;
            }
        }

        if (StringUtils.isEmpty(expectCarLength)) {
            if (isShowTip) {
                showMessage("请选择期望车辆");
            }
            return false;
        }

        return true;
    }

    /**
     * Returns true only when both times parse and DateUtil.secondsBetween(arrive, depart) is
     * negative. If either time fails to parse, the arrival is treated as valid.
     */
    private boolean isArriveTimeInvalid() {

        Date DepartTime = DateUtil.strToDate(carDepartTime);
        Date arriveTimeDate = DateUtil.strToDate(arriveTime);
        if (DepartTime != null && arriveTimeDate != null) {
            long duration = DateUtil.secondsBetween(arriveTimeDate, DepartTime);
            if (duration < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes at once, without the exit confirmation used by the back button and the back key.
     */
    public void btnBarBack_Click(View switchView) {
        finish();
    }
}
