/*
 * Shows a confirmation screen for sending a bulk goods order to one logistics company, with its
 * contact details and quoted fee breakdown, and submits the order on confirm. onCreate binds the
 * views, then initData reads the company, the quote and the order id from the launching Intent and
 * starts an asynchronous load of the order details, then setListeners wires the taps. The fields
 * entInfo, productInfo, orderId and orderInfo are the shared state, and the confirm button does
 * nothing until orderInfo, productInfo and entInfo are all non-null. Choosing another company
 * fetches a new quote in decideValuation, which either refreshes the screen or, when no quote
 * returns, sends the order at once. A successful send posts an EventBus event and closes the
 * screen.
 */
package com.tormevik.android.megatron.app.bizorderrate;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ProductFeeAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductFeeUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：待货打包-下单界面
 */
public class BizGoodsBreakBulkOrderToEntActivity extends CommonActivity {
    private NestedScrollView scrollView; // 滚动视图
    private Button titleRightButton; // 右边按钮
    private TextView coopEntNameView; // 物流公司名称文本视图
    private TextView linkmanNameView; // 联系人名称文本视图
    private TextView linkmanPhoneView; // 联系人电话文本视图
    private Button confirmButton; // 确认按钮
    private LinearLayout productLayout; // 运货费用布局
    private TextView productNameView; // 产品名称文本视图
    private TextView freightView; // 运费文本视图
    private TextView collectFeeView; // 提货费文本视图
    private TextView deliveryFeeView; // 送货费文本视图
    private LinearLayout serviceLayout; // 业务服务费布局
    private TextView serviceFeeView; // 业务服务费文本视图
    private ImageView serviceArrowView; // 业务服务费布局箭头图标
    private RecyclerView serviceFeeRecyclerView; // 业务服务费详细列表
    private TextView totalAmountView; // 总费用文本视图
    private TextView disTotalAmountView; // 折后费用文本视图
    private LinearLayout disTotalAmountLayout; // 折后费用布局
    private LinearLayout productFeeLayout; // 费用布局
    private LinearLayout productInfoLayout; // 费用详情布局

    private LinearLayout backLayout; // 返回键布局
    private LinearLayout detailProductFeeLayout; // 运货费用详情布局
    private TextView detailDisTotalAmountView; // 费用详情-折后费用文本视图
    private TextView detailTotalAmountView; // 费用详情-总费用文本视图
    private LinearLayout freightDiscountLayout; // 费用详情-运费折扣布局
    private TextView freightDiscountView; // 费用详情-运费折扣文本视图
    private LinearLayout collectDiscountLayout; // 费用详情-提货费折扣布局
    private TextView collectDiscountView; // 费用详情-提货费折扣文本视图
    private LinearLayout serviceDiscountLayout; // 费用详情-业务服务费折扣布局
    private TextView serviceDiscountView; // 费用详情-业务服务费折扣文本视图
    private LinearLayout freightLayout; // 运费布局
    private LinearLayout collectLayout; // 提货费布局
    private LinearLayout deliveryLayout; // 送货费布局

    /**
     * entInfo and productInfo start from the Intent extras and are replaced after a company
     * change; orderInfo stays null until loadOrderInfo succeeds, and sendOrder reads both
     * orderInfo and productInfo.
     */
    private BizEntInfo entInfo;//物流企业信息
    private ProductInfoVO productInfo;//运货费用信息
    private String orderId;//订单id
    private OrderInfo orderInfo;//订单信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_goods_break_bulk_to_ent);

        // initViews must run first, because initData writes into titleRightButton,
        // linkmanPhoneView and the fee views, and setListeners attaches to those same fields.
        initViews();
        initData();
        setListeners();
    }

    private void setListeners() {
        titleRightButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens carrier selection; on an OK result the chosen company comes back under the
                // "OBJECT" extra. A null result is ignored, and the new company is not shown until
                // decideValuation gets the server's answer.
                AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        BizEntInfo bizEntInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                        if(bizEntInfo!=null){
                            decideValuation(bizEntInfo);
                        }
                    }
                });
            }
        }));

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still handle the touch, so scrolling keeps
                // working while the input method is hidden.
                hideSoftInputMethod();
                return false;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks sending until the asynchronous order load has finished and both a quote
                // and a company are present; a failed order load leaves this button inert.
                if(orderInfo == null || productInfo == null || entInfo==null){
                    return;
                }
                sendOrder(entInfo);
            }
        });

        linkmanPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number shown is the company contact's, so tapping the underlined phone opens
                // the dialer with it; empty text does nothing.
                String phone = linkmanPhoneView.getText().toString();
                if(StringUtils.isNotEmpty(phone)){
                    SystemTool.goToDialingInterface(activity,phone);
                }
            }
        });

        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the per-service fee list and flips the arrow icon to match: visible
                // becomes gone with a down arrow, gone becomes visible with an up arrow.
                if(serviceFeeRecyclerView.getVisibility() == View.VISIBLE){
                    serviceArrowView.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    serviceFeeRecyclerView.setVisibility(View.GONE);
                }else{
                    serviceArrowView.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    serviceFeeRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        productFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail overlay opens only when both totals exist and differ, e.g. total
                // 120.0 and discounted 100.0 opens it, while 100.0 and 100.0 does nothing.
                if(productInfo == null || productInfo.getAllTotalAmount() == null || productInfo.getDisTotalAmount() == null ||
                        (productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) == 0)){
                    return;
                }
                showProductFeeDetail();
            }
        });

        // Both the back row and the fee row inside the overlay simply hide it again.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfoLayout.setVisibility(View.GONE);
            }
        });

        detailProductFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfoLayout.setVisibility(View.GONE);
            }
        });

        productInfoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so taps do not fall through
                // to the order screen underneath.
                return true;
            }
        });
    }

    /**
     * 显示费用详情
     */
    private void showProductFeeDetail(){
        // Fills the fee detail overlay from the current productInfo; its caller has already
        // checked that both totals are non-null.
        productInfoLayout.setVisibility(View.VISIBLE);

        setMoneyText(detailTotalAmountView, productInfo.getAllTotalAmount());
        // Equal totals hide the discounted row and clear the paint flags; otherwise the discounted
        // total is shown and the full total struck through. Paint.setFlags replaces all flags, so
        // the strike-through call also drops anti-aliasing.
        if(productInfo.getAllTotalAmount() != null &&
                productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) == 0){
            detailProductFeeLayout.setVisibility(View.GONE);
            detailTotalAmountView.getPaint().setFlags(0);
        }else{
            detailProductFeeLayout.setVisibility(View.VISIBLE);
            setMoneyText(detailDisTotalAmountView, productInfo.getDisTotalAmount());
            detailTotalAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Each of the three discount rows appears only when its value is non-null, and the value
        // is shown as its plain string form.
        if(productInfo.getTransportNum() != null){
            freightDiscountLayout.setVisibility(View.VISIBLE);
            freightDiscountView.setText(productInfo.getTransportNum()+"");
        }else{
            freightDiscountLayout.setVisibility(View.GONE);
        }
        if(productInfo.getCollectNum() != null){
            collectDiscountLayout.setVisibility(View.VISIBLE);
            collectDiscountView.setText(productInfo.getCollectNum()+"");
        }else{
            collectDiscountLayout.setVisibility(View.GONE);
        }
        if(productInfo.getServiceNum() != null){
            serviceDiscountLayout.setVisibility(View.VISIBLE);
            serviceDiscountView.setText(productInfo.getServiceNum()+"");
        }else{
            serviceDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示物流企业信息
     */
    private void setEntInfo(BizEntInfo bizEntInfo) {
        // A null company is ignored, so the previously shown company and entInfo stay in place.
        if (bizEntInfo != null) {
            this.entInfo = bizEntInfo;
            coopEntNameView.setText(bizEntInfo.getCoopEntName());
            linkmanNameView.setText(bizEntInfo.getNichen());
            linkmanPhoneView.setText(bizEntInfo.getMobilePhoneNumber());
        }
    }

    private void initData() {
        ((TextView) findViewById(R.id.tevtitle)).setText("确认下单");
        // selectEntAgain defaults to true when the extra is absent; only then is the
        // change-company button made visible, with its drawables removed and its text set.
        boolean selectEntAgain = getIntent().getBooleanExtra("selectEntAgain", true);
        if(selectEntAgain){
            titleRightButton.setCompoundDrawables(null, null, null, null);
            titleRightButton.setVisibility(View.VISIBLE);
            titleRightButton.setText("更换企业");
        }
        // The underline marks the phone as tappable; ANTI_ALIAS_FLAG is added back because
        // setFlags replaces the existing flags.
        linkmanPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        entInfo = (BizEntInfo) getIntent().getSerializableExtra("entCoopInfo");
        productInfo = (ProductInfoVO) getIntent().getSerializableExtra("productInfoVO");
        orderId = getIntent().getStringExtra("orderId");

        // The order details load in the background, while the company and fees are displayed
        // immediately from the Intent data.
        loadOrderInfo(orderId);
        setEntInfo(entInfo);
        showProductInfo(productInfo);
    }

    private void initViews() {
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);
        coopEntNameView = (TextView)findViewById(R.id.tvCoopEntName);
        linkmanNameView = (TextView)findViewById(R.id.tvLinkmanName);
        linkmanPhoneView = (TextView)findViewById(R.id.tvLinkmanPhoneNumber);
        confirmButton = (Button)findViewById(R.id.btnConfirm);
        productLayout = (LinearLayout)findViewById(R.id.lltProduct);
        productNameView = (TextView)findViewById(R.id.tvProductName);
        freightView = (TextView)findViewById(R.id.tvFreight);
        collectFeeView = (TextView)findViewById(R.id.tvCollectFee);
        deliveryFeeView = (TextView)findViewById(R.id.tvDeliveryFee);
        serviceLayout = (LinearLayout)findViewById(R.id.lltService);
        serviceFeeView = (TextView)findViewById(R.id.tvServiceFee);
        serviceArrowView = (ImageView)findViewById(R.id.imvServiceArrow);
        serviceFeeRecyclerView = (RecyclerView)findViewById(R.id.rcyServiceFee);
        totalAmountView = (TextView)findViewById(R.id.tvTotalAmount);
        disTotalAmountView = (TextView)findViewById(R.id.tvDisTotalAmount);
        disTotalAmountLayout = (LinearLayout)findViewById(R.id.lltDisTotalAmount);
        productFeeLayout = (LinearLayout)findViewById(R.id.lltProductFee);
        productInfoLayout = (LinearLayout)findViewById(R.id.lltProductInfo);

        backLayout = (LinearLayout)findViewById(R.id.lltBack);
        detailProductFeeLayout = (LinearLayout)findViewById(R.id.lltDetailProductFee);
        detailDisTotalAmountView = (TextView)findViewById(R.id.tvDetailDisTotalAmount);
        detailTotalAmountView = (TextView)findViewById(R.id.tvDetailTotalAmount);
        freightDiscountLayout = (LinearLayout)findViewById(R.id.lltFreightDiscount);
        freightDiscountView = (TextView)findViewById(R.id.tvFreightDiscount);
        collectDiscountLayout = (LinearLayout)findViewById(R.id.lltCollectDiscount);
        collectDiscountView = (TextView)findViewById(R.id.tvCollectDiscount);
        serviceDiscountLayout = (LinearLayout)findViewById(R.id.lltServiceDiscount);
        serviceDiscountView = (TextView)findViewById(R.id.tvServiceDiscount);
        freightLayout = (LinearLayout)findViewById(R.id.lltFreight);
        collectLayout = (LinearLayout)findViewById(R.id.lltCollect);
        deliveryLayout = (LinearLayout)findViewById(R.id.lltDelivery);
        scrollView = (NestedScrollView)findViewById(R.id.scrollView);
    }

    private void showProductInfo(ProductInfoVO productInfo){
        // A null quote leaves every fee view as it was.
        if (productInfo == null) {
            return;
        }

        productNameView.setText(productInfo.getProductName());
        // Each fee row is shown only when its amount is non-null, otherwise the whole row is
        // hidden.
        if(productInfo.getBedisfreight() != null){
            setMoneyText(freightView, productInfo.getBedisfreight());
            freightLayout.setVisibility(View.VISIBLE);
        }else{
            freightLayout.setVisibility(View.GONE);
        }
        if(productInfo.getPickUpFee() != null){
            setMoneyText(collectFeeView, productInfo.getPickUpFee());
            collectLayout.setVisibility(View.VISIBLE);
        }else{
            collectLayout.setVisibility(View.GONE);
        }
        if(productInfo.getDeliveryFee() != null){
            setMoneyText(deliveryFeeView, productInfo.getDeliveryFee());
            deliveryLayout.setVisibility(View.VISIBLE);
        }else{
            deliveryLayout.setVisibility(View.GONE);
        }
        // The service fee row appears only for a total above zero; zero or less hides it.
        if(productInfo.getAllServiceFee()>0){
            setMoneyText(serviceFeeView, productInfo.getAllServiceFee());
            serviceLayout.setVisibility(View.VISIBLE);
        }else{
            serviceLayout.setVisibility(View.GONE);
        }
        setMoneyText(totalAmountView, productInfo.getAllTotalAmount());
        // The discounted row is hidden when the total exists and the discount is missing or equal;
        // otherwise it is shown and the total struck through. A null total also takes the second
        // branch, and setMoneyText then leaves the null fields' text unchanged.
        if(productInfo.getAllTotalAmount() != null && (productInfo.getDisTotalAmount() == null ||
                productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) == 0)){
            disTotalAmountLayout.setVisibility(View.GONE);
            totalAmountView.getPaint().setFlags(0);
        }else{
            disTotalAmountLayout.setVisibility(View.VISIBLE);
            setMoneyText(disTotalAmountView, productInfo.getDisTotalAmount());
            totalAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // A new adapter is built on every call, so a fresh quote replaces the previous service
        // list; the two-column grid has nested scrolling turned off so it scrolls with the outer
        // NestedScrollView.
        ProductFeeAdapter productFeeAdapter = new ProductFeeAdapter(this);
        productFeeAdapter.setDataList(ProductFeeUtil.getServiceList(productInfo));
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        serviceFeeRecyclerView.setAdapter(productFeeAdapter);
        serviceFeeRecyclerView.setLayoutManager(layoutManager);
        serviceFeeRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setMoneyText(TextView textView, Double money){
        // A null amount leaves the existing text unchanged rather than clearing it.
        if(money == null){
            return;
        }
        textView.setText(DoubleUtil.moneyToDisplayText(money));
    }

    public void btnBarBack_Click(View v) {
        // Closes the screen without sending anything.
        finish();
    }

    /**
     * 向物流企业下单
     */
    private void sendOrder(BizEntInfo bizEntInfo) {

        // The loading dialog shown here is dismissed in the request's onFinish.
        getLoadDialog().show();

        SendOrderDto sendOrderDto = new SendOrderDto();
        sendOrderDto.setBaseEntId(PreferUtils.getEntId(activity));
        sendOrderDto.setBaseUserId(PreferUtils.getPersonID(activity));

        // The request always carries exactly one entry, for the given company and the loaded
        // order.
        List<SendOrderDto.SendOrderDTOListBean> lists = new ArrayList<>(1);
        SendOrderDto.SendOrderDTOListBean sendOrder = new SendOrderDto.SendOrderDTOListBean();
        sendOrder.setLogisticsCompanyId(bizEntInfo.getCoopEntId());
        sendOrder.setOrderGuid(orderInfo.getGuid());
        sendOrder.setPayMethod(orderInfo.getPayMethod()+"");
        if(productInfo != null){
            sendOrder.setAllTotalAmount(productInfo.getAllTotalAmount());
            // The discounted total is sent both as the freight and as the discounted total amount,
            // while the full total goes in allTotalAmount.
            sendOrder.setFreight(productInfo.getDisTotalAmount());
            sendOrder.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            sendOrder.setBedisfreight(productInfo.getBedisfreight());
            sendOrder.setCollectPrice(productInfo.getPickUpFee());
            sendOrder.setDeliveryPrice(productInfo.getDeliveryFee());
            sendOrder.setLoadingPrice(productInfo.getLoadingFee());
            sendOrder.setUnloadingPrice(productInfo.getDisburdenFee());
            sendOrder.setPackPrice(productInfo.getPackingFee());
            sendOrder.setStorePrice(productInfo.getStorageFee());
            sendOrder.setPremium(productInfo.getInsuranceFee());
            sendOrder.setOtherPrice(productInfo.getOtherFee());
            sendOrder.setProductName(productInfo.getProductName());
            sendOrder.setProductId(productInfo.getProductId());

            // The order's pay method selects which pay field receives the freight value, e.g. a
            // NowPay order gets the discounted total in nowPay; the default case sets no pay
            // field.
            BizOrderPayType payType = BizOrderPayType.getEnumForId(StringUtils.toInt(orderInfo.getPayMethod()));
            switch (payType){
                case NowPay: sendOrder.setNowPay(sendOrder.getFreight());break;
                case BackPay: sendOrder.setBackPay(sendOrder.getFreight());break;
                case ArrivePay: sendOrder.setArrivePay(sendOrder.getFreight());break;
                case MonthPay: sendOrder.setMonthPay(sendOrder.getFreight());break;
                default:break;
            }
        }

        lists.add(sendOrder);
        sendOrderDto.setSendOrderDTOList(lists);

        // On success the user is told, a GoodsBreakBulkBtnOperateEvent with 3 is posted on the
        // default EventBus, and the screen closes; on failure the server message is shown and the
        // screen stays open.
        RetrofitManager.createBizOrderService().sendOrder(sendOrderDto).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                showMessage("下单成功");
                EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(3));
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
     * 根据货运订单Id查询订单详细信息
     */
    private void loadOrderInfo(String id) {
        // Only a successful response sets orderInfo; a failure shows the message and leaves it
        // null, which keeps the confirm button and the no-quote path in decideValuation from
        // sending.
        RetrofitManager.createBizOrderService().getOrderInfo(id).enqueue(new MegatronCallback<OrderInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> tormevikBase) {
                orderInfo = tormevikBase.getData();
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 根据物流企业id、待货打包订单id申请物流企业报价
     */
    private void decideValuation(final BizEntInfo bizEntInfo) {
        // The quote is requested with the chosen company's id and the order id from the Intent, so
        // it does not wait for orderInfo to load.
        RetrofitManager.createBizOrderService().decideValuation(bizEntInfo.getCoopEntId(), orderId).enqueue(new MegatronCallback<ProductInfoVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> tormevikBase) {
                // productInfo is overwritten before the null check, so an empty answer also clears
                // the previous quote.
                productInfo = tormevikBase.getData();
                // With no quote for the new company, the order is sent to it straight away if the
                // order info has loaded. The shown company and fees are not updated first.
                if(productInfo == null){
                    if(orderInfo != null){
                        sendOrder(bizEntInfo);
                    }
                }else{
                    // Only with a quote are the new company and its fees displayed; setEntInfo
                    // also makes this company the one the confirm button sends to.
                    setEntInfo(bizEntInfo);
                    showProductInfo(productInfo);
                }
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
