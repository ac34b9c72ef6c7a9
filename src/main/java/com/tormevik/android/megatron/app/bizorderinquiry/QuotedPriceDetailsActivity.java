/*
 * Shows one quoted price with its state, price or failure reason, deadline countdown, route
 * points, estimated mileage and action buttons. The id comes from a link's query or an intent
 * extra. After the role permission check passes, loadDetails fetches the details and bindDetails
 * renders them. The shared details field stays null until a load succeeds, and every click handler
 * checks it first. Details reload after a cancel, after the countdown expires, and on each
 * LogisticsQuotePriceEvent. A countdown receiver is registered only while the deadline is still
 * ahead and is released on timeout or in onDestroy.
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceButtonVoBean;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceState;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotedPriceDetailsInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.QuotedPriceState;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntMenuButtonAuthority;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceAuthorityUtil;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceDistanceManager;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.RoundImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能：报价单详情
 */
public class QuotedPriceDetailsActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private TextView stateView;
    private TextView countDownView;
    private TextView quotedPriceCountView;
    private LinearLayout quotedPriceCountLayout;
    private TextView expectsMileageView;
    private RecyclerView pointsRecyclerView;
    private TextView useCarTimeView;
    private TextView useCarView;
    private LinearLayout buttonLayout;
    private TextView quotePriceView;
    private TextView reasonView;
    private RoundImageView entLogoView;
    private TextView entNameView;
    private ImageView phoneView;
    private Button noticeDriverButton;
    private Button quotePriceButton;
    private Button updateQuotePriceButton;
    private Button cancelQuotePriceButton;
    private LinearLayout consignmentFeeLayout;
    private TextView consignmentFeeView;

    /**
     * Key for every request here, and also the key for the mileage cache and the countdown.
     */
    private String quotedPriceId;

    /**
     * Null until a load returns data, and set back to null if a later response carries none, which
     * turns all click handlers into no-ops.
     */
    private LogisticsQuotedPriceDetailsInfo details;
    private List<EntMenuButtonAuthority> authorityList;
    /**
     * Deadline in epoch milliseconds, parsed from details.getDeadline() in bindDetails.
     */
    private long endTime;
    /**
     * Non-null only while registered, so refreshCountDown can avoid registering twice.
     */
    private BroadcastReceiver countdownReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quoted_price_details);

        initViews();
        initData();
        setListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tevtitle);
        stateView = findViewById(R.id.tvState);
        countDownView = findViewById(R.id.tvCountDown);
        quotedPriceCountView = findViewById(R.id.tvQuotedPriceCount);
        quotedPriceCountLayout = findViewById(R.id.lltQuotedPriceCount);
        expectsMileageView = findViewById(R.id.tvExpectsMileage);
        pointsRecyclerView = findViewById(R.id.rcyPoints);
        useCarTimeView = findViewById(R.id.tvUseCarTime);
        useCarView = findViewById(R.id.tvUseCar);
        buttonLayout = findViewById(R.id.lltButton);
        quotePriceView = findViewById(R.id.tvQuotePrice);
        reasonView = findViewById(R.id.tvReason);
        entLogoView = findViewById(R.id.imvEntLogo);
        entNameView = findViewById(R.id.tvEntName);
        phoneView = findViewById(R.id.imvPhone);
        noticeDriverButton = findViewById(R.id.btnNoticeDriver);
        quotePriceButton = findViewById(R.id.btnQuotePrice);
        updateQuotePriceButton = findViewById(R.id.btnUpdateQuotePrice);
        cancelQuotePriceButton = findViewById(R.id.btnCancelQuotePrice);
        consignmentFeeLayout = findViewById(R.id.lltConsignmentFee);
        consignmentFeeView = findViewById(R.id.tvConsignmentFee);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText("报价单详情");

        //优先从链接参数中获取报价单id
        Uri data = getIntent().getData();
        // If a link is present but has no quotedPriceId parameter, the id becomes null and the
        // extra is not checked.
        if (data != null) {
            quotedPriceId = data.getQueryParameter("quotedPriceId");
        } else {
            quotedPriceId = getIntent().getStringExtra("quotedPriceId");
        }
        // Details and button authorities load only from the success callback, so nothing is
        // fetched unless the permission check passes.
        RolePermissionUtil.judgeOpenAccount(activity, false, new RolePermissionUtil.RolePermissionCallBack() {
            @Override
            public void onRolePermissionSuccess() {
                loadDetails();
                queryAuthorityList();
            }
        });
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    BizOrderUtil.showCallPhoneDialog(activity, details.getContacts(), details.getPhone());
                }
            }
        });
        quotedPriceCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    AppRouterTool.goToOrderSelectInquiryPriceDriver(activity, quotedPriceId);
                }
            }
        });
        noticeDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    AppRouterTool.goToNoticeDriver(activity, details.getGuid());
                }
            }
        });
        cancelQuotePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    showCancelDialog();
                }
            }
        });
        updateQuotePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    double quotePrice = details.getQuotedPrice();
                    // Passes mode 2 with the current price. The quote button below passes 1 and 0.
                    InquiryPriceUtil.showQuotePriceDialog(2, quotePrice, quotedPriceId, QuotedPriceDetailsActivity.this);
                }
            }
        });
        quotePriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    InquiryPriceUtil.showQuotePriceDialog(1, 0, quotedPriceId, QuotedPriceDetailsActivity.this);
                }
            }
        });
    }

    /**
     * 加载详情
     */
    private void loadDetails() {
        // The dialog shown here is dismissed in onFinish, whatever the outcome of the request.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().quotedPriceEntDetails(quotedPriceId)
                .enqueue(new MegatronCallback<LogisticsQuotedPriceDetailsInfo>(this) {
                    @Override
                    public void onSuccess(TormevikBase<LogisticsQuotedPriceDetailsInfo> tormevikBase) {
                        details = tormevikBase.getData();
                        if (details != null) {
                            bindDetails();
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<LogisticsQuotedPriceDetailsInfo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     *  显示取消报价对话框
     */
    private void showCancelDialog() {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("确认取消报价？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                cancelQuotedPrice();
            }
        }).show();
    }

    /**
     * 取消报价
     */
    private void cancelQuotedPrice() {
        getLoadDialog().show();
        // On success the dialog is not dismissed here. loadDetails shows it again, and its
        // onFinish closes it. On failure it must be closed explicitly.
        RetrofitManager.createBizOrderService().cancelQuotedPrice(quotedPriceId).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("取消成功");
                // Lets other screens that list quotes refresh after the cancellation.
                EventBus.getDefault().post(new LogisticsQuotePriceListRefreshEvent());
                loadDetails();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 绑定详情数据
     */
    private void bindDetails() {
        QuotedPriceState currentState = QuotedPriceState.getEnumForId(details.getStatus());
        // A missing authority only shows a tip dialog. Binding still goes on.
        checkMenuAuthority(currentState);

        stateView.setText(currentState.getStrVal());

        // A failed quote shows its reason in place of the price. Otherwise the price shows with
        // the 元 suffix only if it is non-null.
        if (currentState == QuotedPriceState.FAILURE) {
            //报价失败，显示失败原因
            reasonView.setVisibility(View.VISIBLE);
            reasonView.setText(details.getReason());
            quotePriceView.setVisibility(View.GONE);
        } else {
            //其他情况，显示报价金额
            if (details.getQuotedPrice() != null) {
                quotePriceView.setVisibility(View.VISIBLE);
                quotePriceView.setText(DoubleUtil.moneyToDisplayText(details.getQuotedPrice()) + "元");
            } else {
                quotePriceView.setVisibility(View.GONE);
            }
            reasonView.setVisibility(View.GONE);
        }

        Date endDate = DateUtil.strToDate(details.getDeadline());
        if (endDate != null) {
            endTime = endDate.getTime();
            // The numeric status is compared with InquiryPriceState.INQUIRY's value, not with a
            // QuotedPriceState.
            if (details.getStatus() == InquiryPriceState.INQUIRY.getVal()) {
                // Passing false means an already expired deadline only hides the view and does not
                // trigger another load.
                refreshCountDown(false);
            } else {
                countDownView.setVisibility(View.GONE);
            }
        } else {
            countDownView.setVisibility(View.GONE);
        }

        // Only the value 1 shows the quoted count row. Any other value hides it.
        if(details.getIsInquiryDriver() == 1) {
            quotedPriceCountLayout.setVisibility(View.VISIBLE);
            quotedPriceCountView.setText("" + details.getQuotedNumber());
        } else {
            quotedPriceCountLayout.setVisibility(View.GONE);
        }

        entNameView.setText(details.getEntName());

        useCarTimeView.setText(String.format("用车时间 %s",
                DateUtil.convertDateFormat(details.getCarDepartTime(), "yyyy.MM.dd HH:mm")));

        String carGoodsInfo = BizOrderUtil.generateCarGoodsInfo(
                details.getExpectCarLength(),
                details.getExpectCarType(),
                details.getGoodsName(),
                details.getGoodsSpec());
        useCarView.setText("用车要求 " + carGoodsInfo);

        // Same 1-means-shown rule for the goods insurance fee row.
        if (details.getIsConsignmentFee() == 1) {
            consignmentFeeLayout.setVisibility(View.VISIBLE);
            consignmentFeeView.setText(String.format("货物保价：%s元", DoubleUtil.moneyToDisplayText(details.getConsignmentFee())));
        } else {
            consignmentFeeLayout.setVisibility(View.GONE);
        }

        //绑定流向展示列表数据
        List<OrderPoint> pointList = buildOrderPoints();
        BizOrderPointAdapter pointAdapter = new BizOrderPointAdapter(this);
        pointAdapter.setDataList(pointList);
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        pointsRecyclerView.setAdapter(pointAdapter);
        pointsRecyclerView.setLayoutManager(mLayoutManager);
        // Disabled so the point list scrolls with the page rather than on its own.
        pointsRecyclerView.setNestedScrollingEnabled(false);

        //计算预计里程
        List<LatLonPoint> latLonList = InquiryPriceUtil.generatePointListByLogisticsQuotedPriceDetailsInfo(details);
        // Runs asynchronously. On failure the mileage view keeps whatever visibility it already
        // had.
        InquiryPriceDistanceManager.getInstance(aty).calculationDistance(quotedPriceId, latLonList, new InquiryPriceDistanceManager.OnCalculationResultListener() {
            @Override
            public void onCalculationResult(boolean isSuccess) {
                if (isSuccess) {
                    // Reads the result cached under the same quotedPriceId key that was used for
                    // the calculation.
                    String mileageText = InquiryPriceDistanceManager.getInstance(aty).getDistanceTextByKey(quotedPriceId);
                    if (StringUtils.isNotEmpty(mileageText)) {
                        expectsMileageView.setVisibility(View.VISIBLE);
                        expectsMileageView.setText(String.format("预计里程%s", mileageText));
                    } else {
                        expectsMileageView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Runs last because updateButtons reads details and the authorityList loaded earlier.
        updateButtons();
    }

    /**
     * 判断权限
     *
     * @param currentState  状态
     */
    private void checkMenuAuthority(QuotedPriceState currentState) {
        String authority;
        // Each known state maps to one menu authority code, which is checked on the line after the
        // switch.
        switch (currentState) {
            case TO_QUOTED:
                authority = "250002";
                break;
            case QUOTED_PRICE:
                authority = "250003";
                break;
            case WINNING_BID:
                authority = "250004";
                break;
            case UNSUCCESSFUL_BID:
                authority = "250005";
                break;
            case FAILURE:
                authority = "250006";
                break;
            default:
                authority = "";
        }

        if (!AuthorityUtil.isHaveMenuAuthority(this, authority)) {
            AuthorityUtil.showNoAuthorityTipDialog(this);
        }
    }

    /**
     * 生成点列表
     */
    private List<OrderPoint> buildOrderPoints() {
        // Order is origin first, then any intermediate points, then destination. For example, two
        // intermediate points give four entries. The destination also uses the origin-named
        // setters, so the adapter reads the same fields for every point.
        List<OrderPoint> list = new ArrayList<>();

        OrderPoint point1 = new OrderPoint();
        point1.setContact(details.getSendEntPersonName());
        point1.setCompany(details.getSendEntName());
        point1.setPhoneCall(details.getSendEntPersonMobile());
        point1.setOriginatingSite(details.getOriginatingSite());
        point1.setOriginAddress(details.getOriginAddress());
        point1.setSendlng(details.getOriginLng());
        point1.setSendlat(details.getOriginLat());
        list.add(point1);

        if (details.getPointList() != null && details.getPointList().size() > 0) {
            list.addAll(details.getPointList());
        }

        OrderPoint point2 = new OrderPoint();

        point2.setContact(details.getAddresser());
        point2.setCompany(details.getAddresserCompany());
        point2.setPhoneCall(details.getAddresserCall());
        point2.setOriginatingSite(details.getDestination());
        point2.setOriginAddress(details.getDestinationAddress());
        point2.setSendlng(details.getDestinationLng());
        point2.setSendlat(details.getDestinationLat());
        list.add(point2);
        return list;
    }

    /**
     * 更新按钮的显示状态及样式
     */
    private void updateButtons() {
        InquiryPriceButtonVoBean buttonVoBean = details.getInquiryPriceButtonVo();
        // With no button flags from the server, visibilities stay as they are and only the styles
        // are applied.
        if(buttonVoBean == null) {
            updateButtonStyles();
            return;
        }
        // The four setVisibility calls after this are driven only by the server flags, so any
        // visibility this call gives those four buttons is replaced.
        InquiryPriceAuthorityUtil.handleWlBjglDetailsButtonsAuthority(activity, details, authorityList);
        noticeDriverButton.setVisibility(buttonVoBean.isNoticeDriverBtn() ? View.VISIBLE : View.GONE);
        quotePriceButton.setVisibility(buttonVoBean.isQuotedPriceBtn() ? View.VISIBLE : View.GONE);
        updateQuotePriceButton.setVisibility(buttonVoBean.isUpdateQuotedPriceBtn() ? View.VISIBLE : View.GONE);
        cancelQuotePriceButton.setVisibility(buttonVoBean.isCancelQuotedPriceBtn() ? View.VISIBLE : View.GONE);
        updateButtonStyles();
    }

    /**
     * 最后一个可见按钮突出显示，其余按钮使用描边样式
     */
    private void updateButtonStyles() {
        List<Button> showBtnList = new ArrayList<>();
        // Collects the visible Button children in layout order.
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View btnView = buttonLayout.getChildAt(i);
            if (btnView instanceof Button && btnView.getVisibility() == View.VISIBLE) {
                showBtnList.add((Button) btnView);
            }
        }

        if (showBtnList.size() > 0) {
            buttonLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < showBtnList.size(); i++) {
                Button button = showBtnList.get(i);
                // Only the last visible button gets the filled style. For example, with two
                // visible buttons the first in layout order is outlined and the second is filled.
                if (i == showBtnList.size() - 1) {
                    button.setTextColor(getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.color.font_color_yellow);
                } else {
                    button.setTextColor(getResources().getColor(R.color.font_color_orange));
                    button.setBackgroundResource(R.drawable.btn_radius_orange_style);
                }
            }
        } else {
            // With no visible buttons, the whole bar is hidden.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查询询价报价详情所有按钮权限
     */
    private void queryAuthorityList() {
        authorityList = InquiryPriceAuthorityUtil.queryWLQuotedPriceButtonsAuthorityList(activity);
    }

    /**
     * 注册倒计时广播接收器
     */
    private void registerCountdownReceiver() {
        IntentFilter filter = new IntentFilter("action.countdown");
        // Each "action.countdown" broadcast re-runs refreshCountDown with reload enabled.
        countdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshCountDown(true);
            }
        };
        registerReceiver(countdownReceiver, filter);
    }

    /**
     * 刷新倒计时
     */
    private void refreshCountDown(boolean needReload) {
        boolean timeOut = BizOrderUtil.isTimeOutWithEndTime(endTime);
        // The receiver is registered once, while the countdown is started and the remaining time
        // is redrawn on every call.
        if (!timeOut) {//还未倒计时结束
            if (countdownReceiver == null) {
                registerCountdownReceiver();
            }
            BizOrderUtil.startCountDown(this, endTime, quotedPriceId);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setText(BizOrderUtil.getRemainingTimeForEndTime(endTime));
        } else {//已超时，重新加载数据
            countDownView.setVisibility(View.GONE);
            if (needReload) {
                // The receiver is unregistered and nulled before reloading, so a reload that finds
                // the deadline still ahead can register it again.
                if (countdownReceiver != null) {
                    unregisterReceiver(countdownReceiver);
                    countdownReceiver = null;
                }
                // Reloading rebinds everything, and the countdown restarts only if the refreshed
                // deadline has not passed and the status still matches the inquiry value.
                loadDetails();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because the receiver stays registered until the deadline passes.
        if (countdownReceiver != null) {
            unregisterReceiver(countdownReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogisticsQuotePriceEvent(LogisticsQuotePriceEvent event) {
        loadDetails();
    }
}
