/*
 * Lets the user assign an order to a cooperating enterprise and then place it. The enterprise
 * comes from the intent or from the carrier picker, and each time one is set the server is asked
 * for a product valuation. If the server returns product pricing, that pricing is shown. If it
 * returns nothing, hand-entered fee fields are shown and summed instead. Four pay-method items
 * each carry a checkbox and an amount, and an order is sent only when at least one method is
 * checked and the amounts add up to the total. The shared field productInfo decides which total is
 * validated and which fee set is submitted, and payMethodItems must exist before any
 * confirm-button update runs.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.GoodsBreakBulkBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.SendOrderDto;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ServiceFeeVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.BusinessQRCodeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.QRCodeTypeEnum;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ProductFeeAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductFeeUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.SwitchButton;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分配订单给企业Activity
 */
public class LAAssignOrderToEntActivity extends CommonActivity {

    public static final String PAY_FARE = "PAY_FARE";//运费现付
    public static final String TOPAY_FARE = "TOPAY_FARE";//运费到付
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE"; //运费回付
    public static final String MONTHLY_FARE = "MONTHLY_FARE";//运费月结

    /**
     * Fixes the order of pay types in the submitted payMethod string, because iterating the
     * payMethodItems HashMap gives no defined order.
     */
    private final String[] payMethodKeys = {PAY_FARE,TOPAY_FARE,PAY_BACK_FARE,MONTHLY_FARE};
    
    private TextView coopEntName;//合作企业名称
    private TextView linkmanName;//联系人姓名
    private TextView linkmanPhone;//联系人电话
    private EditText vehicleCost;//车辆成本

    private CheckBox payFareCheck;
    private LinearLayout payFareLayout;
    private EditText payFareInput;

    private CheckBox paybackFareCheck;
    private LinearLayout paybackFareLayout;
    private EditText paybackFareInput;

    private CheckBox monthlyFareCheck;
    private LinearLayout monthlyFareLayout;
    private EditText monthlyFareInput;

    private CheckBox topayFareCheck;
    private LinearLayout topayFareLayout;
    private EditText topayFareInput;

    private Button confirmButton;
    private Button selectEntButton;
    private SwitchButton needBillSwitch;

    private LinearLayout productLayout;
    private TextView productName;
    private TextView bedisFreight;
    private LinearLayout serviceLayout;
    private TextView serviceFee;
    private ImageView serviceArrow;
    private RecyclerView serviceFeeList;
    private LinearLayout productFeeLayout;
    private TextView totalAmount;
    private LinearLayout disTotalAmountLayout;
    private TextView disTotalAmount;
    private LinearLayout productInfoLayout;
    private LinearLayout backLayout;
    private LinearLayout detailProductFeeLayout;
    private TextView detailDisTotalAmount;
    private TextView detailTotalAmount;
    private LinearLayout freightDiscountLayout;
    private TextView freightDiscount;
    private LinearLayout collectDiscountLayout;
    private TextView collectDiscount;
    private LinearLayout serviceDiscountLayout;
    private TextView serviceDiscount;
    private NestedScrollView scrollView;

    private LinearLayout bedisFreightLayout;
    private LinearLayout notProductLayout;
    private LinearLayout npServiceLayout;
    private TextView npServiceFee;
    private ImageView npServiceArrow;
    private LinearLayout npServiceFeeLayout;
    private EditText loadingFee;
    private EditText storageFee;
    private EditText disburdenFee;
    private LinearLayout insuranceFeeLayout;
    private TextView insuranceFee;
    private EditText packingFee;
    private EditText otherFee;
    private TextView totalFee;
    private View payTypeLine;

    /**
     * Null until a valuation succeeds, and it stays null when the server returns no product. While
     * null, the manual fee section and the totalFee text drive validation and submission. When
     * set, its discounted total is used.
     */
    private ProductInfoVO productInfo;

    /**
     * Both values are filled from the loaded order only when its consignment flag is 1, and
     * loadServiceFee sends the amount only in that case.
     */
    private int consignmentFeeFlag;
    private double consignmentFee;

    /**
     * Taken from the loaded order and converted into a goods search type for the event posted
     * after a successful submit.
     */
    private int orderState;

    private BusinessQRCodeVo businessQrCode;

    /**
     * Keyed by the four fare constants and built in initData. Every validation method iterates its
     * values.
     */
    private Map<String, PayMethodItem> payMethodItems;

    private String orderId;
    /**
     * One of the SOURCE_* constants, defaulting to SOURCE_LIST when the extra is absent. It
     * decides where the screen navigates after submitting.
     */
    private int source;
    private BizEntInfo selectedEnt;
    /**
     * Copied from the order and mirrored on needBillSwitch. submitOrder reads the switch, not this
     * field.
     */
    private int needBill;

    /**
     * Chooses both the EventBus event type and the details screen opened after a submit from a
     * non-list source.
     */
    private boolean breakBulk;

    public static final int SOURCE_LIST = 0;
    public static final int SOURCE_DETAIL = 1;
    //从询价详情进入
    public static final int SOURCE_INQUIRY_PRICE_DETAIL = 3;
    //从询价列表进入
    public static final int SOURCE_INQUIRY_PRICE_LIST = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run first because both later steps dereference the view fields. initData
        // also builds payMethodItems, which updateConfirmButton iterates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_order_to_ent);

        bindViews();
        initData();
        bindListeners();
    }

    private void bindListeners(){
        // Any touch on the scroll area hides the keyboard. Returning false lets the scroll view
        // still handle the gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });

        // The button is never disabled, only given a grey background, so both conditions are
        // checked again here and a matching message is shown when either fails.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPayMethodChecked()){
                    if(isFeeSumMatched()){
                        submitOrder();
                    }else{
                        showMessage("总价必须等于不同付款方式费用之和");
                    }
                }else{
                    showMessage("请选择付款方式");
                }
            }
        });

        vehicleCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        // The picker returns the chosen BizEntInfo under the "OBJECT" extra. fillEntInfo then
        // requests a new valuation, which clears the entered amounts.
        selectEntButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        selectedEnt = (BizEntInfo)data.getSerializableExtra("OBJECT");
                        fillEntInfo();
                    }
                });
            }
        });

        // The phone number is shown underlined as a link. Dialing starts only when the text is
        // non-empty.
        linkmanPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = linkmanPhone.getText().toString();
                if(StringUtils.isNotEmpty(phoneNumber)) {
                    SystemTool.goToDialingInterface(activity, phoneNumber);
                }
            }
        });

        // The arrow, the fee grid and the divider line are switched together, and the list's
        // current visibility decides the direction of the toggle.
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(serviceFeeList.getVisibility() == View.VISIBLE){
                    serviceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    serviceFeeList.setVisibility(View.GONE);
                    payTypeLine.setVisibility(View.GONE);
                }else{
                    serviceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    serviceFeeList.setVisibility(View.VISIBLE);
                    payTypeLine.setVisibility(View.VISIBLE);
                }
            }
        });

        // The detail overlay opens only when both totals are present and differ, that is, when a
        // discount applies.
        productFeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productInfo.getAllTotalAmount() != null && productInfo.getDisTotalAmount() != null && productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) != 0) {
                    showProductFee();
                }
            }
        });

        // Both the back area and the detail row close the overlay.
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

        // 拦截触摸事件，避免点击穿透到下层区域
        productInfoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Expands or collapses the manual extra-fee inputs, using the same arrow convention as the
        // product service list.
        npServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(npServiceFeeLayout.getVisibility() == View.VISIBLE){
                    npServiceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.GONE);
                }else{
                    npServiceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // These six inputs feed refreshTotal. insuranceFee is filled by the server rather than
        // typed, so loadServiceFee calls refreshTotal itself after setting it.
        vehicleCost.addTextChangedListener(amountWatcher);
        loadingFee.addTextChangedListener(amountWatcher);
        disburdenFee.addTextChangedListener(amountWatcher);
        storageFee.addTextChangedListener(amountWatcher);
        packingFee.addTextChangedListener(amountWatcher);
        otherFee.addTextChangedListener(amountWatcher);
    }

    /**
     * One shared watcher recomputes totals after any edit to a cost field.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshTotal();
        }
    };

    /**
     * Adds loading, unloading, storage, insurance, packing and other fees into the service-fee
     * line, then adds vehicle cost to that to give totalFee. For example, vehicle 1000, loading
     * 50, unloading 30, storage 0, insurance 12.5, packing 0 and other 7.5 give a service fee of
     * 100 and a total of 1100. The displayed totalFee text is what isFeeSumMatched and submitOrder
     * parse when there is no product.
     */
    private void refreshTotal(){
        double npServiceFeeValue = DoubleUtil.doubleAdd(
                StringUtils.toDoubleOrNull(loadingFee.getText().toString()),
                StringUtils.toDoubleOrNull(disburdenFee.getText().toString()),
                StringUtils.toDoubleOrNull(storageFee.getText().toString()),
                StringUtils.toDoubleOrNull(insuranceFee.getText().toString()),
                StringUtils.toDoubleOrNull(packingFee.getText().toString()),
                StringUtils.toDoubleOrNull(otherFee.getText().toString()));
        npServiceFee.setText(DoubleUtil.moneyToDisplayText(npServiceFeeValue));

        double totalFeeValue = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(vehicleCost.getText().toString()),npServiceFeeValue);
        totalFee.setText(DoubleUtil.moneyToDisplayText(totalFeeValue));

        // Runs after the total text changes, so the match check compares against the new total.
        updateConfirmButton();
    }

    /**
     * Fills the overlay that compares the original total with the discounted one and lists the
     * freight, collect and service discount figures.
     */
    private void showProductFee(){
        productInfoLayout.setVisibility(View.VISIBLE);
        setMoneyText(detailTotalAmount, productInfo.getAllTotalAmount());
        // When the two totals are equal, the discount row is hidden and setFlags(0) removes any
        // strike-through left from an earlier display.
        if(productInfo.getAllTotalAmount() != null && productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) == 0) {
            detailProductFeeLayout.setVisibility(View.GONE);
            detailTotalAmount.getPaint().setFlags(0);
        }else{
            detailProductFeeLayout.setVisibility(View.VISIBLE);
            setMoneyText(detailDisTotalAmount, productInfo.getDisTotalAmount());
            // Strikes through the original total when a discounted total is shown beside it.
            detailTotalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Each discount row is shown only when the server sent its number, so missing figures
        // leave no empty rows.
        if(productInfo.getTransportNum() != null){
            freightDiscountLayout.setVisibility(View.VISIBLE);
            freightDiscount.setText("" + productInfo.getTransportNum());
        }else{
            freightDiscountLayout.setVisibility(View.GONE);
        }
        if(productInfo.getCollectNum() != null){
            collectDiscountLayout.setVisibility(View.VISIBLE);
            collectDiscount.setText("" + productInfo.getCollectNum());
        }else{
            collectDiscountLayout.setVisibility(View.GONE);
        }
        if(productInfo.getServiceNum() != null){
            serviceDiscountLayout.setVisibility(View.VISIBLE);
            serviceDiscount.setText("" + productInfo.getServiceNum());
        }else{
            serviceDiscountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no enterprise set, the display and productInfo are left unchanged and no valuation is
     * requested.
     */
    private void fillEntInfo(){
        if(selectedEnt != null){
            coopEntName.setText(selectedEnt.getCoopEntName());
            linkmanName.setText(selectedEnt.getNichen());
            linkmanPhone.setText(selectedEnt.getMobilePhoneNumber());

            loadProductValuation(selectedEnt.getCoopEntId());
        }
    }
    
    /**
     * Sets up the title, reads the intent extras, applies input limits, builds the pay-method
     * table, then renders the enterprise and the initial manual-fee mode.
     */
    private void initData(){
        TextView tevTitle = findViewById(R.id.tevtitle);
        tevTitle.setText("确认下单");

        // selectEntAgain defaults to true, so the change-enterprise button is shown unless the
        // caller passes false.
        if(getIntent().getBooleanExtra("selectEntAgain",true)) {
            selectEntButton.setCompoundDrawables(null, null, null, null);
            selectEntButton.setVisibility(View.VISIBLE);
            selectEntButton.setText("更换企业");
        }

        linkmanPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG ); //下划线

        selectedEnt = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
        businessQrCode = (BusinessQRCodeVo) getIntent().getSerializableExtra("businessQRCodeVo");
        source = getIntent().getIntExtra("source", SOURCE_LIST);
        orderId = getIntent().getStringExtra("orderId");
        breakBulk = getIntent().getBooleanExtra("isBreakBulk",false);
        // The inquiry-list source hides the button again, overriding the selectEntAgain choice
        // above.
        if(source == SOURCE_INQUIRY_PRICE_LIST){
            selectEntButton.setVisibility(View.GONE);
        }
        // The order is requested asynchronously. Its callback checks pay-method boxes through
        // payMethodItems, which is built a few lines below before any response can arrive.
        loadOrderInfo(orderId);

        // Cost inputs accept decimal input up to 99999999.99, through DecimalFilter and
        // MaxValueFilter.
        vehicleCost.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});

        loadingFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        disburdenFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        packingFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        storageFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        otherFee.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});

        // Creating each PayMethodItem also attaches its checkbox and amount listeners.
        payMethodItems = new HashMap<>();
        payMethodItems.put(PAY_FARE, new PayMethodItem(payFareCheck, payFareInput, payFareLayout, BizOrderPayType.NowPay));
        payMethodItems.put(PAY_BACK_FARE, new PayMethodItem(paybackFareCheck, paybackFareInput, paybackFareLayout, BizOrderPayType.BackPay));
        payMethodItems.put(MONTHLY_FARE, new PayMethodItem(monthlyFareCheck, monthlyFareInput, monthlyFareLayout, BizOrderPayType.MonthPay));
        payMethodItems.put(TOPAY_FARE, new PayMethodItem(topayFareCheck, topayFareInput, topayFareLayout, BizOrderPayType.ArrivePay));

        // Called with the enterprise from the intent, if any, so a valuation request starts before
        // the screen appears.
        fillEntInfo();

        updateConfirmButton();
        // productInfo is still null at this point, so this shows the manual-fee section and
        // fetches the service fee. A later valuation response may switch to product mode.
        showProductInfo(productInfo);
    }
    
    /**
     * Looks up every view field once. The field names and resource ids must match the
     * activity_assign_order_to_ent layout.
     */
    private void bindViews(){
        coopEntName = findViewById(R.id.tvCoopEntName);
        linkmanName = findViewById(R.id.tvLinkmanName);
        linkmanPhone = findViewById(R.id.tvLinkmanPhoneNumber);
        vehicleCost = findViewById(R.id.etVehicleCost);

        payFareCheck = findViewById(R.id.cbPayFare);
        payFareLayout = findViewById(R.id.lltPayFare);
        payFareInput = findViewById(R.id.etPayFare);

        paybackFareCheck = findViewById(R.id.cbPaybackFare);
        paybackFareLayout = findViewById(R.id.lltPaybackFare);
        paybackFareInput = findViewById(R.id.etPaybackFare);

        monthlyFareCheck = findViewById(R.id.cbMonthlyFare);
        monthlyFareLayout = findViewById(R.id.lltMonthlyFare);
        monthlyFareInput = findViewById(R.id.etMonthlyFare);

        topayFareCheck = findViewById(R.id.cbTopayFare);
        topayFareLayout = findViewById(R.id.lltTopayFare);
        topayFareInput = findViewById(R.id.etTopayFare);

        confirmButton = findViewById(R.id.btnConfirm);
        selectEntButton = findViewById(R.id.titlerightbtn);
        needBillSwitch = findViewById(R.id.sbIsNeedBill);
        productLayout = findViewById(R.id.lltProduct);
        productName = findViewById(R.id.tvProductName);
        bedisFreight = findViewById(R.id.tvBedisFreight);
        serviceLayout = findViewById(R.id.lltService);
        serviceFee = findViewById(R.id.tvServiceFee);
        serviceArrow = findViewById(R.id.imvServiceArrow);
        serviceFeeList = findViewById(R.id.rcyServiceFee);
        totalAmount = findViewById(R.id.tvTotalAmount);
        disTotalAmount = findViewById(R.id.tvDisTotalAmount);
        disTotalAmountLayout = findViewById(R.id.lltDisTotalAmount);
        productFeeLayout = findViewById(R.id.lltProductFee);
        productInfoLayout = findViewById(R.id.lltProductInfo);
        backLayout = findViewById(R.id.lltBack);
        backLayout = findViewById(R.id.lltBack);
        detailProductFeeLayout = findViewById(R.id.lltDetailProductFee);
        detailDisTotalAmount = findViewById(R.id.tvDetailDisTotalAmount);
        detailTotalAmount = findViewById(R.id.tvDetailTotalAmount);
        freightDiscountLayout = findViewById(R.id.lltFreightDiscount);
        freightDiscount = findViewById(R.id.tvFreightDiscount);
        collectDiscountLayout = findViewById(R.id.lltCollectDiscount);
        collectDiscount = findViewById(R.id.tvCollectDiscount);
        serviceDiscountLayout = findViewById(R.id.lltServiceDiscount);
        serviceDiscount = findViewById(R.id.tvServiceDiscount);
        scrollView = findViewById(R.id.scrollView);

        bedisFreightLayout = findViewById(R.id.lltBedisFreight);
        bedisFreight = findViewById(R.id.tvBedisFreight);
        notProductLayout = findViewById(R.id.lltNotProduct);
        npServiceLayout = findViewById(R.id.lltNPService);
        npServiceFee = findViewById(R.id.tvNPServiceFee);
        npServiceArrow = findViewById(R.id.imvNPServiceArrow);
        npServiceFeeLayout = findViewById(R.id.lltNPServiceFee);
        loadingFee = findViewById(R.id.edtLoadingFee);
        storageFee = findViewById(R.id.edtStorageFee);
        disburdenFee = findViewById(R.id.edtDisburdenFee);
        insuranceFeeLayout = findViewById(R.id.lltInsuranceFee);
        insuranceFee = findViewById(R.id.tvInsuranceFee);
        packingFee = findViewById(R.id.edtPackingFee);
        otherFee = findViewById(R.id.edtOtherFee);
        totalFee = findViewById(R.id.tvTotalFee);
        payTypeLine = findViewById(R.id.vPayTypeLine);
    }
    
    /**
     * Switches between the two pricing modes. With null, the manual fee inputs are shown, totals
     * are recomputed and the insurance fee is loaded. Otherwise the product name, base freight,
     * service fee and totals are shown, and the manual section is hidden.
     */
    private void showProductInfo(ProductInfoVO info){
        if(info == null){
            productLayout.setVisibility(View.GONE);
            productFeeLayout.setVisibility(View.GONE);
            notProductLayout.setVisibility(View.VISIBLE);
            payTypeLine.setVisibility(View.VISIBLE);
            refreshTotal();
            loadServiceFee();
        }else {
            productLayout.setVisibility(View.VISIBLE);
            productFeeLayout.setVisibility(View.VISIBLE);
            notProductLayout.setVisibility(View.GONE);
            payTypeLine.setVisibility(View.GONE);
            productName.setText(info.getProductName());
            if (info.getBedisfreight() != null) {
                setMoneyText(bedisFreight, info.getBedisfreight());
                bedisFreightLayout.setVisibility(View.VISIBLE);
            }else{
                bedisFreightLayout.setVisibility(View.GONE);
            }
            // The service row appears only for a positive service fee. A zero fee hides it along
            // with its expandable grid.
            if (info.getAllServiceFee() > 0) {
                setMoneyText(serviceFee, info.getAllServiceFee());
                serviceLayout.setVisibility(View.VISIBLE);
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
            setMoneyText(totalAmount, info.getAllTotalAmount());
            // The original total is shown plain when there is no discounted total or the two are
            // equal. For example, an all-total of 200 with a discounted total of 180 shows 180 in
            // the discount row and strikes through 200. A null all-total also takes the discount
            // branch.
            if (info.getAllTotalAmount() != null && (info.getDisTotalAmount() == null || info.getAllTotalAmount().compareTo(info.getDisTotalAmount()) == 0)) {
                disTotalAmountLayout.setVisibility(View.GONE);
                totalAmount.getPaint().setFlags(0);
            } else {
                disTotalAmountLayout.setVisibility(View.VISIBLE);
                setMoneyText(disTotalAmount, info.getDisTotalAmount());
                totalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The service breakdown comes from ProductFeeUtil and is shown two per row. Nested
            // scrolling is turned off so the list moves with the outer NestedScrollView.
            ProductFeeAdapter productFeeAdapter = new ProductFeeAdapter(this);
            productFeeAdapter.setDataList(ProductFeeUtil.getServiceList(info));

            //两列网格布局
            FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 2);
            serviceFeeList.setAdapter(productFeeAdapter);
            serviceFeeList.setLayoutManager(fullyGridLayoutManager);
            serviceFeeList.setNestedScrollingEnabled(false);
            updateConfirmButton();
        }
    }

    /**
     * Runs when a new valuation arrives so amounts typed for the previous enterprise are not
     * carried over. Unchecking fires each item's listener, which hides its container, and clearing
     * text fires the watchers. The bill switch and the insurance fee are not touched.
     */
    private void resetFields(){
        payFareCheck.setChecked(false);
        payFareInput.setText("");
        payFareLayout.setVisibility(View.GONE);
        paybackFareCheck.setChecked(false);
        paybackFareInput.setText("");
        paybackFareLayout.setVisibility(View.GONE);
        monthlyFareCheck.setChecked(false);
        monthlyFareInput.setText("");
        monthlyFareLayout.setVisibility(View.GONE);
        topayFareCheck.setChecked(false);
        topayFareInput.setText("");
        topayFareLayout.setVisibility(View.GONE);
        vehicleCost.setText("");

        loadingFee.setText("");
        disburdenFee.setText("");
        storageFee.setText("");
        packingFee.setText("");
        otherFee.setText("");

    }
    
    /**
     * A null value leaves the view's previous text in place instead of clearing it.
     */
    private void setMoneyText(TextView textView, Double value){
        if(value != null) {
            textView.setText(DoubleUtil.moneyToDisplayText(value));
        }
    }
    
    /**
     * True when at least one of the four pay-method checkboxes is checked.
     */
    private boolean isPayMethodChecked(){
        for (PayMethodItem payMethodItem : payMethodItems.values()){
            if(payMethodItem.checkBox.isChecked()){
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Unchecked items contribute a null amount, so only checked methods count toward the sum. The
     * target is the parsed totalFee text when there is no product, otherwise the discounted total,
     * or 0 when that is missing. For example, a discounted total of 180 with a now-pay of 100 and
     * an arrive-pay of 80 gives 180 and matches.
     */
    private boolean isFeeSumMatched(){
        double paidFeeSum = 0;
        for (PayMethodItem payMethodItem : payMethodItems.values()){
            paidFeeSum = DoubleUtil.doubleAdd(paidFeeSum, payMethodItem.getAmount());
        }

        double totalFee = (productInfo == null ? StringUtils.toDouble(this.totalFee.getText().toString()) : (productInfo.getDisTotalAmount() != null ? productInfo.getDisTotalAmount() : 0));
        return totalFee == paidFeeSum;
    }
    
    /**
     * Changes only the background. Clicks are still handled, and the click handler repeats the
     * checks.
     */
    private void updateConfirmButton(){
        if(isPayMethodChecked()){
            if(isFeeSumMatched()){
                confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            }else{
                confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            }
        }else{
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }
    
    /**
     * Public and taking a View, which is the signature a layout android:onClick handler needs.
     */
    public void btnBarBack_Click(View v){
        finish();
    }

    /**
     * 提交订单（下单）
     */
    private void submitOrder(){
        // The dialog is dismissed in both callbacks.
        getLoadDialog().show();
        StringBuilder sb = new StringBuilder();
        // Collects the values of the checked types in payMethodKeys order. For example, values a
        // and b build ",a,b", and replaceFirst drops the leading comma to give "a,b".
        for (String payMethodStr : payMethodKeys){
            if(payMethodItems.get(payMethodStr).checkBox.isChecked()){
                sb.append("," + payMethodItems.get(payMethodStr).payType.getValue());
            }
        }

        String payMethod = sb.toString().replaceFirst(",", "");
        Logger.d("payMethod = " + payMethod);

        SendOrderDto sendOrderDto = new SendOrderDto();
        // The base enterprise and user ids come from stored preferences, not from the intent.
        sendOrderDto.setBaseEntId(PreferUtils.getEntId(activity));
        sendOrderDto.setBaseUserId(PreferUtils.getPersonID(activity));
        // The request carries a list but always holds exactly this one order.
        List<SendOrderDto.SendOrderDTOListBean> sendOrderDTOList = new ArrayList<>(1);
        SendOrderDto.SendOrderDTOListBean order = new SendOrderDto.SendOrderDTOListBean();
        if(selectedEnt != null) {
            order.setLogisticsCompanyId(selectedEnt.getCoopEntId());
        }
        order.setOrderGuid(orderId);
        // Each amount is null for an unchecked method, because getAmount ignores text in a hidden
        // field.
        order.setNowPay(payMethodItems.get(PAY_FARE).getAmount());
        order.setArrivePay(payMethodItems.get(TOPAY_FARE).getAmount());
        order.setBackPay(payMethodItems.get(PAY_BACK_FARE).getAmount());
        order.setMonthPay(payMethodItems.get(MONTHLY_FARE).getAmount());
        order.setPayMethod(payMethod);
        order.setIsNeedBill(needBillSwitch.isChecked() ? 1 : 0);
        // In manual mode freight, all-total and discounted total are all the same displayed sum,
        // and each individual fee is sent as entered.
        if(productInfo == null) {
            order.setFreight(StringUtils.toDouble(totalFee.getText().toString()));
            order.setAllTotalAmount(StringUtils.toDouble(totalFee.getText().toString()));
            order.setDisAllTotalAmount(StringUtils.toDouble(totalFee.getText().toString()));

            order.setBedisfreight(StringUtils.toDoubleOrNull(vehicleCost.getText().toString()));
            order.setLoadingPrice(StringUtils.toDoubleOrNull(loadingFee.getText().toString()));
            order.setUnloadingPrice(StringUtils.toDoubleOrNull(disburdenFee.getText().toString()));
            order.setPackPrice(StringUtils.toDoubleOrNull(packingFee.getText().toString()));
            order.setStorePrice(StringUtils.toDoubleOrNull(storageFee.getText().toString()));
            order.setPremium(StringUtils.toDoubleOrNull(insuranceFee.getText().toString()));
            order.setOtherPrice(StringUtils.toDoubleOrNull(otherFee.getText().toString()));
        }else{
            order.setAllTotalAmount(productInfo.getAllTotalAmount());
            order.setBedisfreight(productInfo.getBedisfreight());
            order.setFreight(productInfo.getDisTotalAmount());
            order.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            order.setCollectPrice(productInfo.getPickUpFee());
            order.setDeliveryPrice(productInfo.getDeliveryFee());
            order.setLoadingPrice(productInfo.getLoadingFee());
            order.setUnloadingPrice(productInfo.getDisburdenFee());
            order.setPackPrice(productInfo.getPackingFee());
            order.setStorePrice(productInfo.getStorageFee());
            order.setPremium(productInfo.getInsuranceFee());
            order.setOtherPrice(productInfo.getOtherFee());
            order.setProductName(productInfo.getProductName());
            order.setProductId(productInfo.getProductId());
        }

        sendOrderDTOList.add(order);
        sendOrderDto.setSendOrderDTOList(sendOrderDTOList);
        RetrofitManager.createBizOrderService().sendOrder(sendOrderDto)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> baseData) {
                        showMessage("下单成功");
                        // The QR code is counted only when one was passed in and its type is not
                        // the enterprise type.
                        if(businessQrCode != null && businessQrCode.getType() != QRCodeTypeEnum.ENT.getValue()){
                            countBusinessQrCode();
                        }
                        // The event is posted 100 ms later, on a Handler, rather than during the
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(breakBulk) {
                                    EventBus.getDefault().post(new GoodsBreakBulkBtnOperateEvent(3));
                                }else{
                                    EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(4, BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderState), orderId));
                                }
                            }
                        }, 100);

                        // From the list source the app returns to the order main screen. Otherwise
                        // it opens the break-bulk details or the order details for this order.
                        if(source == SOURCE_LIST) {
                            AppRouterTool.goToBizGoodsOrderMainForSaveOrder(activity,breakBulk);
                        }else if(breakBulk){
                            AppRouterTool.goToGoodsBreakBulkDetails(activity,orderId);
                        }else{
                            AppRouterTool.goToBizGoodsOrderDetails(activity,orderId);
                        }
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> baseData) {
                        // On failure the server message is shown and the user stays on the screen
                        // to retry.
                        showMessage(baseData.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 业务二维码计数
     */
    private void countBusinessQrCode(){

        // Sends the scanned QR-code record to be counted. Both callbacks are empty, so the result
        // is not acted on.
        RetrofitManager.createUnicronService().businessQrCodeCount(businessQrCode)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> baseData) {
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> baseData) {
                    }
                });
    }
    
    /**
     * 加载订单信息
     * @param orderGuid 订单id
     */
    private void loadOrderInfo(String orderGuid){
        // The order supplies the bill flag, the state, the pre-checked pay methods and any
        // consignment amount. A null order payload changes nothing.
        RetrofitManager.createBizOrderService().getOrderInfo(orderGuid)
                .enqueue(new MegatronCallback<OrderInfo>(this) {
                    @Override
                    public void onSuccess(TormevikBase<OrderInfo> baseData) {
                        OrderInfo orderInfo = baseData.getData();
                        if(orderInfo != null) {
                            // needBill is taken from the existing order and shown on the switch,
                            // which submitOrder reads.
                            needBill = orderInfo.getIsNeedBill();
                            needBillSwitch.setChecked(needBill == 1);
                            orderState = orderInfo.getOrderState();
                            // Checking boxes fires their listeners, which show the amount fields
                            // but leave the amounts empty.
                            checkPayMethods(orderInfo.getPayMethod());
                            // Only a consignment order triggers a second service-fee request, this
                            // time carrying the collected amount.
                            if(orderInfo.getOrderInfo() != null && orderInfo.getOrderInfo().getIsConsignmentFee() == 1){//代收货款
                                consignmentFeeFlag = orderInfo.getOrderInfo().getIsConsignmentFee();
                                consignmentFee = orderInfo.getOrderInfo().getConsignmentFee();
                                //加载附加费用
                                loadServiceFee();
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<OrderInfo> baseData) {
                        showMessage(baseData.getMessage());
                    }
                });
    }
    
    /**
     * Requests the calculated insurance fee for the selected enterprise. An empty id is sent when
     * none is chosen, and the consignment amount is sent only when the order's flag is 1.
     */
    private void loadServiceFee(){
        Double consignmentFeeLocal = null;
        if(consignmentFeeFlag == 1){//代收货款
            consignmentFeeLocal = consignmentFee;
        }
        String coopEntId = "";
        if(selectedEnt != null){
            coopEntId = selectedEnt.getCoopEntId();
        }
        RetrofitManager.createBizOrderService().getServiceFee(coopEntId, consignmentFeeLocal)
                .enqueue(new MegatronCallback<ServiceFeeVO>(this) {
                    @Override
                    public void onSuccess(TormevikBase<ServiceFeeVO> baseData) {
                        ServiceFeeVO serviceFeeVO = baseData.getData();
                        // With no insurance fee, the text is cleared and its row is hidden, so
                        // refreshTotal no longer adds an old value.
                        if(serviceFeeVO.getCalculateInsureFee() == null){
                            insuranceFee.setText(null);
                            insuranceFeeLayout.setVisibility(View.GONE);
                        }else{
                            insuranceFeeLayout.setVisibility(View.VISIBLE);
                            insuranceFee.setText(DoubleUtil.moneyToDisplayText(serviceFeeVO.getCalculateInsureFee()));
                        }

                        refreshTotal();
                    }

                    @Override
                    public void onFailure(TormevikBase<ServiceFeeVO> baseData) {
                        showMessage(baseData.getMessage());
                    }
                });
    }
    
    /**
     * Asks the server to price this order for the given enterprise. Whatever comes back, including
     * null, replaces productInfo, clears the inputs and re-renders the pricing mode.
     */
    private void loadProductValuation(String entId){
        RetrofitManager.createBizOrderService().decideValuation(entId, orderId)
                .enqueue(new MegatronCallback<ProductInfoVO>(this) {
                    @Override
                    public void onSuccess(TormevikBase<ProductInfoVO> baseData) {
                        productInfo = baseData.getData();
                        resetFields();
                        showProductInfo(productInfo);
                    }

                    @Override
                    public void onFailure(TormevikBase<ProductInfoVO> baseData) {
                        showMessage(baseData.getMessage());
                    }

                    // Overridden with an empty body.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 根据付款方式勾选对应的复选框
     * @param payMethods 以逗号分隔的付款方式值
     */
    private void checkPayMethods(String payMethods){
        // Splits the comma-separated values and checks every item whose pay-type value, turned
        // into a string, equals a token. An empty or null string checks nothing.
        if(StringUtils.isNotEmpty(payMethods)){
            String[] arr = payMethods.split(",");
            for (String payTypeStr : arr){
                for (PayMethodItem payMethodItem : payMethodItems.values()){
                    if(("" + payMethodItem.payType.getValue()).equals(payTypeStr)){
                        payMethodItem.checkBox.setChecked(true);
                    }
                }
            }
        }
    }
    
    /**
     * Bundles one pay method's checkbox, amount input, container and BizOrderPayType so the
     * validation, reset and submit code can treat all four alike.
     */
    private class PayMethodItem{
        CheckBox checkBox;
        EditText amountInput;
        View container;
        BizOrderPayType payType;
        
        public PayMethodItem(CheckBox checkBox, EditText amountInput, View container, BizOrderPayType payType){
            this.checkBox = checkBox;
            this.amountInput = amountInput;
            this.container = container;
            this.payType = payType;

            // Listeners are attached as soon as the item is constructed, so every item in
            // payMethodItems is live from the start.
            bindListeners();
        }

        void bindListeners(){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking reveals the amount field and focuses it, and unchecking hides it.
                    // Either way the confirm state is re-evaluated.
                    if(isChecked){
                        container.setVisibility(View.VISIBLE);
                        amountInput.requestFocus();
                    }else{
                        container.setVisibility(View.GONE);
                    }

                    updateConfirmButton();
                }
            });

            // Amounts use the same decimal filter and 99999999.99 cap as the cost fields.
            amountInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateConfirmButton();
                }
            });
        }
        
        /**
         * Returns the typed amount only while the box is checked and null otherwise, so a hidden
         * amount is left out of the sum and the request.
         */
        public Double getAmount(){
            if(checkBox.isChecked()){
                return StringUtils.toDoubleOrNull(amountInput.getText().toString());
            } else{
                return null;
            }
        }
    }
}
