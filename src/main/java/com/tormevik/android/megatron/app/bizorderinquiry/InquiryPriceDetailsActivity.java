/*
 * Shows one inquiry-price sheet. It takes the sheet id from the launching intent, waits for the
 * role check to succeed, then fetches the details and fills every section of the screen from the
 * returned record. That record is kept in detailsInfo, and every click handler except back does
 * nothing until a fetch has stored one. While the sheet is still being quoted and its deadline has
 * not passed, a broadcast receiver refreshes the countdown on each tick and reloads the details
 * once the deadline passes. Cancelling, after the user confirms, posts a list-refresh event and
 * reloads the same sheet.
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
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceOrderDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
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
 * 询价单详情
 *
 */
public class InquiryPriceDetailsActivity extends CommonActivity {

    private Button btnBack;
    private TextView tevTile;
    private TextView tvState;
    private TextView tvNumber;
    private TextView tvCountDown;

    private TextView tvQuotedPriceCount;
    private LinearLayout lltQuotedPriceCount;
    private TextView tvOrderNumber;
    private TextView tvOrderStateName;
    private LinearLayout lltOrder;
    private ImageView imvOrderRightArrow;

    private TextView tvExpectsMileage;
    private RecyclerView rcyPoints;
    private RecyclerView rcyGoods;
    private TextView tvUseCarTime;
    private TextView tvUseCar;
    private TextView tvReceiptInfo;
    private TextView tvConsignmentFee;
    private Button btnCancel;
    private Button btnSend;
    private Button btnShowAgain;
    private LinearLayout lltButton;

    // 【到达】
    private TextView tvArriveTime;
    private LinearLayout lltArriveTime;
    // 【时效】
    private TextView tvAging;
    private LinearLayout lltAging;
    // 【备注】
    private TextView tvRemark;
    private LinearLayout lltRemark;

    
    /**
     * Sheet id read from the intent. It is the key for the details and cancel requests, the router
     * calls, the countdown start and the cached distance.
     */
    private String inquiryPriceId;

    /**
     * Last fetched details, null until a fetch returns data. A fetch that returns no data sets it
     * back to null, which turns the click handlers into no-ops while the screen keeps what it last
     * drew.
     */
    private InquiryPriceOrderDetailsInfo detailsInfo;

    /**
     * Non-null only while registered. setTime registers it lazily and sets it back to null after
     * unregistering, so it is never registered or unregistered twice.
     */
    private BroadcastReceiver countDownReceiver;
    /**
     * Deadline in epoch milliseconds, parsed in setData. setTime compares the current time against
     * it on the first call and on every tick.
     */
    private long endTime;

    /**
     * Assigned in the role-check callback right after the details request is enqueued. showButtons
     * passes it to the button permission handling.
     */
    private List<EntMenuButtonAuthority> menuButtonAuthorities;  // 按钮权限

    /**
     * Views must be bound before initData sets the title and starts loading. Listeners only read
     * fields, so attaching them after the asynchronous load has started is fine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquriy_price_details);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        btnBack = findViewById(R.id.btnBarBack);
        tevTile = findViewById(R.id.tevtitle);

        tvState = findViewById(R.id.tvState);
        tvNumber = findViewById(R.id.tvNumber);
        tvCountDown = findViewById(R.id.tvCountDown);
        tvQuotedPriceCount = findViewById(R.id.tvQuotedPriceCount);
        lltQuotedPriceCount = findViewById(R.id.lltQuotedPriceCount);
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderStateName = findViewById(R.id.tvOrderStateName);
        lltOrder = findViewById(R.id.lltOrder);
        imvOrderRightArrow = findViewById(R.id.imvOrderRightArrow);
        tvExpectsMileage = findViewById(R.id.tvExpectsMileage);
        rcyPoints = findViewById(R.id.rcyPoints);
        rcyGoods = findViewById(R.id.rcyGoods);
        tvUseCarTime = findViewById(R.id.tvUseCarTime);
        tvUseCar = findViewById(R.id.tvUseCar);
        tvReceiptInfo = findViewById(R.id.tvReceiptInfo);
        btnCancel = findViewById(R.id.btnCancel);
        btnSend = findViewById(R.id.btnSend);
        btnShowAgain = findViewById(R.id.btnShowAgain);
        lltButton = findViewById(R.id.lltButton);
        tvArriveTime = findViewById(R.id.tvArriveTime);
        lltArriveTime = findViewById(R.id.lltArriveTime);
        tvAging = findViewById(R.id.tvAging);
        lltAging = findViewById(R.id.lltAging);
        tvRemark = findViewById(R.id.tvRemark);
        lltRemark = findViewById(R.id.lltRemark);
        tvConsignmentFee = findViewById(R.id.tvConsignmentFee);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tevTile.setText("询价单详情");

        // A deep-link URI takes precedence. Its inquiryPriceId query parameter is used even when
        // absent, which leaves the id null, and the intent extra is read only when there is no URI
        // at all.
        Uri uri = getIntent().getData();
        if(uri != null){
            this.inquiryPriceId = uri.getQueryParameter("inquiryPriceId");
        }else{
            inquiryPriceId = getIntent().getStringExtra("inquiryPriceId");
        }

        
        // Both the details fetch and the button permission list run only inside the success
        // callback, so nothing here loads if that callback never fires.
        RolePermissionUtil.judgeOpenAccount(activity, false, new RolePermissionUtil.RolePermissionCallBack() {
            @Override
            public void onRolePermissionSuccess() {
                loadDetails();
                queryWlXjOrderDetailsAuthority();
            }
        });
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the quote list that matches the sheet's quote type. A type that is neither carrier
        // nor driver does nothing.
        lltQuotedPriceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsInfo != null) {
                    InquiryPriceType inquiryPriceType = InquiryPriceType.getEnumForId(detailsInfo.getQuotedPriceType());
                    if (inquiryPriceType == InquiryPriceType.CARRIER) {
                        AppRouterTool.goToOrderSelectInquiryPriceCarrier(activity, inquiryPriceId);
                    } else if (inquiryPriceType == InquiryPriceType.DRIVER) { // 司机询价
                        AppRouterTool.goToOrderSelectInquiryPriceDriver(activity, inquiryPriceId);
                    }
                }
            }
        });
        // Navigates only while the sheet is in the inquiry state, to the consignment or assembly
        // order it is tied to. setData shows the arrow only for source 1 in that same state.
        lltOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsInfo != null) {
                    // 询价中的询价单 可跳转至关联的托运单或者装配单
                    if (detailsInfo.getStatus() == InquiryPriceState.INQUIRY.getVal()) {
                        InquiryPriceRelationOrderType relationOrderType = InquiryPriceRelationOrderType.getEnumForId(detailsInfo.getRelationOrderType());
                        if (relationOrderType == InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER) {
                            AppRouterTool.goToXJOrderDetailsByConsignId(activity, detailsInfo.getRelationOrderGuid());
                        } else if (relationOrderType == InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER) {
                            AppRouterTool.goToXJAssemblyOrderDetailsActivity(activity, detailsInfo.getRelationOrderGuid());
                        }
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsInfo != null) {
                    cancelInquiryPrice();
                }
            }
        });
        // Sends the inquiry to more targets of the same quote type, passing the related order id,
        // order type and source along with the sheet id.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsInfo != null) {
                    InquiryPriceType inquiryPriceType = InquiryPriceType.getEnumForId(detailsInfo.getQuotedPriceType());
                    if (inquiryPriceType == InquiryPriceType.CARRIER) { // 外调询价
                        AppRouterTool.goToOrderSelectInquiryPriceCarrier(activity, inquiryPriceId, detailsInfo.getRelationOrderGuid(), detailsInfo.getRelationOrderType(), 3, detailsInfo.getSource());
                    } else if (inquiryPriceType == InquiryPriceType.DRIVER) { // 司机询价
                        AppRouterTool.goToOrderSelectInquiryPriceDriver(activity, inquiryPriceId, detailsInfo.getRelationOrderGuid(), detailsInfo.getRelationOrderType(), 2, detailsInfo.getSource());
                    }
                }
            }
        });
        // Starts a fresh inquiry for the same related order, passing this sheet's guid as well.
        btnShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsInfo != null) {
                    AppRouterTool.goToSelectInquiryTargetActivity(activity, detailsInfo.getRelationOrderGuid(), detailsInfo.getGuid(), detailsInfo.getRelationOrderType(), 3);
                }
            }
        });
    }

    /**
     * 获取询价单详情
     */
    private void loadDetails() {
        // The loading dialog shown here is dismissed in onFinish. celXj relies on this to close
        // the dialog after a successful cancel.
        getLoadDialog().show();

        RetrofitManager.createBizOrderService().inquiryPriceLogisticsDetails(inquiryPriceId)
                .enqueue(new MegatronCallback<InquiryPriceOrderDetailsInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<InquiryPriceOrderDetailsInfo> tormevikBase) {

                // setData runs only with a non-null record, because every section of the screen
                // reads from detailsInfo.
                detailsInfo = tormevikBase.getData();
                if (detailsInfo != null) {
                    setData();
                }
            }

            @Override
            public void onFailure(TormevikBase<InquiryPriceOrderDetailsInfo> tormevikBase) {

                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 取消按钮
     */
    private void cancelInquiryPrice() {

        // The cancel request is sent only after the user confirms in the dialog.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确定取消此单询价？")
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        celXj();
                    }
                }).show();
    }

    /**
     * 取消询价
     */
    private void celXj() {
        // On success this dialog is left open. The following loadDetails shows it again and its
        // onFinish dismisses it, while the failure branch dismisses it directly.
        getLoadDialog().show();

        RetrofitManager.createBizOrderService().celXj(inquiryPriceId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("取消成功");

                // Lets any subscribed list screen refresh. Reloading this sheet then redraws its
                // new state and buttons.
                EventBus.getDefault().post(new InquiryPricelistRefreshEvent());

                loadDetails();

            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }


    /**
     * 设置数据
     */
    private void setData() {

        // The raw status is mapped to a state before the permission check. If the check fails, a
        // dialog is shown but the screen is still filled.
        InquiryPriceState state = InquiryPriceState.getEnumForId(detailsInfo.getStatus());
        handleOrderButtonsAuthority(state);
        tvState.setText(state.getStrVal());
        tvNumber.setText(String.format("(询价单号%s)", detailsInfo.getNumber()));

        // 设置倒计时
        Date deadLineDate = DateUtil.strToDate(detailsInfo.getDeadline());
        if (deadLineDate != null) {
            endTime = deadLineDate.getTime();
            if (detailsInfo.getStatus() == InquiryPriceState.INQUIRY.getVal()) {
                setTime(false);
            } else {
                tvCountDown.setVisibility(View.GONE);
            }
        } else {
            tvCountDown.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the count into text, so a numeric count is
        // never passed to setText as a resource id.
        tvQuotedPriceCount.setText("" + detailsInfo.getQuotedNumber());
        // Source 1 always shows the related-order row, labelled with the order type name, and
        // shows the arrow only while inquiring. Other sources show the row only for confirmed
        // sheets, without the arrow and without setting the label.
        if (detailsInfo.getSource() == 1) {
            lltOrder.setVisibility(View.VISIBLE);
            if (state == InquiryPriceState.INQUIRY) {
                imvOrderRightArrow.setVisibility(View.VISIBLE);
            } else {
                imvOrderRightArrow.setVisibility(View.GONE);
            }
            InquiryPriceRelationOrderType relationOrderType = InquiryPriceRelationOrderType.getEnumForId(detailsInfo.getRelationOrderType());
            tvOrderStateName.setText(relationOrderType.getStrVal() + "单号");
            tvOrderNumber.setText(detailsInfo.getOrderNumber());
        } else {
            if(detailsInfo.getStatus() == InquiryPriceState.CONFIRMED.getVal()) { // 已确认状态的单，显示订单号
                lltOrder.setVisibility(View.VISIBLE);
                imvOrderRightArrow.setVisibility(View.GONE);
                tvOrderNumber.setText(detailsInfo.getOrderNumber());
            } else {
                lltOrder.setVisibility(View.GONE);
            }
        }

        // The depart time string is reformatted for display, for example as "2020.01.05 08:30" in
        // yyyy.MM.dd HH:mm.
        tvUseCarTime.setText(String.format("用车时间 %s", DateUtil.convertDateFormat(detailsInfo.getCarDepartTime(), "yyyy.MM.dd HH:mm")));
        String useCarInfo = BizOrderUtil.generateCarGoodsInfo(detailsInfo.getExpectCarLength(), detailsInfo.getExpectCarType(), "", "");
        tvUseCar.setText("用车要求：" + useCarInfo);

        // Only a value of 1 means a receipt is required; any other value shows that none is
        // needed.
        if (detailsInfo.getIsReceipt() == 1) {
            tvReceiptInfo.setText("需要回单");
        } else {
            tvReceiptInfo.setText("不需要回单");
        }

        // 【到达】
        if (StringUtils.isNotEmpty(detailsInfo.getCarArriveTime())) {
            lltArriveTime.setVisibility(View.VISIBLE);
            tvArriveTime.setText(String.format("到达  %s", DateUtil.convertDateFormat(detailsInfo.getCarArriveTime(), "yyyy.MM.dd HH:mm")));
        } else {
            lltArriveTime.setVisibility(View.GONE);
        }

        // 【时效】
        if (detailsInfo.getCarUseTime() != 0) {
            lltAging.setVisibility(View.VISIBLE);
            EnRouteTimeInfo enRouteTimeInfo = new EnRouteTimeInfo(detailsInfo.getCarUseTime());
            tvAging.setText(enRouteTimeInfo.getTimeDetils());
        } else {
            lltAging.setVisibility(View.GONE);
        }

        // 【备注】
        if (StringUtils.isNotEmpty(detailsInfo.getRemarks())) {
            lltRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(detailsInfo.getRemarks());
        } else {
            lltRemark.setVisibility(View.GONE);
        }

        // The rows come in order: start, any intermediate points, then destination. Nested
        // scrolling is turned off so this list does not take part in nested scrolling with its
        // parent.
        List<OrderPoint> orderPointList = generateOrderPointList();
        BizOrderPointAdapter adapter = new BizOrderPointAdapter(this);
        adapter.setDataList(orderPointList);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        rcyPoints.setAdapter(adapter);
        rcyPoints.setLayoutManager(manager);
        rcyPoints.setNestedScrollingEnabled(false);

        // 开始计算
        List<LatLonPoint> latLonPointList = InquiryPriceUtil.generatePointListByInquiryPriceOrderDetailsInfo(detailsInfo);
        InquiryPriceDistanceManager.getInstance(aty).calculationDistance(inquiryPriceId, latLonPointList, new InquiryPriceDistanceManager.OnCalculationResultListener() {
            @Override
            public void onCalculationResult(boolean succeed) {
                if (succeed) {
                    String distanceText = InquiryPriceDistanceManager.getInstance(aty).getDistanceTextByKey(inquiryPriceId);
                    if (StringUtils.isNotEmpty(distanceText)) {
                        tvExpectsMileage.setVisibility(View.VISIBLE);
                        tvExpectsMileage.setText(String.format("预计里程%s", distanceText));
                    } else {
                        tvExpectsMileage.setVisibility(View.GONE);
                    }
                }
            }
        });
        setGoodsData();
        // Buttons are handled last because showButtons and setButtonSkin read the record and the
        // current view visibility.
        showButtons();
    }

    /**
     * 判断是否有查看权限
     *
     * @param state
     */
    private void handleOrderButtonsAuthority(InquiryPriceState state) {
        // 判断是否有权限查看
        String goodsAuthCode = "";
        // Each known state maps to its own menu code, and any other state leaves the code empty.
        // Access passes if the user holds either that code or the second code checked below; the
        // dialog appears only when both are missing.
        switch (state) {
            case INQUIRY:
                goodsAuthCode = "260002";
                break;
            case CONFIRMED:
                goodsAuthCode = "260003";
                break;
            case CANCELLED:
                goodsAuthCode = "260004";
                break;
        }

        if (!AuthorityUtil.isHaveMenuAuthority(this, goodsAuthCode) && !AuthorityUtil.isHaveMenuAuthority(this, "260001")) {
            AuthorityUtil.showNoAuthorityTipDialog(this);
        }
    }

    private List<OrderPoint> generateOrderPointList() {

        // Builds start and end points from the flat sender and destination fields so they render
        // like the listed points. With no intermediate points the list has exactly two entries.
        List<OrderPoint> orderPointList = new ArrayList<>();
        OrderPoint startOrderPoint = new OrderPoint();
        startOrderPoint.setContact(detailsInfo.getSendEntPersonName());
        startOrderPoint.setCompany(detailsInfo.getSendEntName());
        startOrderPoint.setPhoneCall(detailsInfo.getSendEntPersonMobile());
        startOrderPoint.setOriginatingSite(detailsInfo.getOriginatingSite());
        startOrderPoint.setOriginAddress(detailsInfo.getOriginAddress());
        startOrderPoint.setSendlng(detailsInfo.getOriginLng());
        startOrderPoint.setSendlat(detailsInfo.getOriginLat());
        orderPointList.add(startOrderPoint);

        // A null or empty point list is skipped. Otherwise its points go in their given order
        // between start and end.
        if (detailsInfo.getPointList() != null && detailsInfo.getPointList().size() > 0) {
            orderPointList.addAll(detailsInfo.getPointList());
        }

        OrderPoint endOrderPoint = new OrderPoint();
        // The destination is stored through the same origin-named setters used for the start
        // point, so both ends fill the same OrderPoint fields.
        endOrderPoint.setContact(detailsInfo.getAddresser());
        endOrderPoint.setCompany(detailsInfo.getAddresserCompany());
        endOrderPoint.setPhoneCall(detailsInfo.getAddresserCall());
        endOrderPoint.setOriginatingSite(detailsInfo.getDestination());
        endOrderPoint.setOriginAddress(detailsInfo.getDestinationAddress());
        endOrderPoint.setSendlng(detailsInfo.getDestinationLng());
        endOrderPoint.setSendlat(detailsInfo.getDestinationLat());
        orderPointList.add(endOrderPoint);

        return orderPointList;
    }

    /**
     * 设置货物数据
     */
    private void setGoodsData() {
        BizGoodsDetailAdapter goodsDetailAdapter = new BizGoodsDetailAdapter(this);
        goodsDetailAdapter.setGoodsDetails(detailsInfo.getGoods());
        FullyLinearLayoutManager goodsListManager = new FullyLinearLayoutManager(this);
        rcyGoods.setAdapter(goodsDetailAdapter);
        rcyGoods.setLayoutManager(goodsListManager);
        rcyGoods.setNestedScrollingEnabled(false);
        // 货物保价
        if (detailsInfo.getIsConsignmentFee() == 1) {
            tvConsignmentFee.setVisibility(View.VISIBLE);
            tvConsignmentFee.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(detailsInfo.getConsignmentFee())));
        } else {
            tvConsignmentFee.setVisibility(View.GONE);
        }

    }

    /**
     * 显示底部按钮
     */
    private void showButtons() {

        // Without a button record, all three buttons keep their current visibility, and
        // setButtonSkin still decides whether the button bar is shown.
        InquiryPriceButtonVo buttonVo = detailsInfo.getInquiryPriceButtonVo();
        if (buttonVo == null) {
            setButtonSkin();
            return;
        }

        // 按钮
        InquiryPriceAuthorityUtil.handleWlXjDetailsButtonsAuthority(activity, detailsInfo, menuButtonAuthorities);

        // Each flag from the record maps straight to one button; a false flag removes that button
        // from the layout.
        btnCancel.setVisibility(buttonVo.isCancelBtn() ? View.VISIBLE : View.GONE);
        btnSend.setVisibility(buttonVo.isSendBtn() ? View.VISIBLE : View.GONE);
        btnShowAgain.setVisibility(buttonVo.isAgainInquiry() ? View.VISIBLE : View.GONE);

        // Skinning must run after the visibility changes because it styles only the buttons that
        // are visible.
        setButtonSkin();
    }

    /**
     * 设置按钮的皮肤
     */
    private void setButtonSkin() {
        List<Button> btnList = new ArrayList<>();
        // Collects the visible Button children in layout order and ignores hidden buttons and
        // other views.
        for (int i = 0; i < lltButton.getChildCount(); i++) {
            View childView = lltButton.getChildAt(i);
            if (childView instanceof Button && childView.getVisibility() == View.VISIBLE) {
                btnList.add((Button) childView);
            }
        }

        // The last visible button gets white text on yellow, and the others get orange text on the
        // rounded orange background. For example, with two visible buttons, index 1 is last and
        // gets yellow while index 0 gets orange; with none visible, the whole bar is hidden.
        if (btnList.size() > 0) {
            lltButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < btnList.size(); i++) {
                Button button = btnList.get(i);
                if (i == btnList.size() - 1) {
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.color.font_color_yellow);
                } else {
                    button.setTextColor(getResources().getColor(R.color.font_color_orange));
                    button.setBackgroundResource(R.drawable.btn_radius_orange_style);
                }
            }
        } else {
            lltButton.setVisibility(View.GONE);
        }

    }

    /**
     * 获取按钮权限列表
     */
    private void queryWlXjOrderDetailsAuthority() {
        // Stores the list that showButtons later passes on for button permission handling.
        menuButtonAuthorities = InquiryPriceAuthorityUtil.queryWLInquiryPriceButtonsAuthorityList(activity);
    }

    /**
     * 注册倒计时广播
     */
    private void registerReceiver() {
        // Each broadcast with action.countdown calls setTime with true, so the text refreshes on
        // every tick and expiry triggers a reload.
        IntentFilter filter = new IntentFilter("action.countdown");
        countDownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                setTime(true);
            }
        };
        // This two-argument call resolves to the Context method, not to this class's no-argument
        // method of the same name.
        registerReceiver(countDownReceiver, filter);
    }

    /**
     * 设置倒计时
     */
    private void setTime(boolean isBroadcastReceiving) {
        // Before the deadline, it registers the receiver once, starts the countdown for this sheet
        // and shows the remaining time. After the deadline, it hides the view.
        boolean isTimeOut = BizOrderUtil.isTimeOutWithEndTime(endTime);
        if (!isTimeOut) {
            if (countDownReceiver == null) {
                registerReceiver();
            }

            // Runs both on the first call and on every tick while time remains.
            BizOrderUtil.startCountDown(this, endTime, inquiryPriceId);
            tvCountDown.setVisibility(View.VISIBLE);
            tvCountDown.setText(BizOrderUtil.getRemainingTimeForEndTime(endTime));
        } else {
            tvCountDown.setVisibility(View.GONE);
            // Only a tick reaching expiry unregisters and reloads; the first call from setData
            // with an expired deadline just hides the view.
            if (isBroadcastReceiving) {
                if (countDownReceiver != null) {
                    unregisterReceiver(countDownReceiver);
                    countDownReceiver = null;
                }
                // The reload re-runs setData, so a server state that is no longer inquiry keeps
                // the countdown hidden and updates the buttons.
                loadDetails();  // 重新加载数据
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters a receiver still active at teardown. The field is null if the receiver was
        // never registered or was already removed at expiry.
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
    }
}
