/*
 * Confirms a shipment by choosing a carrier enterprise and one or more freight payment modes, each
 * with its own amount. Four FeeItem objects, keyed by the string constants, each pair a checkbox,
 * an amount box, a layout and a pay type. Checking or typing in any of them recomputes the total
 * freight and restyles the confirm button. Validation needs a carrier and at least one checked
 * mode. Confirming builds a GoodsSendEntDTO and sends it to the re-send endpoint or the normal
 * send endpoint, depending on the "isAgainSendOrder" extra; on success it posts a list-refresh
 * event and closes.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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

import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.GoodsSendEntDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderPayType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发货承运企业页面
 */
public class GoodsSendEntInfoActivity extends CommonActivity {

    /**
     * Keys into feeItems; payFareKeys also uses them to fix the order of the pay-method string.
     */
    public static final String PAY_FARE = "PAY_FARE";
    public static final String TO_PAY_FARE = "TO_PAY_FARE";
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
    public static final String MONTHLY_FARE = "MONTHLY_FARE";

    //region 控件定义
    private Button btnBack;
    private TextView tvTitle;
    private Button btnTitleRight;
    private CheckBox cbPayFare;
    private EditText edtPayFare;
    private LinearLayout lltPayFare;
    private CheckBox cbPaybackFare;
    private EditText edtPaybackFare;
    private LinearLayout lltPaybackFare;
    private CheckBox cbMonthlyFare;
    private EditText edtMonthlyFare;
    private LinearLayout lltMonthlyFare;
    private CheckBox cbToPayFare;
    private EditText edtToPayFare;
    private LinearLayout lltToPayFare;
    private Button btnConfirm;
    private TextView tvEntName;
    private LinearLayout lltPersonInfo;
    private TextView tvPersonName;
    private TextView tvPersonMobile;
    private TextView tvFreight;
    /**
     * Each of these content layouts is looked up but never put into a FeeItem; the lltXxxFare
     * layouts are the ones shown and hidden on check.
     */
    private LinearLayout lltContentPayFare; //“现付”的内容布局
    private LinearLayout lltContentPaybackFare; //“回原地付”的内容布局
    private LinearLayout lltContentMonthlyFare; //“月账户支付”的内容布局
    private LinearLayout lltContentToPayFare; //“到付”的内容布局
    //endregion

    private String orderId;
    /** 是否为再次发货 */
    private boolean againSendOrder;
    private EntPartnersVO carrierEnt; //承运商企业
    private Map<String, FeeItem> feeItems; //各个运费类型
    /**
     * Gives a fixed order, since iterating the HashMap in feeItems has no defined order.
     */
    private final String[] payFareKeys = new String[]{PAY_FARE, TO_PAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_send_ent_info);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        btnBack = findViewById(R.id.btnBarBack);
        tvTitle = findViewById(R.id.tvTitle);
        btnTitleRight = findViewById(R.id.btnTitleRight);
        cbPayFare = findViewById(R.id.cbPayFare);
        edtPayFare = findViewById(R.id.edtPayFare);
        lltPayFare = findViewById(R.id.lltPayFare);
        lltContentPayFare = findViewById(R.id.lltContentPayFare);
        cbPaybackFare = findViewById(R.id.cbPaybackFare);
        edtPaybackFare =  findViewById(R.id.edtPaybackFare);
        lltPaybackFare = findViewById(R.id.lltPaybackFare);
        lltContentPaybackFare =  findViewById(R.id.lltContentPaybackFare);
        cbMonthlyFare = findViewById(R.id.cbMonthlyFare);
        edtMonthlyFare = findViewById(R.id.edtMonthlyFare);
        lltMonthlyFare = findViewById(R.id.lltMonthlyFare);
        lltContentMonthlyFare = findViewById(R.id.lltContentMonthlyFare);
        cbToPayFare = findViewById(R.id.cbToPayFare);
        edtToPayFare = findViewById(R.id.edtToPayFare);
        lltToPayFare = findViewById(R.id.lltToPayFare);
        lltContentToPayFare = findViewById(R.id.lltContentToPayFare);
        btnConfirm = findViewById(R.id.btnConfirm);
        tvEntName = findViewById(R.id.tvEntName);
        lltPersonInfo = findViewById(R.id.lltPersonInfo);
        tvPersonName = findViewById(R.id.tvPersonName);
        tvPersonMobile = findViewById(R.id.tvPersonMobile);
        tvFreight = findViewById(R.id.tvFreight);
    }

    private void initViews(){
        tvTitle.setText("确认下单");
        // Replaces all paint flags with underline plus anti-aliasing, so the mobile number looks
        // tappable.
        tvPersonMobile.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG );
        orderId = getIntent().getStringExtra("orderId");
        againSendOrder = getIntent().getBooleanExtra("isAgainSendOrder", false);
        // Must follow findViews, because each FeeItem keeps the view references and binds
        // listeners at once. It must also come before the refresh calls below, which iterate
        // feeItems.
        initFeeItems();
        carrierEnt = (EntPartnersVO) getIntent().getSerializableExtra("entInfo");
        // The default is true, so callers that omit the extra allow the carrier to be changed.
        boolean canChangeEnt = getIntent().getBooleanExtra("canChangeEnt", true);
        if(canChangeEnt){
            btnTitleRight.setCompoundDrawables(null,null,null,null);
            btnTitleRight.setVisibility(View.VISIBLE);
            btnTitleRight.setText("更换企业");
        }else{
            btnTitleRight.setVisibility(View.GONE);
        }
        refreshEntInfo();
        refreshFreight();
        refreshConfirmButton();
    }

    /**
     * 校验表单
     * @param showErrorMsg 是否显示错误信息
     * @return true通过，false失败
     */
    private boolean validateForm(boolean showErrorMsg) {
        // An empty message means valid. Checks run in order and the first failure wins: a missing
        // carrier hides a missing payment choice.
        String errorMsg = "";
        if(carrierEnt == null){
            errorMsg = "企业信息错误";
        }
        if(StringUtils.isEmpty(errorMsg)){
            if(!this.hasPaymentChecked()){
                errorMsg = "请选择付款方式";
            }
        }

        if(showErrorMsg){
            if(StringUtils.isNotEmpty(errorMsg)){
                showMessage(errorMsg);
            }
        }
        return StringUtils.isEmpty(errorMsg);
    }

    private void refreshEntInfo(){
        if(carrierEnt == null){
            tvEntName.setText(null);
            lltPersonInfo.setVisibility(View.GONE);
        }else{
            tvEntName.setText(carrierEnt.getName());
            // The contact row shows only when both name and mobile are non-empty; with either one
            // missing, it is hidden.
            if(StringUtils.isNotEmpty(carrierEnt.getPersonName()) && StringUtils.isNotEmpty(carrierEnt.getPersonMobile())){
                lltPersonInfo.setVisibility(View.VISIBLE);
                tvPersonName.setText(carrierEnt.getPersonName());
                tvPersonMobile.setText(carrierEnt.getPersonMobile());
            }else{
                lltPersonInfo.setVisibility(View.GONE);
            }
        }
        // A carrier change affects validity, so the button is restyled after each refresh,
        // including after "更换企业" returns.
        refreshConfirmButton();
    }

    private void refreshFreight(){
        // Null means no mode is checked and shows "0.00 元". Otherwise the sum of the checked
        // amounts is formatted as money.
        Double fee = calculateTotalFee();
        if(fee != null){
            tvFreight.setText(String.format("%s 元", DoubleUtil.moneyToDisplayText(fee)));
        }else{
            tvFreight.setText("0.00 元");
        }
    }

    /**
     * 构建确认下单DTO
     */
    private GoodsSendEntDTO buildSendOrderDTO(){
        GoodsSendEntDTO sendOrderDTO = new GoodsSendEntDTO();
        sendOrderDTO.setOrderId(orderId);
        // Assumes carrierEnt is non-null, which validateForm(true) ensures before sendOrder calls
        // this.
        sendOrderDTO.setLogisticsCompanyId(carrierEnt.getId());
        sendOrderDTO.setLogisticsCompany(carrierEnt.getName());
        sendOrderDTO.setLogisticsContact(carrierEnt.getPersonName());
        sendOrderDTO.setLogisticsCall(carrierEnt.getPersonMobile());
        sendOrderDTO.setPricingMode(3);

        String paymethod = "";
        // Builds a comma-joined list of pay-type ids in payFareKeys order. For example, with
        // PAY_FARE and MONTHLY_FARE checked and ids a and b, the loop gives ",a,b" and
        // replaceFirst removes the leading comma to give "a,b". With nothing checked the string
        // stays empty.
        for (String payFareKey : payFareKeys) {
            FeeItem item = feeItems.get(payFareKey);
            if(item.checkBox.isChecked()){
                paymethod += ("," + item.payType.getId());
            }
        }
        paymethod = paymethod.replaceFirst(",", "");
        sendOrderDTO.setPaymethod(paymethod);

        GoodsSendEntDTO.FeeInfo feeInfo = new GoodsSendEntDTO.FeeInfo();
        // Each fee comes from getFee, so an unchecked mode sends null instead of an amount.
        feeInfo.setNowFee(feeItems.get(PAY_FARE).getFee());
        feeInfo.setArriveFee(feeItems.get(TO_PAY_FARE).getFee());
        feeInfo.setBackFee(feeItems.get(PAY_BACK_FARE).getFee());
        feeInfo.setMonthFee(feeItems.get(MONTHLY_FARE).getFee());
        sendOrderDTO.setFinanceFeeTypeDto(feeInfo);
        return sendOrderDTO;
    }

    /**
     * 计算总运费
     * @return 费用
     */
    private Double calculateTotalFee(){
        if(hasPaymentChecked()){
            // Starts at 0 and passes every item's getFee to DoubleUtil.doubleAdd, including the
            // null that unchecked items return.
            double fee = 0;
            for (FeeItem item : feeItems.values()) {
                Double itemFee = item.getFee();
                fee = DoubleUtil.doubleAdd(fee, itemFee);
            }
            return fee;
        }else{
            return null;
        }
    }

    /**
     * 初始化各个运费类型
     */
    private void initFeeItems(){
        // Each FeeItem constructor registers its own listeners, so after this map is filled, every
        // checkbox and amount box drives refreshFreight and refreshConfirmButton.
        feeItems = new HashMap<>();
        feeItems.put(PAY_FARE, new FeeItem(cbPayFare, edtPayFare, lltPayFare, OrderPayType.NowPay));
        feeItems.put(PAY_BACK_FARE, new FeeItem(cbPaybackFare, edtPaybackFare, lltPaybackFare, OrderPayType.BackPay));
        feeItems.put(MONTHLY_FARE, new FeeItem(cbMonthlyFare, edtMonthlyFare, lltMonthlyFare, OrderPayType.MonthPay));
        feeItems.put(TO_PAY_FARE, new FeeItem(cbToPayFare, edtToPayFare, lltToPayFare, OrderPayType.ArrivePay));
    }

    /**
     * 判断是否选择了付款方式
     * @return true选择，false未选择
     */
    private boolean hasPaymentChecked(){
        for (FeeItem item : feeItems.values()) {
            if(item.checkBox.isChecked()){
                return true;
            }
        }
        return false;
    }

    /**
     * 确认下单
     */
    private void sendOrder(){
        getLoadDialog().show();
        // One callback serves both endpoints, so success, failure and dialog handling are the same
        // for a normal send and a re-send.
        MegatronCallback<JsonElement> callback = new MegatronCallback<JsonElement>(activity) {

            @Override
            public void onSuccess(TormevikBase<JsonElement> baseData) {
                // Posts GoodsOrderManageListRefreshEvent on the default bus before the page
                // closes.
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
                showMessage("操作成功");
                finish();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        };
        if(againSendOrder){
            //再次发货
            RetrofitManager.createBillService().againSendOrder(buildSendOrderDTO()).enqueue(callback);
        }else{
            //正常发货
            RetrofitManager.createBillService().sendOrder(buildSendOrderDTO()).enqueue(callback);
        }
    }

    /**
     * 刷新确认按钮
     */
    private void refreshConfirmButton(){
        // Silent validation: only the background changes, and the click handler validates again
        // with messages.
        if(validateForm(false)){
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        }else{
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendEntInfoActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendEntInfoActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToSelectCarrierEntActivity(activity, true, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        // If the "OBJECT" extra is missing, carrierEnt becomes null;
                        // refreshEntInfo then clears the name and the form no longer passes.
                        carrierEnt = (EntPartnersVO) data.getSerializableExtra("OBJECT");
                        refreshEntInfo();
                    }
                });

            }
        });

        // 确认下单
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendEntInfoActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(validateForm(true)){
                    sendOrder();
                }
            }
        });

        //拨打电话
        tvPersonMobile.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsSendEntInfoActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Uses the displayed text, which refreshEntInfo sets only when the carrier has
                // both a contact name and a mobile.
                String mobile = tvPersonMobile.getText().toString();
                if(StringUtils.isNotEmpty(mobile)){
                    SystemTool.goToDialingInterface(activity, mobile);
                }
            }
        });
    }

    /**
     * 单个运费类型
     */
    private class FeeItem{
        CheckBox checkBox; //类型单选按钮
        EditText editText; //金额编辑框
        View layout;  //内容布局
        OrderPayType payType; //付款方式

        /**
         * Binds listeners at construction, so the views passed in must already be found. The
         * layout passed here is the one toggled on check.
         */
        public FeeItem(CheckBox checkBox, EditText editText, View layout, OrderPayType payType) {
            this.checkBox = checkBox;
            this.editText = editText;
            this.layout = layout;
            this.payType = payType;
            bindListeners();
        }

        /**
         * 获取金额，当checkBox未选中时返回null
         */
        public Double getFee(){
            if(checkBox.isChecked()){
                // Unchecked boxes return null even if text remains, so an unchecked mode's old
                // amount drops out of both the total and the DTO.
                return StringUtils.toDouble(editText.getText().toString());
            }else{
                return null;
            }
        }

        void bindListeners() {
            //选中改变事件
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        layout.setVisibility(View.VISIBLE);
                        // Focus moves to the amount box as soon as a mode is checked.
                        editText.requestFocus();
                    }else{
                        layout.setVisibility(View.GONE);
                    }
                    refreshFreight();
                    refreshConfirmButton();
                }
            });

            //金额输入格式
            InputFilter[] filters = new InputFilter[2];
            // setFilters replaces any filters set earlier on the box. Input is limited to a
            // decimal amount of at most 9999999.99.
            filters[0] = new DecimalFilter();
            filters[1] = new MaxValueFilter(9999999.99);
            editText.setFilters(filters);

            //金额编辑改变事件
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit recomputes the total from all checked items rather than adjusting
                    // it, so deleting text just changes what this item's getFee returns.
                    refreshFreight();
                    refreshConfirmButton();
                }
            });
        }

    }

}
