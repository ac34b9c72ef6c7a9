/*
 * Confirms an order with a chosen carrier: it shows the carrier details passed in the intent,
 * takes a vehicle cost, and lets the user split that cost across up to four payment methods before
 * submitting. Each payment method is a PayMethodItem that holds its checkbox, amount field,
 * container and pay type, and all four are stored in payMethodMap under a string key. Every
 * checkbox toggle and every text edit re-runs validateFare(false) to restyle the confirm button. A
 * click re-validates with messages and, if the checked amounts add up to the vehicle cost, sends
 * the order. A successful send triggers a second request that confirms the carrier inquiry, posts
 * a list refresh event and opens DeliverGoodsTabActivity.
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bizorder.DeliverGoodsTabActivity;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认下单
 */
public class GoodsInquiryPriceToEntActivity extends CommonActivity {

    /**
     * These four keys index payMethodMap and are listed in payMethodKeys, so each must match
     * exactly one put in initData or the map lookups in submitOrder return null.
     */
    public static final String PAY_FARE = "PAY_FARE";  //当付
    public static final String TOPAY_FARE = "TOPAY_FARE"; //到付
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE"; // 回单付
    public static final String MONTHLY_FARE = "MONTHLY_FARE"; //月结

    private TextView entNameView; //企业名称
    private TextView linkmanNameView; //联系人姓名
    private TextView linkmanPhoneView; //联系电话
    private TextView vehicleCostView; //车辆费用
    private EditText vehicleCostEdit; //车辆费用输入
    private CheckBox payFareCheckBox;
    private EditText payFareEdit; //当付输入
    private LinearLayout payFareLayout;
    private CheckBox paybackFareCheckBox;
    private EditText paybackFareEdit; //回单付输入
    private LinearLayout paybackFareLayout;
    private CheckBox monthlyFareCheckBox;
    private EditText monthlyFareEdit; //月结输入
    private LinearLayout monthlyFareLayout;
    private CheckBox topayFareCheckBox;
    private EditText topayFareEdit; //到付输入
    private LinearLayout topayFareLayout;
    private LinearLayout topayContentLayout; //到付框整体布局
    private NestedScrollView scrollView;
    private Button confirmButton;  // 底部下单按钮

    private String orderId;  //货源Id
    /**
     * Sent unchanged in the order; it stays 0 until the asynchronous loadOrderInfo response
     * replaces it, so an order submitted before that response carries 0.
     */
    private int isNeedBill = 0;
    private OrderSelectInquiryPriceCarrierVO carrierVO;
    private Map<String, PayMethodItem> payMethodMap;
    /**
     * Gives submitOrder a fixed order for building the pay-method string, because iteration over
     * the HashMap values has no defined order.
     */
    private final String[] payMethodKeys = {PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindViews must run before initData, because the PayMethodItem constructors need the
        // bound views and attach listeners to them at once.
        setContentView(R.layout.activity_goods_inquiry_price_to_ent);

        bindViews();

        initData();

        // Listeners are attached after initData, so the setText on the vehicle cost field inside
        // initData does not fire its watcher; initData calls refreshConfirmButton itself for that
        // reason.
        initListeners();
    }

    private void bindViews(){
        entNameView = findViewById(R.id.tvCoopEntName);
        linkmanNameView = findViewById(R.id.tvLinkmanName);
        linkmanPhoneView = findViewById(R.id.tvLinkmanPhoneNumber);
        vehicleCostView = findViewById(R.id.tvNewInquiryVehicleCost);
        vehicleCostEdit = findViewById(R.id.etNewInquiryVehicleCost);
        payFareCheckBox = findViewById(R.id.cbNewInquiryPayFare);
        payFareEdit = findViewById(R.id.etNewInquiryPayFare);
        payFareLayout = findViewById(R.id.lltNewInquiryPayFare);
        paybackFareCheckBox = findViewById(R.id.cbNewInquiryPaybackFare);
        paybackFareEdit = findViewById(R.id.etNewInquiryPaybackFare);
        paybackFareLayout = findViewById(R.id.lltNewInquiryPaybackFare);
        monthlyFareCheckBox = findViewById(R.id.cbNewInquiryMonthlyFare);
        monthlyFareEdit = findViewById(R.id.etNewInquiryMonthlyFare);
        monthlyFareLayout = findViewById(R.id.lltNewInquiryMonthlyFare);
        topayFareCheckBox = findViewById(R.id.cbNewInquiryTopayFare);
        topayFareEdit = findViewById(R.id.etNewInquiryTopayFare);
        topayFareLayout = findViewById(R.id.lltNewInquiryTopayFare);
        topayContentLayout = findViewById(R.id.lltContentNewInquiryTopayFare);
        scrollView = findViewById(R.id.scrollView);
        confirmButton = findViewById(R.id.btnConfirm);
    }

    private void initData(){
        TextView titleView = findViewById(R.id.tevtitle);
        titleView.setText("确认下单");

        payMethodMap = new HashMap<>();
        payMethodMap.put(PAY_FARE, new PayMethodItem(payFareCheckBox, payFareEdit, payFareLayout, BizOrderPayType.NowPay));
        payMethodMap.put(PAY_BACK_FARE, new PayMethodItem(paybackFareCheckBox, paybackFareEdit, paybackFareLayout, BizOrderPayType.BackPay));
        payMethodMap.put(MONTHLY_FARE, new PayMethodItem(monthlyFareCheckBox, monthlyFareEdit, monthlyFareLayout, BizOrderPayType.MonthPay));
        payMethodMap.put(TOPAY_FARE, new PayMethodItem(topayFareCheckBox, topayFareEdit, topayFareLayout, BizOrderPayType.ArrivePay));

        // The order id is needed twice: here to fetch isNeedBill, and later as the order guid in
        // the submitted request.
        orderId = getIntent().getStringExtra("orderId");
        loadOrderInfo(orderId);

        carrierVO = (OrderSelectInquiryPriceCarrierVO) getIntent().getSerializableExtra("carrierVO");
        if (carrierVO != null) {
            double quotePrice = carrierVO.getQuotedPrice();
            // A quoted price of 0 or less leaves the vehicle cost field empty for the user to fill
            // in.
            if (quotePrice > 0) {
                vehicleCostEdit.setText(DoubleUtil.moneyToDisplayText(quotePrice));
            }

            entNameView.setText(carrierVO.getEntName());
            linkmanNameView.setText(carrierVO.getContact());
            linkmanPhoneView.setText(carrierVO.getPhone());

        }

        // Sets the initial button style once every field has its starting value; no listener has
        // fired yet at this point.
        refreshConfirmButton();

    }

    private void initListeners(){

        vehicleCostEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the vehicle cost can make the split amounts match or stop
                // matching, so the button style is recomputed on every edit.
                refreshConfirmButton();
            }
        });

        linkmanPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = linkmanPhoneView.getText().toString();
                // An empty phone number leaves the click with no effect instead of opening the
                // dialer with nothing to call.
                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never disabled, only restyled, so a click always validates again,
                // this time with a message on failure.
                if (validateFare(true)) {
                    submitOrder();
                }
            }
        });

    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * Ties one payment method's checkbox, amount field and container to the pay type reported in
     * the order; its listeners call back into the activity's refreshConfirmButton.
     */
    private class PayMethodItem{
        CheckBox checkBox;
        EditText editText;
        View container;
        BizOrderPayType payType;

        public PayMethodItem(CheckBox checkBox, EditText editText, View container, BizOrderPayType payType){
            this.checkBox = checkBox;
            this.editText = editText;
            this.container = container;
            this.payType = payType;

            // Listeners are registered inside the constructor, so each item becomes live as soon
            // as initData creates it.
            bindListeners();
        }

        void bindListeners(){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a method reveals its amount field and focuses it; unchecking hides
                    // the field but keeps its text, and getFare ignores that text while the box is
                    // unchecked.
                    if (isChecked) {
                        container.setVisibility(View.VISIBLE);
                        editText.requestFocus();
                    } else {
                        container.setVisibility(View.GONE);
                    }

                    refreshConfirmButton();
                }
            });

            // Input filters restrict what can be typed as an amount, with an upper bound of
            // 99999999.99.
            editText.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    refreshConfirmButton();
                }
            });

        }

        /**
         * Returns a boxed Double so that an unchecked method yields null, and submitOrder sends
         * that null as the amount for this method.
         */
        public Double getFare() {
            if (checkBox.isChecked()) {
                return StringUtils.toDouble(editText.getText().toString());
            }
            return null;
        }
    }

    /**
     * 费用校验：至少选择一种付款方式，且各付款方式费用之和等于车辆费用
     * @param isShowMsg 校验失败时是否提示
     * @return true：费用正确
     */
    private boolean validateFare(boolean isShowMsg) {
        // The checks run in order, so a missing payment method is reported before any sum
        // mismatch; for example, with nothing checked the user sees only the selection message.
        boolean validResult = true;

        String msg = "";
        if (!hasPayMethodChecked()) {
            msg = "请选择车辆费用付款方式";
            validResult = false;
        }else if (!isFareSumEqual()) {
            msg = "车辆费用必须等于不同付款方式费用之和";
            validResult = false;
        }

        // Quiet mode (isShowMsg false) is used by refreshConfirmButton so that restyling on each
        // keystroke never pops a message.
        if(isShowMsg && StringUtils.isNotEmpty(msg)){
            showMessage(msg);
        }

        return validResult;
    }

    private boolean hasPayMethodChecked() {
        // Returns true as soon as any one of the four checkboxes is checked.
        for (PayMethodItem item : payMethodMap.values()){
            if (item.checkBox.isChecked()) {
                return true;
            }
        }
        return  false;
    }

    /**
     * 四种付款方式填写的费用之和是否等于车辆费用
     * @return true：费用之和等于车辆费用
     */
    private boolean isFareSumEqual() {
        boolean isEqual = true;
        double sumValue = 0;
        for (PayMethodItem item : payMethodMap.values()){
            // 只需要统计选中的费用
            sumValue = DoubleUtil.doubleAdd(sumValue, item.getFare());
        }
        // For example, a vehicle cost of 100 with only two methods checked at 60 and 40 passes,
        // while 60 and 30 fails; the entered cost is compared directly with the accumulated sum.
        double vehicleCost = StringUtils.toDouble(vehicleCostEdit.getText().toString());

        if (vehicleCost != sumValue) {
            isEqual = false;
        }

        return isEqual;
    }




    private void refreshConfirmButton() {
        // Only the background changes here: yellow when the fare split is valid, the disabled
        // style otherwise. The button still accepts clicks.
        if (validateFare(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }


    /**
     * 加载订单详情
     *
     * @param orderId 货源id
     */
    private void loadOrderInfo(String orderId) {
        // The request runs asynchronously; a successful response with non-null data only updates
        // isNeedBill, and a failure shows the server message.
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<OrderInfo> response) {
                OrderInfo data = response.getData();
                if (data != null) {
                    isNeedBill = data.getIsNeedBill();
                }
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 下单
     */
    private void submitOrder() {
        // The loading dialog stays open across both requests; it is dismissed when sendOrder
        // fails, or in onFinish of the inquiry confirmation.
        getLoadDialog().show();
        StringBuilder payMethodBuilder = new StringBuilder();
        // Appends ",value" for each checked method in payMethodKeys order. With the current-pay
        // and monthly methods checked, the builder holds ",<NowPay value>,<MonthPay value>", and
        // replaceFirst then strips the leading comma.
        for (String key : payMethodKeys) {
            if (payMethodMap.get(key).checkBox.isChecked()) {
                payMethodBuilder.append("," + payMethodMap.get(key).payType.getValue());
            }
        }
        String payMethod = payMethodBuilder.toString().replaceFirst(",", "");

        SendOrderDto dto = new SendOrderDto();
        dto.setBaseEntId(PreferUtils.getEntId(activity));
        dto.setBaseUserId(PreferUtils.getPersonID(activity));
        List<SendOrderDto.SendOrderDTOListBean> sendOrderLists = new ArrayList<>(1);

        SendOrderDto.SendOrderDTOListBean sendOrderDto = new SendOrderDto.SendOrderDTOListBean();
        // Without a carrier from the intent, the logistics company id is left unset on the
        // request.
        if (carrierVO != null) {
            sendOrderDto.setLogisticsCompanyId(carrierVO.getEntId());
        }
        sendOrderDto.setOrderGuid(orderId);
        // Each of the four amounts is the entered value for a checked method and null for an
        // unchecked one.
        sendOrderDto.setNowPay(payMethodMap.get(PAY_FARE).getFare());  //当付
        sendOrderDto.setArrivePay(payMethodMap.get(TOPAY_FARE).getFare()); //到付
        sendOrderDto.setBackPay(payMethodMap.get(PAY_BACK_FARE).getFare()); // 回单
        sendOrderDto.setMonthPay(payMethodMap.get(MONTHLY_FARE).getFare());  //月结
        sendOrderDto.setPayMethod(payMethod);  //支付方式
        sendOrderDto.setIsNeedBill(isNeedBill);
        // The vehicle cost fills all three amount fields; the following field uses the
        // null-returning parse instead.
        sendOrderDto.setFreight(StringUtils.toDouble(vehicleCostEdit.getText().toString()));
        sendOrderDto.setAllTotalAmount(StringUtils.toDouble(vehicleCostEdit.getText().toString()));
        sendOrderDto.setDisAllTotalAmount(StringUtils.toDouble(vehicleCostEdit.getText().toString()));
        sendOrderDto.setBedisfreight(StringUtils.toDoubleOrNull(vehicleCostEdit.getText().toString()));
        sendOrderLists.add(sendOrderDto);
        dto.setSendOrderDTOList(sendOrderLists);
        // On success the dialog is not dismissed here; the follow-up inquiry confirmation takes
        // over and closes it when it finishes.
        RetrofitManager.createBizOrderService().sendOrder(dto).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("下单成功");

                //更新询价状态
                confirmCarrierInquiry();
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 确认承运商询价
     */
    private void confirmCarrierInquiry() {
        // Filled from the carrier's guid; an empty string is sent when no carrier was passed in.
        String entId = "";
        if (carrierVO != null) {
            entId = carrierVO.getGuid();
        }
        RetrofitManager.createBizOrderService().confirmInquiry(entId, InquiryPriceType.CARRIER.getVal())
                .enqueue(new MegatronCallback<Void>(this) {

                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        Intent intent = new Intent();
                        // Posting the refresh event lets subscribed inquiry price lists reload
                        // before the delivery tab screen opens.
                        EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                        intent.setClass(activity, DeliverGoodsTabActivity.class);
                        // The extra tells DeliverGoodsTabActivity not to change its tab on
                        // arrival.
                        intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either success or failure, so the dialog opened in
                        // submitOrder is always closed once the confirmation request ends.
                        getLoadDialog().dismiss();
                    }
                });
    }

}
