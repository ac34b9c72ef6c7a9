/*
 * Lets the user edit the fee details of a consign order and returns them to the caller as a
 * ConsignOrderFeeDTO result. Input arrives through intent extras. When a ProductInfoVO is given,
 * its precomputed amounts are shown read-only; otherwise the base freight and service fee inputs
 * are editable and re-summed on every change. Fee edits flow through recalculateTotal, then
 * updateTotalFreight, then updateConfirmButton, which apply an optional income (add) or expense
 * (drop) adjustment to the total freight and restyle the confirm button. The checked pay-type
 * amounts, held as PayItem entries, must add up exactly to that total freight before submitResult
 * packs everything into the DTO and finishes.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ServiceFeeVO;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ProductFeeAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductFeeUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Works in two modes chosen by whether productInfo is null, and every total-related method
 * branches on that choice; setupProductInfo decides which of productLayout and notProductLayout is
 * visible.
 */
public class CostInformationActivity extends CommonActivity {

    /**
     * Keys of payConfigMap, each naming one pay-type row made of a checkbox, an amount input and a
     * layout that shows the input.
     */
    public static final String PAY_FARE = "PAY_FARE";
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE";
    public static final String MONTHLY_FARE = "MONTHLY_FARE";
    public static final String TOPAY_FARE = "TOPAY_FARE";

    /**
     * Fixed order used by submitResult when building the pay type string; iterating payConfigMap,
     * a HashMap, gives no defined order.
     */
    private final String[] payTypeKeys = {PAY_FARE, PAY_BACK_FARE, MONTHLY_FARE, TOPAY_FARE};

    private TextView titleText;
    private Button backButton;

    private CheckBox payFareCheck;
    private EditText payFareEdit;
    private LinearLayout payFareLayout;
    private CheckBox paybackFareCheck;
    private EditText paybackFareEdit;
    private LinearLayout paybackFareLayout;
    private CheckBox monthlyFareCheck;
    private EditText monthlyFareEdit;
    private LinearLayout monthlyFareLayout;
    private CheckBox topayFareCheck;
    private EditText topayFareEdit;
    private LinearLayout topayFareLayout;
    private TextView fareHintText;
    private Button confirmButton;

    private LinearLayout topayFareInfoLayout;
    /**
     * Holds the final total after the add/drop adjustment. checkTotalMatches and submitResult read
     * the amount back from this text, so it is kept current even while totalFreightLayout is
     * hidden.
     */
    private TextView totalFreightText;
    private LinearLayout totalFreightLayout;
    /**
     * 实际应收所有费用
     */
    private TextView allTotalAmountText;
    /**
     * 优惠应收所有费用
     */
    private TextView disAllTotalAmountText;
    /**
     * 产品名称
     */
    private TextView productNameText;
    /**
     * 服务费合计
     */
    private TextView serviceFeeText;
    /**
     * 服务费合计布局的箭头图标
     */
    private ImageView serviceArrowImage;
    /**
     * 服务费合计布局
     */
    private LinearLayout serviceLayout;
    /**
     * 各项服务费列表
     */
    private RecyclerView serviceFeeRecycler;
    private LinearLayout productLayout;
    /**
     * 收入费用的CheckBox
     */
    private CheckBox addPriceCheck;
    /**
     * 存放收入费用的EditText
     */
    private EditText addPriceEdit;
    /**
     * 支出费用的CheckBox
     */
    private CheckBox dropPriceCheck;
    /**
     * 存放支出费用的EditText
     */
    private EditText dropPriceEdit;
    /**
     * Remark for the add or drop adjustment; its layout is visible only while one of the two
     * adjustment checkboxes is checked, and it is saved as addOrdropRemark.
     */
    private EditText reasonEdit;
    private LinearLayout reasonLayout;
    /**
     * 优惠应收所有费用布局
     */
    private LinearLayout disAllTotalAmountLayout;
    private NestedScrollView scrollView;

    private LinearLayout bedisFreightLayout;
    private TextView bedisFreightText;
    private LinearLayout notProductLayout;
    /**
     * 基本运费输入框
     */
    private EditText bedisFreightEdit;
    private LinearLayout notProductServiceFeeLayout;
    private LinearLayout npServiceLayout;
    private TextView npServiceFeeText;
    private ImageView npServiceArrowImage;
    /**
     * Collapsible area with the editable service fee rows, opened and closed by clicks on
     * npServiceLayout.
     */
    private LinearLayout npServiceFeeLayout;
    private EditText loadingFeeEdit;
    private EditText storageFeeEdit;
    private EditText disburdenFeeEdit;
    /**
     * Insurance fee is display-only, filled from the order's premium or from the service fee
     * request, yet recalculateTotal still adds it into the service fee total.
     */
    private TextView insuranceFeeText;
    private LinearLayout insuranceFeeLayout;
    private EditText packingFeeEdit;
    private EditText otherFeeEdit;

    /**
     * Filled once in initData with one PayItem per pay-type key; hasPayType, checkTotalMatches and
     * submitResult all read from it.
     */
    private Map<String, PayItem> payConfigMap;

    /**
     * Fees passed in by the caller, or null for a new order; submitResult fills this same object,
     * creating it when null, and returns it in the result intent.
     */
    private ConsignOrderFeeDTO consignOrderFee;
    /**
     * When non-null, the product's precomputed amounts are shown and the editable fee section is
     * hidden.
     */
    private ProductInfoVO productInfo;

    /**
     * 为1时按货物总金额请求服务费
     */
    private int consignmentFeeType;
    /**
     * 货物总金额
     */
    private double consignmentFee;
    /**
     * 运单id
     */
    private String consignOrderId;

    /**
     * Order matters: views must be looked up before initData uses them, and bindListeners runs
     * last so the text and check changes made while restoring stored data do not fire the add/drop
     * and fee watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_information);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        titleText = findViewById(R.id.tevtitle);
        backButton = findViewById(R.id.btnBarBack);
        payFareCheck = findViewById(R.id.cbPayFare);
        payFareEdit = findViewById(R.id.etPayFare);
        payFareLayout = findViewById(R.id.lltPayFare);
        paybackFareCheck = findViewById(R.id.cbPaybackFare);
        paybackFareEdit = findViewById(R.id.etPaybackFare);
        paybackFareLayout = findViewById(R.id.lltPaybackFare);
        monthlyFareCheck = findViewById(R.id.cbMonthlyFare);
        monthlyFareEdit = findViewById(R.id.etMonthlyFare);
        monthlyFareLayout = findViewById(R.id.lltMonthlyFare);
        topayFareCheck = findViewById(R.id.cbTopayFare);
        topayFareEdit = findViewById(R.id.etTopayFare);
        topayFareLayout = findViewById(R.id.lltTopayFare);
        fareHintText = findViewById(R.id.tvFareHint);
        confirmButton = findViewById(R.id.btnConfirm);
        topayFareInfoLayout = findViewById(R.id.lltTopayFareInfo);
        totalFreightText = findViewById(R.id.tvTotalFreight);
        totalFreightLayout = findViewById(R.id.lltTotalFreight);
        allTotalAmountText = findViewById(R.id.tvAllTotalAmount);
        disAllTotalAmountText = findViewById(R.id.tvDisAllTotalAmount);
        productNameText = findViewById(R.id.tvProductName);
        serviceFeeText = findViewById(R.id.tvServiceFee);
        serviceArrowImage = findViewById(R.id.imvServiceArrow);
        serviceLayout = findViewById(R.id.lltService);
        serviceFeeRecycler = findViewById(R.id.rcyServiceFee);
        productLayout = findViewById(R.id.lltProduct);
        addPriceCheck = findViewById(R.id.cbAddPrice);
        addPriceEdit = findViewById(R.id.edtAddPrice);
        dropPriceCheck = findViewById(R.id.cbDropPrice);
        dropPriceEdit = findViewById(R.id.edtDropPrice);
        reasonEdit = findViewById(R.id.edtReason);
        reasonLayout = findViewById(R.id.lltReason);
        disAllTotalAmountLayout = findViewById(R.id.lltDisAllTotalAmount);
        scrollView = findViewById(R.id.scrollView);
        bedisFreightLayout = findViewById(R.id.lltBedisFreight);
        bedisFreightText = findViewById(R.id.tvBedisFreight);
        notProductLayout = findViewById(R.id.lltNotProduct);
        bedisFreightEdit = findViewById(R.id.edtBedisFreight);
        notProductServiceFeeLayout = findViewById(R.id.lltNotProductServiceFee);
        npServiceLayout = findViewById(R.id.lltNPService);
        npServiceFeeText = findViewById(R.id.tvNPServiceFee);
        npServiceArrowImage = findViewById(R.id.imvNPServiceArrow);
        npServiceFeeLayout = findViewById(R.id.lltNPServiceFee);
        loadingFeeEdit = findViewById(R.id.edtLoadingFee);
        storageFeeEdit = findViewById(R.id.edtStorageFee);
        disburdenFeeEdit = findViewById(R.id.edtDisburdenFee);
        insuranceFeeText = findViewById(R.id.tvInsuranceFee);
        insuranceFeeLayout = findViewById(R.id.lltInsuranceFee);
        packingFeeEdit = findViewById(R.id.edtPackingFee);
        otherFeeEdit = findViewById(R.id.edtOtherFee);
    }

    /**
     * Reads the intent extras, caps the fee inputs, builds the pay-type rows, then fills the
     * screen from the stored order and the product.
     */
    private void initData() {
        titleText.setText("费用信息");

        // Every extra may be absent: the two objects are then null, the fee type defaults to 0 and
        // the goods total to 0.0.
        consignOrderFee = (ConsignOrderFeeDTO) getIntent().getSerializableExtra("consignOrderFeeDTO");
        productInfo = (ProductInfoVO) getIntent().getSerializableExtra("productInfoVO");
        consignmentFeeType = getIntent().getIntExtra("isConsignmentFee", 0);
        consignmentFee = getIntent().getDoubleExtra("consignmentFee", 0.0);
        consignOrderId = getIntent().getStringExtra("consignOrderId");

        // Each editable fee input takes only decimal text up to 99999999.99, enforced by the
        // DecimalFilter and MaxValueFilter pair.
        bedisFreightEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        loadingFeeEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        disburdenFeeEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        packingFeeEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        storageFeeEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        otherFeeEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });

        // Only the income input gets a fixed cap; the expense input is capped by
        // setDropPriceFilter at the current total instead.
        addPriceEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });

        // Each PayItem wires its own listeners in its constructor, so these checkbox listeners are
        // already live when fillOrderData checks the boxes below.
        payConfigMap = new HashMap<>();
        payConfigMap.put(PAY_FARE,
                new PayItem(payFareCheck, payFareEdit, payFareLayout, BizOrderPayType.NowPay));
        payConfigMap.put(PAY_BACK_FARE,
                new PayItem(paybackFareCheck, paybackFareEdit, paybackFareLayout, BizOrderPayType.BackPay));
        payConfigMap.put(MONTHLY_FARE,
                new PayItem(monthlyFareCheck, monthlyFareEdit, monthlyFareLayout, BizOrderPayType.MonthPay));
        payConfigMap.put(TOPAY_FARE,
                new PayItem(topayFareCheck, topayFareEdit, topayFareLayout, BizOrderPayType.ArrivePay));

        // fillOrderData runs first so that, in editable mode, setupProductInfo's
        // updateTotalFreight sees the restored totals.
        fillOrderData();
        setupProductInfo();
    }

    /**
     * Restores a stored order into the form: checks the pay types named in its pay type string,
     * copies editable fees when there is no product, and restores the add or drop adjustment. For
     * a new order without a product it may instead fetch the insurance fee.
     */
    private void fillOrderData() {
        if (consignOrderFee != null) {
            // The pay type is a comma-joined list of BizOrderPayType values, as built by
            // submitResult, and each type is detected by a substring match on it.
            String payType = StringUtils.isEmptyByString(consignOrderFee.getPayType());

            if (payType.contains(BizOrderPayType.NowPay.getValue() + "")) {
                payFareCheck.setChecked(true);
                payFareEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getNowPay()));
            }
            if (payType.contains(BizOrderPayType.ArrivePay.getValue() + "")) {
                topayFareCheck.setChecked(true);
                topayFareEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getArrivePay()));
            }
            if (payType.contains(BizOrderPayType.BackPay.getValue() + "")) {
                paybackFareCheck.setChecked(true);
                paybackFareEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getBackPay()));
            }
            if (payType.contains(BizOrderPayType.MonthPay.getValue() + "")) {
                monthlyFareCheck.setChecked(true);
                monthlyFareEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getMonthPay()));
            }

            // Fee inputs exist only in editable mode; in product mode the amounts come from
            // productInfo instead.
            if (productInfo == null) {
                bedisFreightEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getBedisfreight()));
                loadingFeeEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getLoadingPrice()));
                disburdenFeeEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getUnloadingPrice()));
                packingFeeEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getPackingFee()));
                storageFeeEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getStorePrice()));

                // A null premium hides the insurance row and leaves its text unchanged.
                if (consignOrderFee.getPremium() == null){
                    insuranceFeeLayout.setVisibility(View.GONE);
                }else {
                    insuranceFeeLayout.setVisibility(View.VISIBLE);
                    insuranceFeeText.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getPremium()));
                }

                otherFeeEdit.setText(DoubleUtil.moneyToDisplayText(consignOrderFee.getOtherPrice()));

                // The fee watchers are not bound yet, so the totals are computed explicitly. This
                // must happen before the adjustment is restored below, because recalculateTotal
                // clears both adjustment inputs.
                recalculateTotal();
            }

            //有收入和支出
            if (this.consignOrderFee.getAddOrdrop() != null && this.consignOrderFee.getAddOrdrop() > 0) {
                //有收入
                if (this.consignOrderFee.getAddOrdropType() == AddOrDropType.ADD.getValue()) {
                    // addPriceCheck's listener is not bound yet, so checking it here does not
                    // reveal the input or the reason row; they are made visible by hand.
                    addPriceCheck.setChecked(true);
                    addPriceEdit.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    addPriceEdit.setText(DoubleUtil.moneyToDisplayText(this.consignOrderFee.getAddOrdrop()));
                    reasonEdit.setText(this.consignOrderFee.getAddOrdropRemark());
                }
                //有支出
                else if (this.consignOrderFee.getAddOrdropType() == AddOrDropType.DROP.getValue()) {
                    dropPriceCheck.setChecked(true);
                    dropPriceEdit.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.VISIBLE);
                    dropPriceEdit.setText(DoubleUtil.moneyToDisplayText(this.consignOrderFee.getAddOrdrop()));
                    reasonEdit.setText(this.consignOrderFee.getAddOrdropRemark());
                }
            }
        }

        // The service fee request is made only for a new order without a product and only when the
        // caller asked for the goods-total based fee.
        if (this.consignOrderFee == null && productInfo == null && consignmentFeeType == 1){
            requestServiceFee(consignmentFee);
        }
    }

    /**
     * Binds the UI listeners. The add and drop checkboxes are mutually exclusive, and every amount
     * change ends in updateTotalFreight or recalculateTotal.
     */
    private void bindListeners() {
        // Touching the scroll area hides the keyboard.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputMethod();
                finish();
            }
        });

        // The confirm button is never disabled, only restyled, so a click re-runs validation with
        // hints and submits only when it passes.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput(true)) {
                    submitResult();
                }
            }
        });

        // Toggles the product's service fee list and flips the arrow icon to match.
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serviceFeeRecycler.getVisibility() == View.VISIBLE) {
                    serviceArrowImage.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    serviceFeeRecycler.setVisibility(View.GONE);
                } else {
                    serviceArrowImage.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    serviceFeeRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        // Checking income unchecks expense, and the reverse, so at most one adjustment is active.
        addPriceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addPriceEdit.setVisibility(View.VISIBLE);
                    dropPriceEdit.setVisibility(View.GONE);
                    // Unchecking the expense box fires its listener, which hides reasonLayout; the
                    // reason row is therefore shown again on the next line, after that call.
                    dropPriceCheck.setChecked(false);
                    reasonLayout.setVisibility(View.VISIBLE);
                } else {
                    addPriceEdit.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }
                // Recomputes the total freight, because the active adjustment and its sign have
                // changed.
                updateTotalFreight();
            }
        });

        dropPriceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dropPriceEdit.setVisibility(View.VISIBLE);
                    addPriceCheck.setChecked(false);
                    addPriceEdit.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.VISIBLE);
                } else {
                    dropPriceEdit.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }
                updateTotalFreight();
            }
        });

        // Shared by both adjustment inputs, so typing either amount refreshes the total freight.
        TextWatcher dropAddWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotalFreight();
            }
        };
        addPriceEdit.addTextChangedListener(dropAddWatcher);
        dropPriceEdit.addTextChangedListener(dropAddWatcher);

        // Toggles the editable service fee rows and flips the arrow icon to match.
        npServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (npServiceFeeLayout.getVisibility() == View.VISIBLE) {
                    npServiceArrowImage.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.GONE);
                } else {
                    npServiceArrowImage.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Base freight and five service fee inputs trigger a full recalculation; the insurance fee
        // is text, not an input, and is not watched.
        bedisFreightEdit.addTextChangedListener(totalWatcher);
        loadingFeeEdit.addTextChangedListener(totalWatcher);
        disburdenFeeEdit.addTextChangedListener(totalWatcher);
        storageFeeEdit.addTextChangedListener(totalWatcher);
        packingFeeEdit.addTextChangedListener(totalWatcher);
        otherFeeEdit.addTextChangedListener(totalWatcher);
    }

    /**
     * A field initializer, so the watcher already exists when bindListeners attaches it during
     * onCreate.
     */
    private TextWatcher totalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            recalculateTotal();
        }
    };

    /**
     * Sums the editable service fees, adds the base freight to give the all-fees total, and resets
     * the adjustment state. For example, base 100 plus loading 20 and insurance 5 gives a service
     * total of 25 and an all-fees total of 125.
     */
    private void recalculateTotal() {
        // Insurance is read from its TextView, so a value set by the service fee request or the
        // stored premium is included.
        double npTotal = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()),
                StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString())
        );
        npServiceFeeText.setText(DoubleUtil.moneyToDisplayText(npTotal));

        Double baseFreight = StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString());
        double totalAmount = DoubleUtil.doubleAdd(baseFreight, npTotal);
        allTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
        // In editable mode there is no discount, so the discounted total always equals the full
        // total.
        disAllTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));

        // Any fee change wipes the income and expense amounts, so an adjustment must be re-entered
        // after fees are edited.
        addPriceEdit.setText("");
        dropPriceEdit.setText("");

        // The expense cap follows the new total; an expense larger than the total is rejected by
        // the filter.
        setDropPriceFilter(totalAmount);

        updateTotalFreight();
    }

    /**
     * Computes the shown total freight from the base total, which is the discounted product total
     * in product mode or the all-fees text otherwise, and the checked adjustment. For example, a
     * base of 100 with income 20 shows 120, while an expense of 30 shows 70.
     */
    private void updateTotalFreight() {
        Double disTotalAmount;

        if (productInfo == null) {
            disTotalAmount = StringUtils.toDoubleOrNull(allTotalAmountText.getText().toString());
        } else {
            disTotalAmount = productInfo.getDisTotalAmount();
        }

        // Stays null when neither adjustment box is checked.
        Double npaa = null;

        if (addPriceCheck.isChecked()) {
            npaa = StringUtils.toDoubleOrNull(addPriceEdit.getText().toString());
            double totalFreight = DoubleUtil.doubleAdd(disTotalAmount, npaa);
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(totalFreight));
        } else if (dropPriceCheck.isChecked()) {
            npaa = StringUtils.toDoubleOrNull(dropPriceEdit.getText().toString());
            double totalFreight = DoubleUtil.doubleSubtract(disTotalAmount, npaa);
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(totalFreight));
        }

        // With no adjustment, or an empty or zero amount, the total freight equals the base total
        // and its row is hidden; the text is still set because the validation and submit steps
        // read it.
        if (npaa == null || npaa == 0) {
            totalFreightLayout.setVisibility(View.GONE);
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(disTotalAmount));
        } else {
            totalFreightLayout.setVisibility(View.VISIBLE);
        }

        updateConfirmButton();
    }

    /**
     * Restyles the button to show whether validation would pass, without showing any hint.
     */
    private void updateConfirmButton() {
        if (validateInput(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            confirmButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 判断输入值是否合法
     *
     * @param showHint 为true时当数据不合法时显示提示信息，其他情况不显示
     */
    private boolean validateInput(boolean showHint) {
        // Checks run in sequence, and each later check runs only if every earlier one passed, so
        // at most one message, the first failure, is kept.
        boolean result = true;
        String message = "";

        if (!hasPayType()) {
            message = "请选择付款方式";
            result = false;
        }

        if (result) {
            if (addPriceCheck.isChecked()) {
                // A checked adjustment with a zero amount fails validation.
                double addAmount = StringUtils.toDouble(addPriceEdit.getText().toString());

                if (addAmount == 0) {
                    message = "请填写收入费用";
                    result = false;
                }
            } else if (dropPriceCheck.isChecked()) {
                double dropAmount = StringUtils.toDouble(dropPriceEdit.getText().toString());

                if (dropAmount == 0) {
                    message = "请填写支出费用";
                    result = false;
                }
            }
        }

        if (result) {
            // Runs last, after a pay type exists and any checked adjustment has an amount.
            if (!checkTotalMatches()) {
                message = "车辆总费用必须等于不同付款方式费用之和";
                result = false;
            }
        }

        // Hints are shown only for a confirm click; listener-driven calls pass false and stay
        // silent.
        if (!result) {
            if (showHint) {
                if (StringUtils.isNotEmpty(message)) {
                    showMessage(message);
                }
            }
        }

        return result;
    }

    /**
     * Writes the form state into consignOrderFee, creating it if needed, and returns it with
     * RESULT_OK under the same extra key the caller used to pass it in.
     */
    private void submitResult() {
        String payType = "";
        // Produces a list like ",a,c" when the first and third keys are checked; replaceFirst then
        // removes only the leading comma, giving "a,c".
        for (String payKey : payTypeKeys) {
            if (payConfigMap.get(payKey).checkBox.isChecked()) {
                payType += "," + payConfigMap.get(payKey).payType.getValue();
            }
        }

        payType = payType.replaceFirst(",", "");

        if (consignOrderFee == null) {
            consignOrderFee = new ConsignOrderFeeDTO();
        }
        consignOrderFee.setPayType(payType);
        consignOrderFee.setFreight(StringUtils.toDouble(bedisFreightEdit.getText().toString()));

        consignOrderFee.setBedisfreight(StringUtils.toDouble(bedisFreightEdit.getText().toString()));
        consignOrderFee.setNowPay(payConfigMap.get(PAY_FARE).getAmount());
        consignOrderFee.setArrivePay(payConfigMap.get(TOPAY_FARE).getAmount());
        consignOrderFee.setBackPay(payConfigMap.get(PAY_BACK_FARE).getAmount());
        consignOrderFee.setMonthPay(payConfigMap.get(MONTHLY_FARE).getAmount());
        // Freight stored in the DTO ends up as the adjusted total freight shown on screen.
        consignOrderFee.setFreight(StringUtils.toDouble(totalFreightText.getText().toString()));

        if (productInfo != null) {
            consignOrderFee.setAllTotalAmount(productInfo.getAllTotalAmount());
            consignOrderFee.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            consignOrderFee.setBedisfreight(productInfo.getBedisfreight());
            consignOrderFee.setPickUpFee(productInfo.getPickUpFee());
            consignOrderFee.setDeliveryFee(productInfo.getDeliveryFee());
            consignOrderFee.setLoadingPrice(productInfo.getLoadingFee());
            consignOrderFee.setUnloadingPrice(productInfo.getDisburdenFee());
            consignOrderFee.setPackingFee(productInfo.getPackingFee());
            consignOrderFee.setStorePrice(productInfo.getStorageFee());
            consignOrderFee.setPremium(productInfo.getInsuranceFee());
            consignOrderFee.setOtherPrice(productInfo.getOtherFee());
            consignOrderFee.setProductName(productInfo.getProductName());
            consignOrderFee.setProductId(productInfo.getProductId());
        } else {
            consignOrderFee.setAllTotalAmount(StringUtils.toDouble(allTotalAmountText.getText().toString()));
            consignOrderFee.setDisAllTotalAmount(StringUtils.toDouble(disAllTotalAmountText.getText().toString()));
            consignOrderFee.setBedisfreight(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()));
            consignOrderFee.setLoadingPrice(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()));
            consignOrderFee.setUnloadingPrice(StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()));
            consignOrderFee.setPackingFee(StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()));
            consignOrderFee.setStorePrice(StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()));
            consignOrderFee.setPremium(StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()));
            consignOrderFee.setOtherPrice(StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
        }
        double npaa = StringUtils.toDouble(addPriceEdit.getText().toString());
        double npda = StringUtils.toDouble(dropPriceEdit.getText().toString());
        //有收入和支出
        if (addPriceCheck.isChecked() && npaa > 0) {
            //有收入
            consignOrderFee.setAddOrdrop(StringUtils.toDoubleOrNull(addPriceEdit.getText().toString()));
            // The adjustment is kept only when its box is checked and its amount is above zero.
            consignOrderFee.setAddOrdropType(AddOrDropType.ADD.getValue());
            consignOrderFee.setAddOrdropRemark(reasonEdit.getText().toString());
        } else if (dropPriceCheck.isChecked() && npda > 0) {
            //有支出
            consignOrderFee.setAddOrdrop(StringUtils.toDoubleOrNull(dropPriceEdit.getText().toString()));
            consignOrderFee.setAddOrdropType(AddOrDropType.DROP.getValue());
            consignOrderFee.setAddOrdrop(StringUtils.toDoubleOrNull(dropPriceEdit.getText().toString()));
            consignOrderFee.setAddOrdropRemark(reasonEdit.getText().toString());
        } else {
            // Without an active adjustment, any adjustment already on the DTO is cleared, so
            // reopening the order shows none.
            consignOrderFee.setAddOrdropType(null);
            consignOrderFee.setAddOrdrop(null);
            consignOrderFee.setAddOrdropRemark(null);
        }

        // The caller receives the updated DTO as a Serializable extra.
        Intent intent = new Intent();
        intent.putExtra("consignOrderFeeDTO", consignOrderFee);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * True when at least one of the four pay-type checkboxes is checked.
     */
    private boolean hasPayType() {
        for (PayItem payItem : payConfigMap.values()) {
            if (payItem.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums the amounts of checked pay types only, because getAmount returns null for unchecked
     * rows, and compares the sum exactly with the total freight. For example, a total of 70 passes
     * with 50 now-pay plus 20 arrive-pay and fails with 50 plus 19.99.
     */
    private boolean checkTotalMatches() {
        double totalAmount = 0;
        for (PayItem payItem : payConfigMap.values()) {
            totalAmount = DoubleUtil.doubleAdd(totalAmount, payItem.getAmount());
        }

        double totalFreight = StringUtils.toDouble(totalFreightText.getText().toString());
        if (totalFreight != totalAmount) {
            return false;
        }

        return true;
    }

    /**
     * In product mode, fills the read-only product summary, builds the service fee grid and caps
     * the expense input at the discounted total; in editable mode it only switches layouts. Both
     * paths end in updateTotalFreight.
     */
    private void setupProductInfo() {
        if (productInfo == null) {
            productLayout.setVisibility(View.GONE);
            notProductLayout.setVisibility(View.VISIBLE);
            updateTotalFreight();
            return;
        }

        productLayout.setVisibility(View.VISIBLE);
        notProductLayout.setVisibility(View.GONE);

        productNameText.setText(productInfo.getProductName());

        if (productInfo.getBedisfreight() != null){
            setAmountText(bedisFreightText, productInfo.getBedisfreight());

            bedisFreightLayout.setVisibility(View.VISIBLE);
        }else {
            bedisFreightLayout.setVisibility(View.GONE);
        }

        // The service fee row appears only for a positive service fee total.
        if (productInfo.getAllServiceFee() > 0) {
            setAmountText(serviceFeeText, productInfo.getAllServiceFee());

            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }

        setAmountText(allTotalAmountText, productInfo.getAllTotalAmount());
        // The discounted total is shown only when both totals exist and differ.
        if (productInfo.getAllTotalAmount() == null || productInfo.getDisTotalAmount() == null
                || productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) == 0) {
            disAllTotalAmountLayout.setVisibility(View.GONE);
        } else {
            setAmountText(disAllTotalAmountText, productInfo.getDisTotalAmount());

            disAllTotalAmountLayout.setVisibility(View.VISIBLE);
        }

        // The service fee list is derived from productInfo by ProductFeeUtil.
        ProductFeeAdapter productFeeAdapter = new ProductFeeAdapter(this);
        productFeeAdapter.setDataList(ProductFeeUtil.getServiceList(productInfo));

        // Two columns; nested scrolling is turned off so the list scrolls together with the outer
        // NestedScrollView.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        serviceFeeRecycler.setAdapter(productFeeAdapter);
        serviceFeeRecycler.setLayoutManager(layoutManager);
        serviceFeeRecycler.setNestedScrollingEnabled(false);

        addPriceEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(99999999.99)
        });
        // With no discounted total the expense cap is 0.
        double disAllTotalAmount = 0.00;
        if (productInfo.getDisTotalAmount() != null) {
            disAllTotalAmount = productInfo.getDisTotalAmount();
        }
        setDropPriceFilter(disAllTotalAmount);

        updateTotalFreight();
    }

    /**
     * Replaces every filter on the expense input with a new pair whose cap is maxValue; the
     * subclass's showMaxValueHint shows a message naming that cap.
     */
    private void setDropPriceFilter(final double maxValue) {
        dropPriceEdit.setFilters(new InputFilter[]{
                new DecimalFilter(),
                new MaxValueFilter(maxValue) {
                    @Override
                    public void showMaxValueHint(double value) {
                        showMessage("支出费用不能超过最大总运费" + maxValue);
                    }
                }
        });
    }

    /**
     * A null value leaves the view's existing text untouched.
     */
    private void setAmountText(TextView view, Double value) {
        if (value != null) {
            view.setText(DoubleUtil.moneyToDisplayText(value));
        }
    }

    /**
     * 获取服务费
     * @param consignMentFee 货物总金额
     */
    private void requestServiceFee(Double consignMentFee) {
        // Requests service fees for the given goods total and this order id. Only the insurance
        // fee from the reply is used; it triggers a full recalculation.
        String entId = PreferUtils.getEntId(activity);
        Call<TormevikBase<ServiceFeeVO>> call = RetrofitManager.createBizOrderService().getServiceFee(
                entId, consignMentFee, consignOrderId,2);
        // The callback is built with this activity; failures show the server's message.
        call.enqueue(new MegatronCallback<ServiceFeeVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ServiceFeeVO> response) {
                ServiceFeeVO serviceFeeVO = response.getData();

                // A null insurance fee hides the insurance row, which then keeps any earlier text.
                if (serviceFeeVO.getCalculateInsureFee() == null) {
                    insuranceFeeLayout.setVisibility(View.GONE);
                } else {
                    insuranceFeeLayout.setVisibility(View.VISIBLE);
                    insuranceFeeText.setText(DoubleUtil.moneyToDisplayText(serviceFeeVO.getCalculateInsureFee()));
                }

                // Recalculating clears any adjustment amounts typed before the reply arrived.
                recalculateTotal();
            }

            @Override
            public void onFailure(TormevikBase<ServiceFeeVO> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * One pay-type row: the checkbox toggles the amount input's layout, and any change refreshes
     * the confirm button's style.
     */
    private class PayItem {
        CheckBox checkBox;
        EditText editText;
        View layout;
        BizOrderPayType payType;

        public PayItem(CheckBox checkBox, EditText editText, View layout, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.editText = editText;
            this.layout = layout;
            this.payType = payType;
            // Listeners are bound during construction, so each row is live as soon as it is added
            // to payConfigMap.
            initListeners();
        }

        /**
         * Binds this row's checkbox toggle, amount cap and text watcher.
         */
        void initListeners() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        layout.setVisibility(View.VISIBLE);

                        // Focuses the amount input so the user can type right after checking.
                        editText.requestFocus();
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                    updateConfirmButton();
                }
            });

            // Each pay amount is capped at 99999999.99 and must be decimal text.
            editText.setFilters(new InputFilter[]{
                    new DecimalFilter(),
                    new MaxValueFilter(99999999.99)
            });
            editText.addTextChangedListener(new TextWatcher() {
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
         * Returns the typed amount only for a checked row; an unchecked row yields null even if
         * text remains in its input.
         */
        public Double getAmount() {
            if (checkBox.isChecked()) {
                String amountStr = editText.getText().toString();
                return StringUtils.toDoubleOrNull(amountStr);
            } else {
                return null;
            }
        }
    }
}
