/*
 * Shows one shipper inquiry-price document, looked up by its id, and runs the actions allowed on
 * it. onCreate binds the views, reads the id, starts the asynchronous details request and loads
 * the button-authority list. When the request succeeds, showDetails fills every section, checks
 * menu authority and decides which bottom buttons are shown. While the document is in the INQUIRY
 * state and its deadline is still ahead, a broadcast receiver updates the countdown text on each
 * "action.countdown" broadcast and requests the details again once the deadline has passed.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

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

import com.amap.api.services.core.LatLonPoint;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizGoodsDetailAdapter;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 货主询价单详情
 */
public class BizGoodsInquiryPriceDetailsActivity extends CommonActivity {

    private Button backButton;
    private TextView titleText;
    private TextView stateText;
    private TextView numberText;
    private TextView countDownText;
    private TextView quotedCountText;
    private LinearLayout quotedCountLayout;
    private TextView orderNumberText;
    private LinearLayout orderLayout;
    private ImageView orderArrowImage;
    private TextView expectMileageText;
    private RecyclerView pointsRecycler;
    private RecyclerView goodsRecycler;
    private TextView useCarTimeText;
    private TextView useCarText;
    private TextView receiptText;
    private TextView consignmentFeeText;
    private Button cancelButton;
    private Button sendButton;
    private Button showAgainButton;
    private LinearLayout buttonLayout;
    private TextView arriveTimeText;
    private LinearLayout arriveTimeLayout;
    private TextView agingText;
    private LinearLayout agingLayout;
    private TextView remarkText;
    private LinearLayout remarkLayout;

    /**
     * Null until requestDetails succeeds; it also stays null if the response carries no data. Most
     * click handlers check it before use, and a later request replaces it.
     */
    private InquiryPriceOrderDetailsInfo details; // 单据详情对象
    /**
     * Read once in initData. It is the key for the details, cancel, countdown and distance calls,
     * and it is passed to every routed screen.
     */
    private String inquiryPriceId;
    /**
     * Loaded in initData and read by handleButtonsAuthority each time details are shown; it is not
     * reloaded when the details are requested again.
     */
    private List<EntMenuButtonAuthority> authorityButtons; // 按钮权限列表
    /**
     * Deadline in epoch milliseconds. It is written only when the deadline string parses, so an
     * unparseable deadline leaves the previous value, which starts at 0.
     */
    private long endTime;
    /**
     * Non-null exactly while registered. updateCountDown registers it once and unregisters it when
     * the deadline passes, and onDestroy unregisters it if it is still set.
     */
    private BroadcastReceiver countdownReceiver; // 倒计时广播接收器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_goods_inquriy_price_details);

        // Views must be bound before initData, which writes the title and starts the request whose
        // callback fills these views; listeners come last and read details only when clicked.
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tevtitle);
        stateText = (TextView) findViewById(R.id.tvState);
        numberText = (TextView) findViewById(R.id.tvNumber);
        countDownText = (TextView) findViewById(R.id.tvCountDown);
        quotedCountText = (TextView) findViewById(R.id.tvQuotedPriceCount);
        quotedCountLayout = (LinearLayout) findViewById(R.id.lltQuotedPriceCount);
        orderNumberText = (TextView) findViewById(R.id.tvOrderNumber);
        orderLayout = (LinearLayout) findViewById(R.id.lltOrder);
        orderArrowImage = (ImageView) findViewById(R.id.imvOrderRightArrow);
        expectMileageText = (TextView) findViewById(R.id.tvExpectsMileage);
        pointsRecycler = (RecyclerView) findViewById(R.id.rcyPoints);
        goodsRecycler = (RecyclerView) findViewById(R.id.rcyGoods);
        useCarTimeText = (TextView) findViewById(R.id.tvUseCarTime);
        useCarText = (TextView) findViewById(R.id.tvUseCar);
        receiptText = (TextView) findViewById(R.id.tvReceiptInfo);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        sendButton = (Button) findViewById(R.id.btnSend);
        showAgainButton = (Button) findViewById(R.id.btnShowAgain);
        buttonLayout = (LinearLayout) findViewById(R.id.lltButton);
        arriveTimeText = (TextView) findViewById(R.id.tvArriveTime);
        arriveTimeLayout = (LinearLayout) findViewById(R.id.lltArriveTime);
        agingText = (TextView) findViewById(R.id.tvAging);
        agingLayout = (LinearLayout) findViewById(R.id.lltAging);
        remarkText = (TextView) findViewById(R.id.tvRemark);
        remarkLayout = (LinearLayout) findViewById(R.id.lltRemark);
        consignmentFeeText = (TextView)findViewById(R.id.tvConsignmentFee);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        titleText.setText("询价单详情");

        // A launch by URI takes precedence: the id comes from its "inquiryPriceId" query
        // parameter, otherwise from the intent extra with the same key. If neither is present, the
        // id stays null and is passed on unchanged.
        Uri data = getIntent().getData();
        if (data != null) {
            inquiryPriceId = data.getQueryParameter("inquiryPriceId");
        } else {
            inquiryPriceId = getIntent().getStringExtra("inquiryPriceId");
        }

        // The request is asynchronous, so the detail views stay empty until its success callback
        // calls showDetails.
        requestDetails();

        queryButtonsAuthority();
    }

    /**
     * 初始化监听器
     */
    private void bindListeners() {
        // Back only closes the screen; it sends no refresh event, unlike a successful cancel.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the quotes received for this inquiry; the carrier or driver screen is chosen by
        // the quoted-price type, and any other type does nothing.
        quotedCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details != null) {
                    InquiryPriceType type = InquiryPriceType.getEnumForId(details.getQuotedPriceType());
                    if (type == InquiryPriceType.CARRIER) {
                        AppRouterTool.goToOrderSelectInquiryPriceCarrier(activity, inquiryPriceId);
                    } else if (type == InquiryPriceType.DRIVER) {
                        AppRouterTool.goToOrderSelectInquiryPriceDriver(activity, inquiryPriceId);
                    }
                }
            }
        });

        // 跳转至订单详情
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details != null) {
                    // Navigation to the linked order works only while the status equals INQUIRY,
                    // which matches showDetails showing the arrow only in that state; in any other
                    // state the tap is ignored even though the row may be visible.
                    if (details.getStatus() != InquiryPriceState.INQUIRY.getVal()) {
                        return;
                    }

                    AppRouterTool.goToXJToBizGoodsOrderDetails(activity,details.getRelationOrderGuid());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    // The cancel request is sent only after the user confirms in the dialog.
                    showCancelDialog();
                }
            }
        });

        // 推送单据
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing happens only in the real-name check's success callback, and details is
                // checked again there because it is read when the callback runs.
                RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
                    @Override
                    public void onRolePermissionSuccess() {
                        if (details != null) {
                            InquiryPriceType type = InquiryPriceType.getEnumForId(details.getQuotedPriceType());
                            if (type == InquiryPriceType.CARRIER) {
                                AppRouterTool.goToOrderSelectInquiryPriceCarrier(activity,
                                        inquiryPriceId, details.getRelationOrderGuid(), 3, false);
                            } else if (type == InquiryPriceType.DRIVER) {
                                AppRouterTool.goToOrderSelectInquiryPriceDriver(activity, inquiryPriceId, details.getRelationOrderGuid(), 2);
                            }
                        }
                    }
                });
            }
        });

        // 再次询价
        showAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (details != null) {
                    // Starts target selection for a new inquiry, passing the linked order guid,
                    // this inquiry's guid and the related order type.
                    AppRouterTool.goToSelectInquiryTargetActivity(activity, details.getRelationOrderGuid()
                            , details.getGuid(), details.getRelationOrderType(), 2);
                }
            }
        });
    }

    /**
     * 查询单据详情
     */
    private void requestDetails() {
        // The loader is dismissed in the callback's onFinish, so it closes after either success or
        // failure.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .inquiryPriceOwnerDetails(inquiryPriceId)
                .enqueue(new MegatronCallback<InquiryPriceOrderDetailsInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<InquiryPriceOrderDetailsInfo> responseInfo) {
                // This also runs after the countdown expires, so a refresh overwrites details and
                // shows the new status. A null payload leaves the views as they were.
                details = responseInfo.getData();

                if (details != null) {
                    showDetails();
                }
            }

            @Override
            public void onFailure(TormevikBase<InquiryPriceOrderDetailsInfo> responseInfo) {
                // The server's message is shown as is; the screen keeps whatever it showed before.
                showMessage(responseInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 弹出取消询价单提示框
     */
    private void showCancelDialog() {
        new CommonDialog(activity).setContentText("确定取消此单询价？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        cancelInquiryPrice();
                    }
                })
                .show();
    }

    /**
     * 取消询价单
     */
    private void cancelInquiryPrice() {
        // This callback has no onFinish override, so failure dismisses the loader itself, while
        // success closes the whole screen.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .celXj(inquiryPriceId)
                .enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> responseInfo) {
                showMessage("取消成功");
                // Posts a refresh event so subscribers to BizGoodsInquiryPricelistRefreshEvent can
                // reload before this screen finishes.
                EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<Void> responseInfo) {
                showMessage(responseInfo.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 初始化单据详情界面
     */
    private void showDetails() {
        // The menu-authority check runs before any view is filled. It may show a no-authority
        // dialog, but rendering continues after it.
        InquiryPriceState state = InquiryPriceState.getEnumForId(details.getStatus());
        checkMenuAuthority(state);

        stateText.setText(state.getStrVal());
        numberText.setText(String.format("(询价单号%s)", details.getNumber()));
        // The countdown is shown only when the deadline parses and the status is INQUIRY;
        // otherwise it is hidden. Passing false means an already expired deadline just hides the
        // text, so a freshly loaded document never triggers another request by itself.
        Date date = DateUtil.strToDate(details.getDeadline());
        if (date != null) {
            endTime = date.getTime();
            if (details.getStatus() == InquiryPriceState.INQUIRY.getVal()) {
                updateCountDown(false);
            } else {
                countDownText.setVisibility(View.GONE);
            }
        } else {
            countDownText.setVisibility(View.GONE);
        }
        // Appending an empty string turns the count into a String before it is set as text.
        quotedCountText.setText(details.getQuotedNumber() + "");
        // Two cases for the order row. When source is 1, the row always shows, with the arrow only
        // while in the INQUIRY state. Otherwise the row shows only once the document is CONFIRMED,
        // and then without the arrow.
        if (details.getSource() == 1) {
            orderLayout.setVisibility(View.VISIBLE);
            if (state == InquiryPriceState.INQUIRY) {
                orderArrowImage.setVisibility(View.VISIBLE);
            } else {
                orderArrowImage.setVisibility(View.GONE);
            }
            orderNumberText.setText(details.getOrderNumber());
        } else {
            if (details.getStatus() == InquiryPriceState.CONFIRMED.getVal()) {
                orderLayout.setVisibility(View.VISIBLE);
                orderArrowImage.setVisibility(View.GONE);
                orderNumberText.setText(details.getOrderNumber());
            } else {
                orderLayout.setVisibility(View.GONE);
            }
        }
        // Date strings from the server are reformatted to year.month.day hour:minute for display.
        useCarTimeText.setText(String.format("用车时间 %s", DateUtil.convertDateFormat(details.getCarDepartTime(), "yyyy.MM.dd HH:mm")));
        // Only the expected car length and type feed the requirement text; the other two arguments
        // are empty strings.
        String carNeed = BizOrderUtil.generateCarGoodsInfo(details.getExpectCarLength(), details.getExpectCarType(), "", "");
        useCarText.setText("用车要求：" + carNeed);
        // Only the value 1 reads as needing a receipt; any other value shows the negative text.
        if (details.getIsReceipt() == 1) {
            receiptText.setText("需要回单");
        } else {
            receiptText.setText("不需要回单");
        }
        if (StringUtils.isNotEmpty(details.getCarArriveTime())) {
            arriveTimeLayout.setVisibility(View.VISIBLE);
            arriveTimeText.setText(String.format("到达  %s", DateUtil.convertDateFormat(details.getCarArriveTime(), "yyyy.MM.dd HH:mm")));
        } else {
            arriveTimeLayout.setVisibility(View.GONE);
        }

        // A car-use time of 0 hides the row; any other value is turned into display text by
        // EnRouteTimeInfo.
        if (details.getCarUseTime() != 0) {
            agingLayout.setVisibility(View.VISIBLE);
            EnRouteTimeInfo info = new EnRouteTimeInfo(details.getCarUseTime());
            agingText.setText(info.getTimeDetils());
        } else {
            agingLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(details.getRemarks())) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(details.getRemarks());
        } else {
            remarkLayout.setVisibility(View.GONE);
        }

        // The list runs origin, then any route points, then destination, and the adapter shows it
        // in that order.
        List<OrderPoint> list = generatePointList();

        BizOrderPointAdapter adapter = new BizOrderPointAdapter(this);
        adapter.setDataList(list);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        pointsRecycler.setAdapter(adapter);
        pointsRecycler.setLayoutManager(manager);
        // Nested scrolling is turned off so this list scrolls with the outer page instead of on
        // its own.
        pointsRecycler.setNestedScrollingEnabled(false);

        List<LatLonPoint> latLonPoints = InquiryPriceUtil.generatePointListByInquiryPriceOrderDetailsInfo(details);
        // The distance is calculated asynchronously and keyed by inquiryPriceId, then read back by
        // the same key. On failure the mileage text keeps its current visibility; on success an
        // empty result hides it.
        InquiryPriceDistanceManager.getInstance(aty).calculationDistance(inquiryPriceId, latLonPoints, new InquiryPriceDistanceManager.OnCalculationResultListener() {
            @Override
            public void onCalculationResult(boolean isSuccess) {
                if (isSuccess) {
                    String distanceText = InquiryPriceDistanceManager.getInstance(aty).getDistanceTextByKey(inquiryPriceId);
                    if (StringUtils.isNotEmpty(distanceText)) {
                        expectMileageText.setVisibility(View.VISIBLE);
                        expectMileageText.setText(String.format("预计里程%s", distanceText));
                    } else {
                        expectMileageText.setVisibility(View.GONE);
                    }
                }
            }
        });

        showGoods();

        // 单据详情按钮权限判断
        handleButtonsAuthority();
    }

    /**
     * Maps the state to a menu key. The viewer passes if they hold that key or "240001", so the
     * dialog appears only when both are missing. For example, CONFIRMED with neither "240003" nor
     * "240001" shows the dialog. A state outside the three cases leaves the key empty, so only
     * "240001" is checked.
     */
    private void checkMenuAuthority(InquiryPriceState state) {
        String key = "";
        switch (state) {
            case INQUIRY:
                key = "240002"; // 询价中
                break;
            case CONFIRMED:
                key = "240003"; // 已确认
                break;
            case CANCELLED:
                key = "240004"; // 已取消
                break;
        }

        if (!AuthorityUtil.isHaveMenuAuthority(this,key) && !AuthorityUtil.isHaveMenuAuthority(this,"240001")) {
            AuthorityUtil.showNoAuthorityTipDialog(this);
        }
    }

    /**
     * 生成地址点列表
     */
    private List<OrderPoint> generatePointList() {
        // Origin and destination are built from the flat fields of details into OrderPoint
        // objects, using the same setters as route points, so the adapter treats all entries
        // alike. With two route points the list has four entries.
        List<OrderPoint> list = new ArrayList<>();

        OrderPoint pointFrom = new OrderPoint();
        pointFrom.setContact(details.getSendEntPersonName());   // 发货人
        pointFrom.setCompany(details.getSendEntName()); // 发货公司
        pointFrom.setPhoneCall(details.getSendEntPersonMobile()); // 发货人电话
        pointFrom.setOriginatingSite(details.getOriginatingSite());
        pointFrom.setOriginAddress(details.getOriginAddress());
        pointFrom.setSendlng(details.getOriginLng());
        pointFrom.setSendlat(details.getOriginLat());
        list.add(pointFrom);    // 发货地

        // A null or empty route list adds nothing, leaving just origin and destination.
        if (details.getPointList() != null && details.getPointList().size() > 0) {
            list.addAll(details.getPointList()); // 添加途径点
        }

        OrderPoint pointTo = new OrderPoint();
        pointTo.setContact(details.getAddresser()); // 收货人
        pointTo.setCompany(details.getAddresserCompany());
        pointTo.setPhoneCall(details.getAddresserCall());
        pointTo.setOriginatingSite(details.getDestination());
        pointTo.setOriginAddress(details.getDestinationAddress());
        pointTo.setSendlng(details.getDestinationLng());
        pointTo.setSendlat(details.getDestinationLat());
        list.add(pointTo); // 收货地

        return list;
    }

    private void showGoods() {
        BizGoodsDetailAdapter adapter = new BizGoodsDetailAdapter(this);
        adapter.setGoodsDetails(details.getGoods());
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        goodsRecycler.setAdapter(adapter);
        goodsRecycler.setLayoutManager(manager);
        goodsRecycler.setNestedScrollingEnabled(false);
        // The insured-value line shows only when the flag is 1. The amount passes through
        // moneyToDisplayText before the currency suffix is added.
        if (details.getIsConsignmentFee() == 1) {
            consignmentFeeText.setVisibility(View.VISIBLE);
            consignmentFeeText.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(details.getConsignmentFee())));
        } else {
            consignmentFeeText.setVisibility(View.GONE);
        }
    }

    /**
     * 单据详情按钮权限判断
     */
    private void handleButtonsAuthority() {
        // Without a button object, the three buttons keep their current visibility and only the
        // bar styling is refreshed.
        InquiryPriceButtonVo buttonVo = details.getInquiryPriceButtonVo();

        if (buttonVo == null) {
            refreshButtonStyles();
            return;
        }

        // Any visibility this sets on the cancel, send or re-inquire buttons is replaced by the
        // three lines below, which follow the flags in buttonVo.
        InquiryPriceAuthorityUtil.handleHzXjDetailsButtonsAuthority(activity, details, authorityButtons);

        cancelButton.setVisibility(buttonVo.isCancelBtn() ? View.VISIBLE : View.GONE);
        sendButton.setVisibility(buttonVo.isSendBtn() ? View.VISIBLE : View.GONE);
        showAgainButton.setVisibility(buttonVo.isAgainInquiry() ? View.VISIBLE : View.GONE);

        refreshButtonStyles();
    }

    /**
     * 根据可见按钮设置底部按钮栏样式，最后一个按钮高亮
     */
    private void refreshButtonStyles() {
        // Collects the visible Button children of the bar in layout order; other child views are
        // skipped. The last visible button gets white text on yellow, and every earlier one gets
        // orange text on the orange outline. For example, with two visible buttons, the first in
        // layout order is orange and the second is yellow.
        List<Button> buttonList = new ArrayList<>();
        Button tempButton;

        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View child = buttonLayout.getChildAt(i);
            if (child instanceof Button) {
                tempButton = (Button) child;

                if (tempButton.getVisibility() == View.VISIBLE) {
                    buttonList.add((Button) child);
                }
            }
        }

        if (buttonList.size() > 0) {
            buttonLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < buttonList.size(); i++) {
                tempButton = buttonList.get(i);
                if (i == buttonList.size() - 1) {
                    tempButton.setTextColor(getResources().getColor(R.color.white));
                    tempButton.setBackgroundResource(R.color.font_color_yellow);
                } else {
                    tempButton.setTextColor(getResources().getColor(R.color.font_color_orange));
                    tempButton.setBackgroundResource(R.drawable.btn_radius_orange_style);
                }
            }
        } else {
            // With no visible button, the whole bar is hidden rather than left as empty space.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    private void queryButtonsAuthority() {
        // Called once at creation, so changes to permissions made later are not picked up on this
        // screen.
        authorityButtons = InquiryPriceAuthorityUtil.queryHZInquiryPriceButtonsAuthorityList(activity);
    }


    private void registerCountdownReceiver() {
        // Each broadcast with this action calls updateCountDown(true), which either updates the
        // text or, once the deadline has passed, reloads the details.
        String action = "action." + "countdown";
        IntentFilter filter = new IntentFilter(action);
        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateCountDown(true);
            }
        };
        registerReceiver(countdownReceiver, filter);
    }

    /**
     * 开始倒计时
     */
    private void updateCountDown(boolean refresh) {
        // With refresh true, the deadline passed while the screen was open. The receiver is
        // unregistered first so later broadcasts cannot start more requests, and then the details
        // are reloaded to get the new status. With refresh false, the text is only hidden.
        if (BizOrderUtil.isTimeOutWithEndTime(endTime)) {
            countDownText.setVisibility(View.GONE);
            if (refresh) { // 由倒计时广播触发时刷新当前页面
                if (countdownReceiver != null) {
                    unregisterReceiver(countdownReceiver);
                    countdownReceiver = null;
                }

                requestDetails();
            }
        } else {
            // The receiver is registered only once. Every call still restarts the countdown with
            // the deadline and the id, and then sets the remaining-time text from endTime.
            if (countdownReceiver == null) {
                registerCountdownReceiver();
            }
            BizOrderUtil.startCountDown(this, endTime, inquiryPriceId);
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(BizOrderUtil.getRemainingTimeForEndTime(endTime));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver if it is still registered. After a timeout it is already null,
        // so nothing happens here.
        if (countdownReceiver != null) {
            unregisterReceiver(countdownReceiver);
        }
    }
}
