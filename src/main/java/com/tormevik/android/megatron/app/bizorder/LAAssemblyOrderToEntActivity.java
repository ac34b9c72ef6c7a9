/*
 * Lets the user hand a loading order to a cooperating enterprise, entering a total vehicle cost
 * split across up to four payment types. onCreate finds the views, reads the order id, enterprise
 * and source from the intent, and starts an asynchronous fetch of the order details. It then
 * builds a map of PayFareItem objects, each tying one checkbox, amount field and row to a payment
 * type. Each checkbox toggle and each amount or cost edit calls refreshConfirmButton, which only
 * recolours the button. The click handler repeats the same checks, and submission needs the
 * fetched details before it posts the fares, broadcasts an event and navigates according to the
 * source.
 */
package com.tormevik.android.megatron.app.bizorder;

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

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 运单派给企业页面
 */

public class LAAssemblyOrderToEntActivity extends CommonActivity {

    /**
     * Read from the "source" extra, defaulting to SOURCE_LIST; after a successful submit
     * SOURCE_LIST returns to the order main screen, and any other value opens the details screen
     * for the same order id.
     */
    public static final int SOURCE_LIST = 0;//来自装车订单列表页

    public static final int SOURCE_DETAIL = 1;//来自装车订单详情页

    public static final String PAY_FARE = "PAY_FARE";//现付金额

    public static final String TOPAY_FARE = "TOPAY_FARE";//到付金额

    public static final String PAY_BACK_FARE = "PAY_BACK_FARE";//回单付金额

    public static final String MONTHLY_FARE = "MONTHLY_FARE";//月结金额

    /**
     * Fixes the order in which checked payment types are joined for the server, since iterating
     * the HashMap in fareItems has no defined order.
     */
    private final String[] fareTypes = new String[]{PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    private int source;

    private BizEntInfo entInfo;

    private TextView coopEntNameText;

    private TextView linkmanNameText;

    private TextView linkmanPhoneText;

    private Button changeEntButton;

    private EditText vehicleCostInput;

    private CheckBox payFareCheckBox;

    private LinearLayout payFareLayout;

    private EditText payFareInput;

    private CheckBox paybackFareCheckBox;

    private LinearLayout paybackFareLayout;

    private EditText paybackFareInput;

    private CheckBox monthlyFareCheckBox;

    private LinearLayout monthlyFareLayout;

    private EditText monthlyFareInput;

    private CheckBox topayFareCheckBox;

    private LinearLayout topayFareLayout;

    private EditText topayFareInput;

    private TextView fareHintText;

    private SwitchButton billSwitch;

    private Button confirmButton;

    private LinearLayout collectionLayout;

    private TextView collectionFeeText;

    private String assemblyOrderId;

    private double collectionFee;

    /**
     * Keyed by the four fare constants and filled in initData; submitToEnt looks items up by these
     * keys directly.
     */
    private Map<String, PayFareItem> fareItems;

    /**
     * Stays null until loadOrderDetails succeeds with data, and submitToEnt refuses to send while
     * it is null.
     */
    private AssemblyOrderDetailsVO orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before initData, which configures those views; bindListeners comes
        // last, so setting filters in initData triggers no cost listener.
        setContentView(R.layout.activity_assembly_to_ent);
        findViews();
        initData();
        bindListeners();
    }

    private void bindListeners(){
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is never disabled, only recoloured, so every click arrives here and
                // must run both checks again.
                if(isPayTypeChecked()){
                    if(isFareTotalMatched()){
                        submitToEnt();
                    }else {
                        // Covers every case where at least one type is checked but the summed
                        // checked amounts differ from the vehicle cost.
                        showMessage("车辆总费用必须等于不同付款方式费用之和");
                    }
                }else {
                    showMessage("请选择付款方式");
                }
            }
        });

        vehicleCostInput.addTextChangedListener(new TextWatcher() {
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

        changeEntButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker result replaces entInfo with the "OBJECT" extra and redraws the three
                // enterprise labels.
                AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        entInfo = (BizEntInfo) data.getSerializableExtra("OBJECT");
                        fillEntInfo();
                    }
                });
            }
        });

        linkmanPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = linkmanPhoneText.getText().toString();
                // An empty phone label starts no dialer.
                if(StringUtils.isNotEmpty(phone)){
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });
    }

    private void fillEntInfo(){
        // When the intent carries no "EntInfo", the labels keep whatever the layout gives them.
        if(entInfo != null){
            coopEntNameText.setText(entInfo.getCoopEntName());
            linkmanNameText.setText(entInfo.getNichen());
            linkmanPhoneText.setText(entInfo.getMobilePhoneNumber());
        }
    }

    private void initData(){
        ((TextView)findViewById(R.id.tevtitle)).setText("派给企业");
        // The title bar's right button is reused as the change-enterprise action, with its icons
        // removed.
        changeEntButton.setCompoundDrawables(null, null, null, null);
        changeEntButton.setVisibility(View.VISIBLE);
        changeEntButton.setText("更换企业");
        // The underline marks the phone number as tappable; the tap handler opens the dialer.
        linkmanPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        assemblyOrderId = getIntent().getStringExtra("assemblyOrderId");
        entInfo = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
        source = getIntent().getIntExtra("source", SOURCE_LIST);

        // The request is asynchronous, so the rest of initData runs before any details arrive.
        loadOrderDetails(assemblyOrderId);
        // Same limits as each fare field: decimal input capped at 99999999.99.
        vehicleCostInput.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
        // The map must exist before the PayFareItem constructors run, because the listeners they
        // attach call refreshConfirmButton, which iterates this map.
        fareItems = new HashMap<>();
        fareItems.put(PAY_FARE,new PayFareItem(payFareCheckBox, payFareInput, payFareLayout, BizOrderPayType.NowPay));
        fareItems.put(PAY_BACK_FARE,new PayFareItem(paybackFareCheckBox, paybackFareInput, paybackFareLayout, BizOrderPayType.BackPay));
        fareItems.put(MONTHLY_FARE,new PayFareItem(monthlyFareCheckBox, monthlyFareInput, monthlyFareLayout, BizOrderPayType.MonthPay));
        fareItems.put(TOPAY_FARE,new PayFareItem(topayFareCheckBox, topayFareInput, topayFareLayout, BizOrderPayType.ArrivePay));

        fillEntInfo();

        // With no checkbox ticked yet, this shows the disabled background.
        refreshConfirmButton();
    }


    private void findViews(){
        coopEntNameText = (TextView) findViewById(R.id.tvCoopEntName);
        linkmanNameText = (TextView) findViewById(R.id.tvLinkmanName);
        linkmanPhoneText = (TextView) findViewById(R.id.tvLinkmanPhoneNumber);
        vehicleCostInput = (EditText) findViewById(R.id.etVehicleCost);
        payFareCheckBox = (CheckBox) findViewById(R.id.cbPayFare);
        payFareLayout = (LinearLayout) findViewById(R.id.lltPayFare);
        payFareInput = (EditText) findViewById(R.id.etPayFare);
        paybackFareCheckBox = (CheckBox) findViewById(R.id.cbPaybackFare);
        paybackFareLayout = (LinearLayout) findViewById(R.id.lltPaybackFare);
        paybackFareInput = (EditText) findViewById(R.id.etPaybackFare);
        monthlyFareCheckBox = (CheckBox) findViewById(R.id.cbMonthlyFare);
        monthlyFareLayout = (LinearLayout) findViewById(R.id.lltMonthlyFare);
        monthlyFareInput = (EditText) findViewById(R.id.etMonthlyFare);
        topayFareCheckBox = (CheckBox) findViewById(R.id.cbTopayFare);
        topayFareLayout = (LinearLayout) findViewById(R.id.lltTopayFare);
        topayFareInput = (EditText) findViewById(R.id.etTopayFare);
        fareHintText = (TextView) findViewById(R.id.tvFareHint);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        changeEntButton = (Button) findViewById(R.id.titlerightbtn);
        billSwitch = (SwitchButton) findViewById(R.id.sbIsNeedBill);
        collectionLayout = (LinearLayout) findViewById(R.id.lltCollection);
        collectionFeeText = (TextView) findViewById(R.id.tvCollectionFee);
    }

    /**
     * True as soon as one checkbox is ticked; the loop stops at the first.
     */
    private boolean isPayTypeChecked(){
        boolean checked = false;
        for(PayFareItem item:fareItems.values()){
            if(item.checkBox.isChecked()){
                checked = true;
                break;
            }
        }
        return checked;
    }

    /**
     * Sums getFare of every item, so only ticked types count, and compares with == against the
     * parsed cost. For example, cost 100.5 with ticked amounts 60 and 40.5 matches, while cost 100
     * with 60 and 30 does not.
     */
    private boolean isFareTotalMatched(){
        double totalFare = 0.0;
        for(PayFareItem item:fareItems.values()){
            totalFare = DoubleUtil.doubleAdd(totalFare, item.getFare());
        }
        double inputFareValue = StringUtils.toDouble((vehicleCostInput.getText().toString()));
        return inputFareValue == totalFare;
    }

    /**
     * Groups one payment type's checkbox, amount field and row; its constructor wires the
     * listeners, so creating an item is enough to make it drive the button state.
     */
    private class PayFareItem{
        CheckBox checkBox;
        EditText fareInput;
        View fareLayout;
        BizOrderPayType payType;


        public PayFareItem(CheckBox checkBox, EditText fareInput, View fareLayout, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.fareInput = fareInput;
            this.fareLayout = fareLayout;
            this.payType = payType;

            bindListeners();
        }


        void bindListeners(){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking shows the row and focuses its amount. Unticking hides it but keeps
                    // the typed text, which then counts nowhere because getFare reads the field
                    // only while ticked.
                    if(isChecked){
                        fareLayout.setVisibility(View.VISIBLE);
                        fareInput.requestFocus();
                    }else {
                        fareLayout.setVisibility(View.GONE);
                    }

                    refreshConfirmButton();
                }
            });

            fareInput.setFilters(new InputFilter[]{new DecimalFilter(),new MaxValueFilter(99999999.99)});
            fareInput.addTextChangedListener(new TextWatcher() {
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
         * Returns null for an unticked type, and submitToEnt sends that null for the type's fare.
         */
        public Double getFare(){
            Double fare = null;
            if(checkBox.isChecked()){
                fare = StringUtils.toDouble(fareInput.getText().toString());
            }

            return fare;
        }
    }

    /**
     * Only swaps the background drawable: yellow when at least one type is ticked and the sum
     * matches, otherwise the disabled style.
     */
    private void refreshConfirmButton(){
        boolean isPayTypeChecked = isPayTypeChecked();
        if(isPayTypeChecked){
            boolean isFareTotalMatched = isFareTotalMatched();
            if(isFareTotalMatched){
                confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            }else {
                confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            }
        }else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 派送运单
     */
    private void submitToEnt(){
        // Null when the details fetch has not returned yet, failed, or returned no data.
        if(orderDetails == null){
            showMessage("单据信息不正确");
            return;
        }

        // Shown here and dismissed in the callback's onFinish.
        getLoadDialog().show();
        double vehicleCoast = StringUtils.toDouble(vehicleCostInput.getText().toString());
        // Each ticked type prepends a comma, giving ",X,Y" for two types. replaceFirst then strips
        // the leading comma to "X,Y", and no ticked type leaves an empty string.
        String payTypes = "";
        for(String fareType:fareTypes){
            if(fareItems.get(fareType).checkBox.isChecked()){
                payTypes += "," +fareItems.get(fareType).payType.getValue();
            }
        }
        payTypes = payTypes.replaceFirst(",", "");

        // The bill switch is sent as 1 when on and 0 when off.
        int isNeedBill = 0;
        if(billSwitch.isChecked()){
            isNeedBill = 1;
        }

        // Arguments are positional. The fares go in the order cash, payback, to-pay, monthly,
        // which differs from fareTypes, so any reordering must match the service method.
        RetrofitManager.createBizOrderService().sendToEnt(
                assemblyOrderId,
                PreferUtils.getEntId(activity),
                PreferUtils.getPersonID(activity),
                entInfo.getCoopEntId(),
                orderDetails.getExpectCarLength(),
                orderDetails.getExpectCarType(),
                orderDetails.getExpectDepartTime(),
                orderDetails.getExpectArriveTime(),
                orderDetails.getEffectiveTimeMin(),
                payTypes,
                fareItems.get(PAY_FARE).getFare(),
                fareItems.get(PAY_BACK_FARE).getFare(),
                fareItems.get(TOPAY_FARE).getFare(),
                fareItems.get(MONTHLY_FARE).getFare(),
                vehicleCoast,
                collectionFee,
                isNeedBill,
                orderDetails.getIsReceipt(),
                orderDetails.getRemarks()
        ).enqueue(new MegatronCallback<Void>(activity){

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("派单成功");
                // Notifies EventBus subscribers with operation code 4 before leaving this screen.
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(4));
                if(source == SOURCE_LIST){
                    AppRouterTool.goToAssemblyOrderMain(activity);
                }else {
                    AppRouterTool.goToAssemblyOrderDetailsActivity(activity,
                            assemblyOrderId);
                }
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



    private void loadOrderDetails(String assemblyOrderId){
        RetrofitManager.createBizOrderService().getShippingInfo(assemblyOrderId).enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(this) {
            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> result) {
                // Null data leaves orderDetails null, so submission keeps showing the
                // invalid-order message.
                orderDetails = result.getData();
                if(orderDetails != null){
                    refreshConfirmButton();
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> result) {
                showMessage(result.getMessage());
            }
        });
    }


}
