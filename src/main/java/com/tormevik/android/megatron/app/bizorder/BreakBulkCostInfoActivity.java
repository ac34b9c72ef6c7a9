/*
 * Lets the user enter or review the freight costs of a break-bulk order and returns them to the
 * calling screen as a ConsignOrderFeeDTO. Intent extras supply a fee DTO used for prefill,
 * optional product tariff info, the pay type and insurance flags. A null product shows editable
 * fee inputs; a product shows its fixed fees as text. Fee edits flow through updateTotalAmount
 * into the grand totals, then updateFreightTotal applies an optional add or drop amount to the
 * subtotal, and updateConfirmButton restyles the button using a silent checkInput. Confirming
 * validates again with messages, builds the DTO in submitCostInfo and finishes with RESULT_OK.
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
import com.tormevik.android.megatron.app.breakbulk.widget.BreakBulkPayTypeDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 散货订单费用信息
 */
public class BreakBulkCostInfoActivity extends CommonActivity {

    private LinearLayout lltReasonLayout;
    private LinearLayout lltCollectLayout;
    private LinearLayout lltDeliveryLayout;
    private LinearLayout lltDisAllTotalAmountLayout;
    private NestedScrollView scrollView;
    /**
     * Row shown in product mode only when the product carries a freight value.
     */
    private LinearLayout lltBedisFreightLayout;
    private TextView tvBedisFreight;
    /**
     * Container of the editable fee inputs; visible only when no product info was passed.
     */
    private LinearLayout lltNotProductLayout;
    private EditText edtBedisFreight;
    private LinearLayout lltNotProductServiceFeeLayout;
    /**
     * Tapping this row shows or hides lltNPServiceFeeLayout, which holds the individual service
     * fee inputs summed into tvNPServiceFee.
     */
    private LinearLayout lltNPServiceLayout;
    private TextView tvNPServiceFee;
    private ImageView imvNPServiceArrow;
    private LinearLayout lltNPServiceFeeLayout;
    private EditText edtLoadingFee;
    private EditText edtStorageFee;
    private EditText edtDisburdenFee;
    /**
     * Insurance fee is displayed, not typed; it comes from the passed DTO's premium or from
     * requestInsuranceFee, and counts in the service subtotal.
     */
    private TextView tvInsuranceFee;
    private LinearLayout lltInsuranceFeeLayout;
    private EditText edtPackingFee;
    private EditText edtOtherFee;
    private LinearLayout lltAddOrDropLayout;

    /**
     * Pay type enum resolved from payTypeValue; checkInput and submitCostInfo read its value, and
     * a dialog selection replaces it.
     */
    private BizOrderPayType payType;
    /**
     * Raw pay type id from the intent, -1 when the extra is absent, returned alongside the DTO as
     * the payType result extra.
     */
    private int payTypeValue;
    /**
     * Fee DTO passed in by the caller; only read, to prefill the fields and the add or drop
     * selection.
     */
    private ConsignOrderFeeDTO orderFeeInfo;
    /**
     * Tariff product info; when non-null it supplies the fees and the discounted total, and the
     * manual fee inputs stay hidden.
     */
    private ProductInfoVO productInfo;
    private TextView tvTitle;
    private int consignmentFeeFlag;//保险费用标识。 1：代表需查询保险费用
    /**
     * Amount sent as the freight argument of the insurance fee request.
     */
    private double consignmentFee;
    /**
     * Order id sent with the insurance fee request.
     */
    private String consignOrderId;
    private EditText etPickUpFee;
    private TextView tvDeliveryFee;
    private EditText etDeliveryFee;
    private TextView tvPayMethod;
    private LinearLayout lltPayMethod;
    private Button btnConfirm;
    private View lastLineView;
    private LinearLayout lltGoodsInfo;
    private LinearLayout layoutPayMethodStar;
    //=====运费小计部分====
    private TextView tvTotalFreight;//运费小计金额
    private LinearLayout lltTotalFreight;//运费小计布局
    //=====总费用部分=====
    private TextView tvAllTotalAmount;//未优惠总金额
    private TextView tvDisAllTotalAmount;//优惠后总金额
    //=====有资费项目时，使用资费项目中的费用信息=====
    private TextView tvProductName;
    private TextView tvCollectFee;//提货费
    private TextView tvServiceFee;//增值服务费
    private ImageView imvServiceArrow;//增值服务箭头
    private LinearLayout lltService;//增值服务布局
    private RecyclerView rcyServiceFee;//增值服务列表
    private LinearLayout lltProduct;//有资费项目时的布局
    //=====加价/减价=====
    private CheckBox cbAddPrice;//加价复选框
    private EditText edtAddPrice;//加价金额
    private CheckBox cbDropPrice;//减价复选框
    private EditText edtDropPrice;//减价金额
    private EditText edtReason;//加价/减价的原因


    /**
     * Order matters: initData fills fields and may check the add or drop boxes before
     * initListeners attaches any listener, so the prefill does not fire the checkbox listeners or
     * empty amounts through the fee watcher; showProductInfo therefore sets the related
     * visibilities itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_orders);
        initViews();
        initData();
        initListeners();
    }

    /**
     * Binds every view field; must run before initData and initListeners, which use these fields.
     */
    private void initViews() {
        tvTitle = findViewById(R.id.tevtitle);
        etPickUpFee = findViewById(R.id.etPickUpFee);
        tvDeliveryFee = findViewById(R.id.tvDeliveryFee);
        etDeliveryFee = findViewById(R.id.etDeliveryFee);
        tvPayMethod = findViewById(R.id.tvPayMethod);
        lltPayMethod = findViewById(R.id.lltPayMethod);
        btnConfirm = findViewById(R.id.btnCarrier);
        lastLineView = findViewById(R.id.vLastLine);
        lltGoodsInfo = findViewById(R.id.lltGoodsInfo);
        layoutPayMethodStar = findViewById(R.id.layoutPayMethodStar);
        tvTotalFreight = findViewById(R.id.tvTotalFreight);
        lltTotalFreight = findViewById(R.id.lltTotalFreight);
        tvAllTotalAmount = findViewById(R.id.tvAllTotalAmount);
        tvDisAllTotalAmount = findViewById(R.id.tvDisAllTotalAmount);
        tvProductName = findViewById(R.id.tvProductName);
        tvCollectFee = findViewById(R.id.tvCollectFee);
        tvServiceFee = findViewById(R.id.tvServiceFee);
        imvServiceArrow = findViewById(R.id.imvServiceArrow);
        lltService = findViewById(R.id.lltService);
        rcyServiceFee = findViewById(R.id.rcyServiceFee);
        lltProduct = findViewById(R.id.lltProduct);
        cbAddPrice = findViewById(R.id.cbAddPrice);
        edtAddPrice = findViewById(R.id.edtAddPrice);
        cbDropPrice = findViewById(R.id.cbDropPrice);
        edtDropPrice = findViewById(R.id.edtDropPrice);
        edtReason = findViewById(R.id.edtReason);
        lltReasonLayout = findViewById(R.id.lltReason);
        lltCollectLayout = findViewById(R.id.lltCollect);
        lltDeliveryLayout = findViewById(R.id.lltDelivery);
        lltDisAllTotalAmountLayout = findViewById(R.id.lltDisAllTotalAmount);
        scrollView = findViewById(R.id.scrollView);
        lltBedisFreightLayout = findViewById(R.id.lltBedisFreight);
        tvBedisFreight = findViewById(R.id.tvBedisFreight);
        lltNotProductLayout = findViewById(R.id.lltNotProduct);
        edtBedisFreight = findViewById(R.id.edtBedisFreight);
        lltNotProductServiceFeeLayout = findViewById(R.id.lltNotProductServiceFee);
        lltNPServiceLayout = findViewById(R.id.lltNPService);
        tvNPServiceFee = findViewById(R.id.tvNPServiceFee);
        imvNPServiceArrow = findViewById(R.id.imvNPServiceArrow);
        lltNPServiceFeeLayout = findViewById(R.id.lltNPServiceFee);
        edtLoadingFee = findViewById(R.id.edtLoadingFee);
        edtStorageFee = findViewById(R.id.edtStorageFee);
        edtDisburdenFee = findViewById(R.id.edtDisburdenFee);
        tvInsuranceFee = findViewById(R.id.tvInsuranceFee);
        lltInsuranceFeeLayout = findViewById(R.id.lltInsuranceFee);
        edtPackingFee = findViewById(R.id.edtPackingFee);
        edtOtherFee = findViewById(R.id.edtOtherFee);
        lltAddOrDropLayout = findViewById(R.id.lltAddOrDrop);
    }

    /**
     * Reads the intent extras, sets the fixed texts and input filters, then builds the view for
     * product or manual mode via showProductInfo.
     */
    private void initData() {
        orderFeeInfo = (ConsignOrderFeeDTO) getIntent().getSerializableExtra("orderFeeInfo");
        productInfo = (ProductInfoVO) getIntent().getSerializableExtra("productInfoVO");
        payTypeValue = getIntent().getIntExtra("payType", -1);
        consignmentFeeFlag = getIntent().getIntExtra("isConsignmentFee", 0);
        consignmentFee = getIntent().getDoubleExtra("consignmentFee", 0);
        consignOrderId = getIntent().getStringExtra("consignOrderId");
        layoutPayMethodStar.setVisibility(View.VISIBLE);
        lltGoodsInfo.setVisibility(View.GONE);
        lastLineView.setVisibility(View.GONE);
        btnConfirm.setText("确定");
        tvTitle.setText("费用信息");
        //====限定输入价格的最大值为99999999.99=====
        edtBedisFreight.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });     //运费
        etDeliveryFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });       //派送费
        etPickUpFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });         //提货费
        edtLoadingFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });       //装货费
        edtDisburdenFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });     //卸货费
        edtPackingFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });       //包装费
        edtStorageFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });       //仓储费
        edtOtherFee.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });        //其他费用
        // The drop amount gets no filter here; setDropFeeFilter sets its maximum from the current
        // total instead.
        edtAddPrice.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) });        //加价费用
        payType = BizOrderPayType.getEnumForId(payTypeValue);
        // The pay method text is filled only for a positive id, so a missing extra (-1) leaves it
        // blank.
        if(payTypeValue > 0){
            tvPayMethod.setText(payType.getStrValue());
        }
        showProductInfo(productInfo);
    }

    private void initListeners() {
        // Any touch on the scroll view hides the keyboard; returning false leaves the event
        // unconsumed so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                return false;
            }
        });
        // Validation with messages runs on every tap, because updateConfirmButton only restyles
        // the button and never disables it.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(true)) {
                    submitCostInfo();
                }
            }
        });
        lltPayMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayTypeDialog();
            }
        });
        // Expands or collapses the product's service fee grid, flipping the arrow icon to match.
        lltService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rcyServiceFee.getVisibility() == View.VISIBLE) {
                    imvServiceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    rcyServiceFee.setVisibility(View.GONE);
                } else {
                    imvServiceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    rcyServiceFee.setVisibility(View.VISIBLE);
                }
            }
        });
        // Add and drop are mutually exclusive. Checking add unchecks drop, whose listener then
        // hides the drop field and the reason row; the reason row is made visible again after that
        // call, so this order of steps matters.
        cbAddPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    edtAddPrice.setVisibility(View.VISIBLE);
                    edtDropPrice.setVisibility(View.GONE);
                    cbDropPrice.setChecked(false);
                    lltReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    edtAddPrice.setVisibility(View.GONE);
                    lltReasonLayout.setVisibility(View.GONE);
                }
                // Recomputes the subtotal for the new selection, e.g. unchecking add leaves the
                // typed amount out of the subtotal.
                updateFreightTotal();
            }
        });
        // Mirror of the add listener: unchecking add runs its listener, which hides the reason
        // row, before the reason row is shown again here.
        cbDropPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    edtDropPrice.setVisibility(View.VISIBLE);
                    cbAddPrice.setChecked(false);
                    edtAddPrice.setVisibility(View.GONE);
                    lltReasonLayout.setVisibility(View.VISIBLE);
                } else {
                    edtDropPrice.setVisibility(View.GONE);
                    lltReasonLayout.setVisibility(View.GONE);
                }
                updateFreightTotal();
            }
        });
        // Add and drop amounts only change the subtotal, so this watcher calls updateFreightTotal
        // and not updateTotalAmount, which empties these same fields.
        TextWatcher feeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateFreightTotal();
            }
        };
        edtAddPrice.addTextChangedListener(feeTextWatcher);
        edtDropPrice.addTextChangedListener(feeTextWatcher);
        // Expands or collapses the manual service fee inputs, flipping the arrow icon to match.
        lltNPServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lltNPServiceFeeLayout.getVisibility() == View.VISIBLE) {
                    imvNPServiceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    lltNPServiceFeeLayout.setVisibility(View.GONE);
                } else {
                    imvNPServiceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    lltNPServiceFeeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every editable fee, but not the add or drop amount, feeds the grand total; the insurance
        // TextView has no watcher and enters the sum only when updateTotalAmount runs after it
        // changes.
        edtBedisFreight.addTextChangedListener(amountTextWatcher);
        etPickUpFee.addTextChangedListener(amountTextWatcher);
        etDeliveryFee.addTextChangedListener(amountTextWatcher);
        edtLoadingFee.addTextChangedListener(amountTextWatcher);
        edtDisburdenFee.addTextChangedListener(amountTextWatcher);
        edtStorageFee.addTextChangedListener(amountTextWatcher);
        edtPackingFee.addTextChangedListener(amountTextWatcher);
        edtOtherFee.addTextChangedListener(amountTextWatcher);
    }

    /**
     * 统计输入的所有费用
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Initialised as a field, so it already exists when initListeners registers it; once
        // registered, programmatic setText on a fee input also triggers it.
        @Override
        public void afterTextChanged(Editable editable) {
            updateTotalAmount();
        }
    };

    /**
     * 更新总金额
     */
    private void updateTotalAmount() {
        // Service subtotal adds loading, unloading, storage, insurance, packing and other fees;
        // e.g. 10 + 5 + 2.5 insurance gives 17.5 in tvNPServiceFee.
        double totalAmount = DoubleUtil.doubleAdd(
                StringUtils.toDoubleOrNull(edtLoadingFee.getText().toString()),
                StringUtils.toDoubleOrNull(edtDisburdenFee.getText().toString()),
                StringUtils.toDoubleOrNull(edtStorageFee.getText().toString()),
                StringUtils.toDoubleOrNull(tvInsuranceFee.getText().toString()),
                StringUtils.toDoubleOrNull(edtPackingFee.getText().toString()),
                StringUtils.toDoubleOrNull(edtOtherFee.getText().toString()));
        tvNPServiceFee.setText(DoubleUtil.moneyToDisplayText(totalAmount));

        // Grand total is freight plus pickup plus delivery plus the service subtotal: 100 + 20 + 0
        // + 17.5 gives 137.5.
        double allAmount = DoubleUtil.doubleAdd(
                StringUtils.toDoubleOrNull(edtBedisFreight.getText().toString()),
                StringUtils.toDoubleOrNull(etPickUpFee.getText().toString()),
                StringUtils.toDoubleOrNull(etDeliveryFee.getText().toString()),
                totalAmount);

        tvAllTotalAmount.setText(DoubleUtil.moneyToDisplayText(allAmount));
        // Manual mode has no discount, so the discounted total shows the same amount as the plain
        // total.
        tvDisAllTotalAmount.setText(DoubleUtil.moneyToDisplayText(allAmount));
        // Any fee change empties the add and drop amounts, so an earlier adjustment must be
        // entered again against the new total.
        edtAddPrice.setText("");
        edtDropPrice.setText("");
        // The drop field's maximum is reset to the new total, e.g. 137.5.
        setDropFeeFilter(allAmount);
        // Refreshes the subtotal and the button state from the new total.
        updateFreightTotal();
    }

    /**
     * 更新运费小计金额
     */
    private void updateFreightTotal() {
        // The base is the displayed grand total in manual mode and the product's discounted total
        // in product mode; an add or drop amount is applied on top of it.
        Double disAllTotal;
        if (productInfo == null) {
            disAllTotal = StringUtils.toDoubleOrNull(tvAllTotalAmount.getText().toString());
        } else {
            disAllTotal = productInfo.getDisTotalAmount();
        }
        Double addOrDrop = null;
        // E.g. base 137.5 with add 12.5 shows 150; with drop 37.5 instead it shows 100.
        if (cbAddPrice.isChecked()) {
            addOrDrop = StringUtils.toDoubleOrNull(edtAddPrice.getText().toString());
            tvTotalFreight.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(disAllTotal, addOrDrop)));
        } else if (cbDropPrice.isChecked()) {
            addOrDrop = StringUtils.toDoubleOrNull(edtDropPrice.getText().toString());
            tvTotalFreight.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleSubtract(disAllTotal, addOrDrop)));
        }
        // No checked box, an empty amount or zero hides the subtotal row and shows the base
        // itself, so after each call tvTotalFreight holds the amount that submitCostInfo reads.
        if (addOrDrop == null || addOrDrop == 0) {
            lltTotalFreight.setVisibility(View.GONE);
            tvTotalFreight.setText(DoubleUtil.moneyToDisplayText(disAllTotal));
        } else {
            lltTotalFreight.setVisibility(View.VISIBLE);
        }
        updateConfirmButton();
    }

    /**
     * Public with a View parameter, the signature an android:onClick layout attribute needs;
     * finishes without calling setResult, so the caller gets RESULT_CANCELED.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * 更新"确定"按钮
     */
    private void updateConfirmButton() {
        // Only restyles the button from a silent check; it stays clickable either way.
        if (checkInput(false)) {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_primary_style);
            btnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnConfirm.setBackgroundResource(R.drawable.btn_bg_disable);
            btnConfirm.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 验证输入
     */
    private boolean checkInput(boolean isShowToast) {
        // Checks run in order and each later one only if all before passed, so at most one message
        // appears: missing freight (manual mode only), then a checked add or drop with a zero
        // amount, then a negative pay type value.
        boolean checkResult = true;
        String message = "";
        if (productInfo == null) {
            if (StringUtils.isEmpty(edtBedisFreight.getText().toString())) {
                checkResult = false;
                message = "请输入运费金额";
            }
        }
        if (checkResult) {
            // A checked add or drop box needs a non-zero amount; the reason text is not required.
            if(cbAddPrice.isChecked() && StringUtils.toDouble(edtAddPrice.getText().toString()) == 0){
                checkResult = false;
                message = "请填写收入费用";
            } else if(cbDropPrice.isChecked() && StringUtils.toDouble(edtDropPrice.getText().toString()) == 0){
                checkResult = false;
                message = "请填写支出费用";
            }
        }
        if (checkResult && payType.getValue() < 0) {
            checkResult = false;
            message = "请选择付款方式";
        }
        // Messages appear only on confirm taps; updateConfirmButton passes false to stay silent.
        if (!checkResult && isShowToast) {
            if(StringUtils.isNotEmpty(message)){
                showMessage(message);
            }
        }
        return checkResult;
    }

    /**
     * 显示选择付款方式对话框
     */
    private void showPayTypeDialog() {
        // The dialog receives the current pay type value.
        BreakBulkPayTypeDialog payTypeDialog = new BreakBulkPayTypeDialog(activity, payType.getValue());
        payTypeDialog.setOnSelectListener(new BreakBulkPayTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int value, String showStr) {
                // Both the enum and the raw id are updated so the DTO's pay type and the result
                // extra agree; the button is restyled because pay type is part of validation.
                payType = BizOrderPayType.getEnumForId(value);
                payTypeValue = value;
                tvPayMethod.setText(showStr);
                updateConfirmButton();
            }
        });
        payTypeDialog.show();
    }

    /**
     * 提交费用信息
     */
    private void submitCostInfo() {
        // The submitted freight is the displayed subtotal with any add or drop already applied; it
        // is also copied into the one pay-type amount field matching the chosen method, and a pay
        // type outside these four cases sets none of them.
        ConsignOrderFeeDTO feeInfo = new ConsignOrderFeeDTO();
        double pay = StringUtils.toDouble(tvTotalFreight.getText().toString());
        feeInfo.setFreight(pay);
        feeInfo.setPayType(payType.getValue() + "");
        switch (payType) {
            case NowPay:
                feeInfo.setNowPay(pay);
                break;
            case BackPay:
                feeInfo.setBackPay(pay);
                break;
            case ArrivePay:
                feeInfo.setArrivePay(pay);
                break;
            case MonthPay:
                feeInfo.setMonthPay(pay);
                break;
        }
        // Product mode copies every fee, the totals and the product name and id straight from the
        // product info.
        if (productInfo != null) { //有货品信息
            feeInfo.setAllTotalAmount(productInfo.getAllTotalAmount());
            feeInfo.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            feeInfo.setBedisfreight(productInfo.getBedisfreight());
            feeInfo.setPickUpFee(productInfo.getPickUpFee());
            feeInfo.setDeliveryFee(productInfo.getDeliveryFee());
            feeInfo.setLoadingPrice(productInfo.getLoadingFee());
            feeInfo.setUnloadingPrice(productInfo.getDisburdenFee());
            feeInfo.setPackingFee(productInfo.getPackingFee());
            feeInfo.setStorePrice(productInfo.getStorageFee());
            feeInfo.setPremium(productInfo.getInsuranceFee());
            feeInfo.setOtherPrice(productInfo.getOtherFee());
            feeInfo.setProductName(productInfo.getProductName());//设置货品的名字
            feeInfo.setProductId(productInfo.getProductId());
        } else {//无货品时，费用传值
            // Manual mode sends the displayed totals, each typed fee and the displayed insurance
            // fee as the premium.
            feeInfo.setAllTotalAmount(StringUtils.toDouble(tvAllTotalAmount.getText().toString()));
            feeInfo.setDisAllTotalAmount(StringUtils.toDouble(tvDisAllTotalAmount.getText().toString()));
            feeInfo.setBedisfreight(StringUtils.toDoubleOrNull(edtBedisFreight.getText().toString()));
            feeInfo.setPickUpFee(StringUtils.toDoubleOrNull(etPickUpFee.getText().toString()));
            feeInfo.setDeliveryFee(StringUtils.toDoubleOrNull(etDeliveryFee.getText().toString()));
            feeInfo.setLoadingPrice(StringUtils.toDoubleOrNull(edtLoadingFee.getText().toString()));
            feeInfo.setUnloadingPrice(StringUtils.toDoubleOrNull(edtDisburdenFee.getText().toString()));
            feeInfo.setPackingFee(StringUtils.toDoubleOrNull(edtPackingFee.getText().toString()));
            feeInfo.setStorePrice(StringUtils.toDoubleOrNull(edtStorageFee.getText().toString()));
            feeInfo.setPremium(StringUtils.toDoubleOrNull(tvInsuranceFee.getText().toString()));
            feeInfo.setOtherPrice(StringUtils.toDoubleOrNull(edtOtherFee.getText().toString()));
        }
        // An adjustment is sent only when its box is checked and the amount is positive; otherwise
        // its type, amount and remark are all set to null.
        double addPrice = StringUtils.toDouble(edtAddPrice.getText().toString());
        double dropPrice = StringUtils.toDouble(edtDropPrice.getText().toString());
        if (cbAddPrice.isChecked() && addPrice > 0) {
            feeInfo.setAddOrdrop(StringUtils.toDoubleOrNull(edtAddPrice.getText().toString()));
            feeInfo.setAddOrdropType(AddOrDropType.ADD.getValue());
            feeInfo.setAddOrdropRemark(edtReason.getText().toString());
        } else if (cbDropPrice.isChecked() && dropPrice > 0) {
            feeInfo.setAddOrdrop(StringUtils.toDoubleOrNull(edtDropPrice.getText().toString()));
            feeInfo.setAddOrdropType(AddOrDropType.DROP.getValue());
            feeInfo.setAddOrdrop(StringUtils.toDoubleOrNull(edtDropPrice.getText().toString()));
            feeInfo.setAddOrdropRemark(edtReason.getText().toString());
        } else {
            feeInfo.setAddOrdropType(null);
            feeInfo.setAddOrdrop(null);
            feeInfo.setAddOrdropRemark(null);
        }
        // The DTO and the raw pay type id go back to the caller with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("orderFeeInfo", feeInfo);
        intent.putExtra("payType", payTypeValue);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 设置不同的视图
     *
     * @param data 资费项目信息，为空时显示手动输入费用的布局
     */
    private void showProductInfo(ProductInfoVO data) {
        // Manual mode: prefill the inputs from the passed DTO if there is one, otherwise fetch the
        // insurance fee when the flag is 1, then compute the totals and restore the add or drop
        // selection.
        if (data == null) {
            lltProduct.setVisibility(View.GONE);
            lltNotProductLayout.setVisibility(View.VISIBLE);
            if(orderFeeInfo!= null){
                edtBedisFreight.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getBedisfreight()));
                etPickUpFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getPickUpFee()));
                etDeliveryFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getDeliveryFee()));
                edtLoadingFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getLoadingPrice()));
                edtDisburdenFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getUnloadingPrice()));
                edtPackingFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getPackingFee()));
                edtStorageFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getStorePrice()));
                // A null premium hides the insurance row and leaves its text unset.
                if (orderFeeInfo.getPremium() == null) {
                    lltInsuranceFeeLayout.setVisibility(View.GONE);
                } else {
                    lltInsuranceFeeLayout.setVisibility(View.VISIBLE);
                    tvInsuranceFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getPremium()));
                }
                edtOtherFee.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getOtherPrice()));
            } else if (consignmentFeeFlag == 1) {
                requestInsuranceFee(consignmentFee);
            }
            // Totals are computed before the add or drop values are restored, because
            // updateTotalAmount empties those fields.
            updateTotalAmount();
            // A stored adjustment is restored only when positive; the checkbox listeners are not
            // attached yet, so the amount field and reason row are shown by hand here.
            if(orderFeeInfo != null && orderFeeInfo.getAddOrdrop() != null && orderFeeInfo.getAddOrdrop() > 0){
                if(orderFeeInfo.getAddOrdropType() == AddOrDropType.ADD.getValue()){
                    cbAddPrice.setChecked(true);
                    edtAddPrice.setVisibility(View.VISIBLE);
                    lltReasonLayout.setVisibility(View.VISIBLE);
                    edtAddPrice.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getAddOrdrop()));
                    edtReason.setText(orderFeeInfo.getAddOrdropRemark());
                } else if(orderFeeInfo.getAddOrdropType() == AddOrDropType.DROP.getValue()){
                    cbDropPrice.setChecked(true);
                    edtDropPrice.setVisibility(View.VISIBLE);
                    lltReasonLayout.setVisibility(View.VISIBLE);
                    edtDropPrice.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getAddOrdrop()));
                    edtReason.setText(orderFeeInfo.getAddOrdropRemark());
                }
            }
            // Recomputes the subtotal including the restored adjustment; the early return skips
            // the product layout setup below.
            updateFreightTotal();
            return;
        }
        // Product mode shows the product's fees as text and hides the manual inputs.
        lltProduct.setVisibility(View.VISIBLE);
        lltNotProductLayout.setVisibility(View.GONE);
        // Same restore as in manual mode; no totals are recomputed first, since updateFreightTotal
        // takes its base from the product.
        if(orderFeeInfo != null && orderFeeInfo.getAddOrdrop() != null && orderFeeInfo.getAddOrdrop() > 0){
            if(orderFeeInfo.getAddOrdropType() == AddOrDropType.ADD.getValue()){
                cbAddPrice.setChecked(true);
                edtAddPrice.setVisibility(View.VISIBLE);
                lltReasonLayout.setVisibility(View.VISIBLE);
                edtAddPrice.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getAddOrdrop()));
                edtReason.setText(orderFeeInfo.getAddOrdropRemark());
            } else if(orderFeeInfo.getAddOrdropType() == AddOrDropType.DROP.getValue()){
                cbDropPrice.setChecked(true);
                edtDropPrice.setVisibility(View.VISIBLE);
                lltReasonLayout.setVisibility(View.VISIBLE);
                edtDropPrice.setText(DoubleUtil.moneyToDisplayText(orderFeeInfo.getAddOrdrop()));
                edtReason.setText(orderFeeInfo.getAddOrdropRemark());
            }
        }

        //===有货品信息时显示货品中的费用====
        tvProductName.setText(data.getProductName());
        //======货品运费========
        if(data.getBedisfreight() != null){
            // Each fee row is shown only when the product has that value.
            setMoneyText(tvBedisFreight, data.getBedisfreight());
            lltBedisFreightLayout.setVisibility(View.VISIBLE);
        }else {
            lltBedisFreightLayout.setVisibility(View.GONE);
        }
        //======提货费========
        if(data.getPickUpFee() != null){
            setMoneyText(tvCollectFee, data.getPickUpFee());
            lltCollectLayout.setVisibility(View.VISIBLE);
        }else {
            lltCollectLayout.setVisibility(View.GONE);
        }
        //======派送费========
        if(data.getDeliveryFee() != null){
            setMoneyText(tvDeliveryFee, data.getDeliveryFee());
            lltDeliveryLayout.setVisibility(View.VISIBLE);
        }else {
            lltDeliveryLayout.setVisibility(View.GONE);
        }
        //======增值服务========
        if (data.getAllServiceFee() > 0) {
            setMoneyText(tvServiceFee, data.getAllServiceFee());
            lltService.setVisibility(View.VISIBLE);
        }else {
            lltService.setVisibility(View.GONE);
        }
        // tvAllTotalAmount gets the undiscounted total; setMoneyText leaves it unchanged when that
        // total is null.
        setMoneyText(tvAllTotalAmount, data.getAllTotalAmount());
        // The discounted row shows only when both totals exist and differ, e.g. 200 and 180; equal
        // totals, like 200 and 200, hide it.
        if(data.getAllTotalAmount() == null || data.getDisTotalAmount() == null || data.getAllTotalAmount().compareTo(data.getDisTotalAmount()) == 0){
            lltDisAllTotalAmountLayout.setVisibility(View.GONE);
        }else {
            setMoneyText(tvDisAllTotalAmount, data.getDisTotalAmount());
            lltDisAllTotalAmountLayout.setVisibility(View.VISIBLE);
        }
        // Service fees from ProductFeeUtil fill a two-column grid; nested scrolling is turned off
        // so the grid moves with the outer scroll view.
        ProductFeeAdapter productFeeAdapter = new ProductFeeAdapter(this);
        productFeeAdapter.setDataList(ProductFeeUtil.getServiceList(data));
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2);
        rcyServiceFee.setAdapter(productFeeAdapter);
        rcyServiceFee.setLayoutManager(gridLayoutManager);
        rcyServiceFee.setNestedScrollingEnabled(false);
        // Sets the same add amount filters as initData.
        edtAddPrice.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(99999999.99) }); // 加价金额
        // The drop maximum is the discounted total, or 0 when the product has none.
        setDropFeeFilter(data.getDisTotalAmount() != null ? data.getDisTotalAmount() : 0);
        // Sets the subtotal from the product's discounted total plus or minus any restored
        // adjustment.
        updateFreightTotal();
    }

    /**
     * 设置支出费用的最大值
     * @param maxValue
     */
    private void setDropFeeFilter(final double maxValue){
        // setFilters replaces every filter of the drop field, so the decimal filter is passed
        // again with the new maximum; the override supplies the message shown through
        // showMaxValueHint, quoting that maximum.
        edtDropPrice.setFilters(new InputFilter[] { new DecimalFilter(), new MaxValueFilter(maxValue){
            @Override
            public void showMaxValueHint(double value) {
                showMessage("支出费用不能超过最大总运费" + maxValue);
            }
        } });
    }

    /**
     * A null amount leaves the view's current text as it is.
     */
    private void setMoneyText(TextView tvText, Double money) {
        if (money != null) {
            tvText.setText(DoubleUtil.moneyToDisplayText(money));
        }
    }

    /**
     * 查询保险费用
     */
    private void requestInsuranceFee(final Double freight){
        // Requests the service fee for the current enterprise, using the consignment fee as
        // freight and the order id; the reply arrives later on the callback.
        RetrofitManager.createBizOrderService().getServiceFee(PreferUtils.getEntId(activity), freight, consignOrderId, 2)
                .enqueue(new MegatronCallback<ServiceFeeVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ServiceFeeVO> result) {
                // A null insurance value hides the row; either way updateTotalAmount reruns so the
                // insurance fee enters the totals, which also empties any add or drop amount typed
                // before the reply.
                ServiceFeeVO feeVO = result.getData();
                if(feeVO.getCalculateInsureFee() == null){
                    lltInsuranceFeeLayout.setVisibility(View.GONE);
                }else {
                    lltInsuranceFeeLayout.setVisibility(View.VISIBLE);
                    tvInsuranceFee.setText(DoubleUtil.moneyToDisplayText(feeVO.getCalculateInsureFee()));
                }
                updateTotalAmount();
            }

            @Override
            public void onFailure(TormevikBase<ServiceFeeVO> result) {
                // On failure the server message is shown and the totals stay as computed without
                // insurance.
                showMessage(result.getMessage());
            }
        });
    }
}
