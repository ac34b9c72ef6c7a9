/*
 * Collects a receiving company or carrier, a total cost and how that cost is split across up to
 * four payment methods, then submits it as a consignment transfer, a dispatch to a carrier or an
 * order to a logistics company, depending on how the screen was opened. Intent extras read once in
 * initPageData set the source, inquiry type, break-bulk flag and related order type, and these
 * fields then decide which layouts show, how validateInput checks the form and which request the
 * confirm button sends. Each payment row is a PayTypeItem whose listeners call
 * refreshConfirmButton, which reruns validateInput without hints to recolour the button, while the
 * click handler reruns it with hints before submitting. onCreate must run findViews before
 * initPageData and bindListeners, since both read the view fields. Server replies arrive through
 * MegatronCallback: the order load fills totalFreight, the fee rows and the new inquiry block, and
 * a successful submit ends by opening another screen.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.EditConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceRelationOrderType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.OrderSelectInquiryPriceCarrierVO;
import com.tormevik.android.megatron.app.bizorder.widget.TimeIntervalDialogFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 转运信息页面
 */
public class LATransferInfoActivity extends CommonFragmentActivity {

    /**
     * In this class these four keys index payFareItems and newInquiryPayItems and make up
     * payFareKeys; the requests carry the BizOrderPayType value of the matching row, not these
     * strings.
     */
    public static final String PAY_FARE = "PAY_FARE"; // 立即支付
    public static final String TOPAY_FARE = "TOPAY_FARE"; // 到付
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE"; // 回单支付
    public static final String MONTHLY_FARE = "MONTHLY_FARE"; // 月结支付
    //页面来源 列表0，详情1，询价价格列表2，询价价格详情3
    public static final int SOURCE_LIST = 0;
    public static final int SOURCE_DETAIL = 1;
    public static final int SOURCE_INQUIRY_PRICE_LIST = 2;
    public static final int SOURCE_INQUIRY_PRICE_DETAIL = 3;
    // 询价类型 新询价流程0，订单询价1
    public static final int TYPE_NEW_INQUIRY_PRICE = 0;
    public static final int TYPE_ORDER_INQUIRY_PRICE = 1;

    /**
     * Rows of the main fee block, built once in initPayItemMaps; validation, the button colour and
     * the transfer, carrier and company submits all read amounts and check states from here.
     */
    private Map<String, PayTypeItem> payFareItems; // 所有支付方式项map
    /**
     * Same four keys for the fee block that is visible only in the new inquiry flow; validateInput
     * checks it only when inquiryPriceType is TYPE_NEW_INQUIRY_PRICE, submitConsignOrderFee reads
     * it, and fillFeeInfo writes straight into the same views.
     */
    private Map<String, PayTypeItem> newInquiryPayItems; // 新流程询价支付方式项map

    private TextView coopEntNameView;
    private TextView linkmanNameView;
    private TextView linkmanPhoneView;

    private EditText vehicleCostInput; // 车辆费用或中转费用
    private CheckBox payFareCheck;
    private LinearLayout payFareLayout; // 立即支付
    private EditText payFareInput;
    private CheckBox paybackFareCheck;
    private LinearLayout paybackFareLayout; // 回单支付
    private EditText paybackFareInput;
    private CheckBox monthlyFareCheck;
    private LinearLayout monthlyFareLayout; // 月结支付
    private EditText monthlyFareInput;
    private LinearLayout topayFareContent; // 到付
    private CheckBox topayFareCheck;
    private LinearLayout topayFareLayout;
    private EditText topayFareInput;
    private TextView fareHintView;
    private Button confirmButton;
    private Button titleRightButton;
    private SwitchButton needBillSwitch; // 是否需要中转回单
    private LinearLayout collectionLayout; // 提付抬头
    private TextView collectionFeeView; // 提付费用
    private LinearLayout replacementLayout; // 代收费用抬头
    private TextView replacementFeeView; // 代收费用
    private TextView deliveryTimeView; // 上门送货时间
    private CheckBox doorDeliveryCheck; // 上门送货
    private LinearLayout deliveryTimeLayout; // 上门送货时间容器
    private LinearLayout doorDeliveryLayout; // 上门送货容器
    private LinearLayout needBillLayout; // 是否需要中转回单
    private View dividerLine; // 分割线
    private LinearLayout otherFareLayout; // 其他费用
    private TextView titleView;
    private TextView vehicleCostLabel; // 车辆费用
    private LinearLayout newInquiryFareLayout; // 新询价流程费用容器
    private TextView newInquiryVehicleCostView;
    private EditText newInquiryVehicleCostInput;
    private CheckBox newInquiryPayFareCheck;
    private LinearLayout newInquiryPayFareLayout;
    private EditText newInquiryPayFareInput;
    private CheckBox newInquiryPaybackFareCheck;
    private LinearLayout newInquiryPaybackFareLayout;
    private EditText newInquiryPaybackFareInput;
    private CheckBox newInquiryMonthlyFareCheck;
    private LinearLayout newInquiryMonthlyFareLayout;
    private EditText newInquiryMonthlyFareInput;
    private LinearLayout newInquiryTopayFareContent;
    private CheckBox newInquiryTopayFareCheck;
    private LinearLayout newInquiryTopayFareLayout;
    private EditText newInquiryTopayFareInput;
    private TextView newInquiryFareHintView;
    /**
     * Taken from the consignOrderId extra and used as the order key for the load and for every
     * submit request.
     */
    private String consignOrderId;
    /**
     * Set only from the intent; it supplies the quoted price that prefills vehicleCostInput, the
     * fallback contact when selectedEnt is null, and the ids used by sendCarrierOrder, sendToEnt
     * and confirmInquiryAndGoToOrders.
     */
    private OrderSelectInquiryPriceCarrierVO carrierInfo; // 承运方信息
    /**
     * Stays 0 until loadConsignOrderInfo succeeds and copies the order freight (0 when the server
     * freight is null); in break-bulk mode validateInput rejects any fee above it, so any positive
     * fee fails until the load returns.
     */
    private double totalFreight; // 总运费
    /**
     * Remains 0 if the order load is skipped, fails or returns no fee info.
     */
    private int isReceipt; // 是否要中转回单
    /**
     * Replaced by the server value only in break-bulk mode; otherwise it stays 0.00, which keeps
     * the collection row hidden, and transferConsignOrder sends it as its last argument.
     */
    private double collectPayment = 0.00; // 提付款
    private double replacementPayment = 0.00; // 代收款
    /**
     * Raw strings from TimeIntervalDialogFragment; DateUtil.convertDateFormat reshapes them for
     * both the label and the transfer request, and a non-empty start makes the dialog reopen
     * prefilled.
     */
    private String deliveryStartTime; // 上门送货时间 开始
    private String deliveryEndTime; // 上门送货时间 结束
    /**
     * Starts as the EntInfo extra and is replaced by the company picker result; when set it wins
     * over carrierInfo in updateContactInfo, and transferConsignOrder sends its coop ent id.
     */
    private BizEntInfo selectedEnt; // 选择的物流公司
    /**
     * Stays false unless the isBreakBulk extra is true; true turns the payment rows into a single
     * choice without amount rows, shows door delivery instead of the receipt switch, and swaps the
     * sum check for a fee versus total freight check.
     */
    private boolean isBreakBulk = false; // 是否中转
    private int source; // 页面来源 列表0，详情1，询价价格列表2，询价价格详情3
    private int inquiryPriceType; // 询价类型 新询价流程0，订单询价1
    /**
     * Stays 0 unless relationOrderType is the inquiry price consign order type, in which case
     * initPageData sets it to 4; only sendCarrierOrder sends it.
     */
    private int orderType;
    /**
     * Defaults to InquiryPriceRelationOrderType.UNKNOWN; it decides whether the order is loaded,
     * whether the change company button shows and, in the order inquiry flow, whether confirm
     * calls sendCarrierOrder or sendToEnt.
     */
    private int relationOrderType;
    /**
     * View id of the one checked payment box in break-bulk mode, or -1 when none is checked;
     * PayTypeItem uses it to find and uncheck the previous box.
     */
    private int selectedCheckBoxId = -1;

    /**
     * 支付方式项封装（费用填写行），包含复选框、输入框、容器视图
     */
    private class PayTypeItem {
        /**
         * All four fields are fixed at construction: checkBox controls the row's visibility and
         * whether getAmount returns a value, and payType supplies the value joined into the
         * submitted pay type list.
         */
        CheckBox checkBox;
        EditText amountInput;
        View container;
        BizOrderPayType payType;

        /**
         * Listeners are attached inside the constructor, so the views must already be found;
         * initPayItemMaps runs from initPageData, after findViews, for that reason.
         */
        public PayTypeItem(CheckBox checkBox, EditText amountInput, View container, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.amountInput = amountInput;
            this.container = container;
            this.payType = payType;
            initListeners();
        }

        /**
         * Both listeners end in refreshConfirmButton, so the button colour follows every change of
         * selection or amount.
         */
        void initListeners() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (isBreakBulk) {
                            // Break-bulk rows act like radio buttons. Trace: with box A checked,
                            // checking B calls A.setChecked(false); A's listener sets
                            // selectedCheckBoxId to -1, and only after that does the next
                            // statement store B's id, so swapping those two steps would leave the
                            // selection cleared.
                            if (selectedCheckBoxId != -1) {
                                CheckBox lastSelectedCB = findViewById(selectedCheckBoxId);
                                if (lastSelectedCB != null) {
                                    lastSelectedCB.setChecked(false);
                                }
                            }
                            selectedCheckBoxId = buttonView.getId();
                        } else {
                            // Outside break-bulk mode the amount row appears and takes focus so
                            // the share for this method can be typed; unchecking hides it, and
                            // getAmount then returns null whatever text is left.
                            container.setVisibility(View.VISIBLE);
                            amountInput.requestFocus();
                        }
                    } else {
                        if (isBreakBulk) {
                            // When the user unchecks the only selected box no choice remains, so
                            // validateInput falls back to asking for a payment method.
                            selectedCheckBoxId = -1;
                        } else {
                            container.setVisibility(View.GONE);
                        }
                    }
                    refreshConfirmButton();
                }
            });

            // Uses the same DecimalFilter and MaxValueFilter(99999999.99) pair as
            // vehicleCostInput, so every amount shares the cost field's input limits.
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
                    refreshConfirmButton();
                }
            });
        }

        /**
         * Returns null rather than 0 for an unchecked row; the submit methods pass this straight
         * into each method's request field, and the sum checks hand it to DoubleUtil.doubleAdd.
         * Example: NowPay checked with text 300 yields the parsed value, while an unchecked
         * MonthPay row holding old text yields null.
         */
        public Double getAmount() {
            if (checkBox.isChecked()) {
                return StringUtils.toDouble(amountInput.getText().toString());
            } else {
                return null;
            }
        }
    }

    /**
     * 所有支付方式key数组
     */
    private final String[] payFareKeys = new String[]{PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE};

    /**
     * findViews fills the fields, initPageData reads extras, builds the payment rows and prefills
     * text, and bindListeners comes last; because vehicleCostInput is prefilled before its watcher
     * exists, initPageData calls refreshConfirmButton itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_info);
        findViews();
        initPageData();
        bindListeners();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // The click always revalidates with hints, since refreshConfirmButton only changes the
        // background and never stops clicks. List and detail sources transfer the order; otherwise
        // the new inquiry flow saves the fee split first, and the order inquiry flow sends to the
        // carrier for a consign order relation or orders from the company for any other relation
        // type.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput(true)) {
                    if (source == SOURCE_LIST ||source == SOURCE_DETAIL) {
                        transferConsignOrder();
                    } else {
                        if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
                            submitConsignOrderFee();
                        } else {
                            if (relationOrderType == InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal()) {
                                sendCarrierOrder();
                            } else {
                                sendToEnt();
                            }
                        }
                    }
                }
            }
        });

        // Both total cost fields only recolour the button; the payment amounts have their own
        // watchers in PayTypeItem.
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

        newInquiryVehicleCostInput.addTextChangedListener(new TextWatcher() {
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

        titleRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择物流公司页面
                AppRouterTool.goToSelectCarrier(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The picker returns the company under the extra key OBJECT; storing it in
                        // selectedEnt makes updateContactInfo show it instead of carrierInfo and
                        // makes transferConsignOrder send to it.
                        selectedEnt = (BizEntInfo) data.getSerializableExtra("OBJECT");
                        updateContactInfo();
                    }
                });
            }
        });

        linkmanPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is read back from the view, so it dials whatever updateContactInfo
                // last displayed; empty text does nothing.
                String phone = linkmanPhoneView.getText().toString();

                if (StringUtils.isNotEmpty(phone)) {
                    SystemTool.goToDialingInterface(activity, phone);
                }
            }
        });

        // Only shows or hides the time row; transferConsignOrder reads the check state again as
        // dashDelivery, and chosen times stay in the fields when it is unchecked.
        doorDeliveryCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deliveryTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    deliveryTimeLayout.setVisibility(View.GONE);
                }
            }
        });

        deliveryTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickDeliveryTime(view);
            }
        });
    }

    /**
     * 更新联系人信息
     */
    private void updateContactInfo() {
        // selectedEnt takes priority and carrierInfo is only the fallback; when both are null the
        // three views keep their current text.
        if (selectedEnt != null) {
            coopEntNameView.setText(selectedEnt.getCoopEntName());
            linkmanNameView.setText(selectedEnt.getNichen());
            linkmanPhoneView.setText(selectedEnt.getMobilePhoneNumber());
        } else {
            if (carrierInfo != null) {
                coopEntNameView.setText(carrierInfo.getEntName());
                linkmanNameView.setText(carrierInfo.getContact());
                linkmanPhoneView.setText(carrierInfo.getPhone());
            }
        }
    }

    /**
     * 初始化页面数据
     */
    private void initPageData() {
        // Clearing the drawables turns the title right button into a plain text button labelled
        // for changing company; later branches hide it again for the consign order relation and
        // for the inquiry sources.
        this.titleRightButton.setCompoundDrawables(null, null, null, null);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText("更换企业");

        linkmanPhoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Missing extras fall back to: source SOURCE_LIST, isBreakBulk its field default false,
        // and inquiryPriceType TYPE_ORDER_INQUIRY_PRICE.
        consignOrderId = getIntent().getStringExtra("consignOrderId");
        selectedEnt = (BizEntInfo) getIntent().getSerializableExtra("EntInfo");
        carrierInfo = (OrderSelectInquiryPriceCarrierVO) getIntent().getSerializableExtra("carrierInfo");
        source = getIntent().getIntExtra("source", SOURCE_LIST);
        isBreakBulk = getIntent().getBooleanExtra("isBreakBulk", isBreakBulk);
        inquiryPriceType = getIntent().getIntExtra("inquiryPriceType", TYPE_ORDER_INQUIRY_PRICE);
        vehicleCostInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});

        // 初始化支付方式ITEM
        initPayItemMaps();
        relationOrderType = getIntent().getIntExtra("relationOrderType", InquiryPriceRelationOrderType.UNKNOWN.getVal());
        // A consign order relation fixes orderType for sendCarrierOrder and hides the change
        // company button, so selectedEnt cannot be replaced by the picker here.
        if (relationOrderType == InquiryPriceRelationOrderType.INQUIRY_PRICE_CONSIGN_ORDER.getVal()) {
            orderType = 4;
            titleRightButton.setVisibility(View.GONE);
        }

        // Assembly order relations skip loadConsignOrderInfo, leaving totalFreight, isReceipt and
        // collectPayment at their starting values and the new inquiry rows unfilled.
        if (relationOrderType != InquiryPriceRelationOrderType.INQUIRY_PRICE_ASSEMBLY_ORDER.getVal()) {
            loadConsignOrderInfo(this.consignOrderId);
        }

        // The quoted price prefills the total; in break-bulk mode the submit methods copy this
        // total into the checked row, so the prefilled figure can be sent unchanged.
        if (carrierInfo != null) {
            double quotedPriceAppointInfo = carrierInfo.getQuotedPrice();
            vehicleCostInput.setText(DoubleUtil.moneyToDisplayText(quotedPriceAppointInfo));
        }

        if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
            // 新询价流程显示新费用布局
            newInquiryFareLayout.setVisibility(View.VISIBLE);
        } else {
            newInquiryFareLayout.setVisibility(View.GONE);
        }

        // Break-bulk orders get door delivery instead of the receipt switch; the source check
        // below runs afterwards and hides both for inquiry sources, so its rule wins.
        if (isBreakBulk) {
            doorDeliveryLayout.setVisibility(View.VISIBLE);
            needBillLayout.setVisibility(View.GONE);
        } else {
            doorDeliveryLayout.setVisibility(View.GONE);
            needBillLayout.setVisibility(View.VISIBLE);
        }

        // Inquiry sources relabel the screen for dispatching a vehicle and hide the change company
        // button, so contact data there comes only from the extras.
        if (this.source == SOURCE_INQUIRY_PRICE_LIST || this.source == SOURCE_INQUIRY_PRICE_DETAIL) {
            needBillLayout.setVisibility(View.GONE);
            doorDeliveryLayout.setVisibility(View.GONE);
            titleView.setText("派车信息");
            vehicleCostLabel.setText("车辆费用(元)");
            titleRightButton.setVisibility(View.GONE);
        } else {
            titleView.setText("转运信息");
            vehicleCostLabel.setText("中转费(元)");
        }
        // Runs after every extra is read so the contact rows and the button colour reflect them;
        // the order load, being asynchronous, refreshes the button again when it returns.
        updateContactInfo();
        refreshConfirmButton();
    }

    /**
     * 初始化支付方式项Map
     */
    private void initPayItemMaps() {
        // 支付方式ITEMS
        payFareItems = new HashMap<>();
        // Pairs each key with its views and pay type; the payType stored here is the value the
        // submit methods join into the pay type list.
        payFareItems.put(PAY_FARE, new PayTypeItem(payFareCheck, payFareInput, payFareLayout, BizOrderPayType.NowPay));
        payFareItems.put(PAY_BACK_FARE, new PayTypeItem(paybackFareCheck, paybackFareInput, paybackFareLayout, BizOrderPayType.BackPay));
        payFareItems.put(MONTHLY_FARE, new PayTypeItem(monthlyFareCheck, monthlyFareInput, monthlyFareLayout, BizOrderPayType.MonthPay));
        payFareItems.put(TOPAY_FARE, new PayTypeItem(topayFareCheck, topayFareInput, topayFareLayout, BizOrderPayType.ArrivePay));
        // 新询价流程支付方式ITEMS
        newInquiryPayItems = new HashMap<>();
        newInquiryPayItems.put(PAY_FARE, new PayTypeItem(newInquiryPayFareCheck, newInquiryPayFareInput, newInquiryPayFareLayout, BizOrderPayType.NowPay));
        newInquiryPayItems.put(PAY_BACK_FARE, new PayTypeItem(newInquiryPaybackFareCheck, newInquiryPaybackFareInput, newInquiryPaybackFareLayout, BizOrderPayType.BackPay));
        newInquiryPayItems.put(MONTHLY_FARE, new PayTypeItem(newInquiryMonthlyFareCheck, newInquiryMonthlyFareInput, newInquiryMonthlyFareLayout, BizOrderPayType.MonthPay));
        newInquiryPayItems.put(TOPAY_FARE, new PayTypeItem(newInquiryTopayFareCheck, newInquiryTopayFareInput, newInquiryTopayFareLayout, BizOrderPayType.ArrivePay));
    }

    /**
     * 初始化视图引用
     */
    private void findViews() {
        // Every view field used later is looked up here from activity_transfer_info, so this must
        // run before any other setup touches them.
        coopEntNameView = findViewById(R.id.tvCoopEntName);
        linkmanNameView = findViewById(R.id.tvLinkmanName);
        linkmanPhoneView = findViewById(R.id.tvLinkmanPhoneNumber);
        vehicleCostInput = findViewById(R.id.etVehicleCost);
        payFareCheck = findViewById(R.id.cbPayFare);
        payFareLayout = findViewById(R.id.lltPayFare);
        payFareInput = findViewById(R.id.etPayFare);
        paybackFareCheck = findViewById(R.id.cbPaybackFare);
        paybackFareLayout = findViewById(R.id.lltPaybackFare);
        paybackFareInput = findViewById(R.id.etPaybackFare);
        monthlyFareCheck = findViewById(R.id.cbMonthlyFare);
        monthlyFareLayout = findViewById(R.id.lltMonthlyFare);
        monthlyFareInput = findViewById(R.id.etMonthlyFare);
        topayFareContent = findViewById(R.id.lltContentTopayFare);
        topayFareCheck = findViewById(R.id.cbTopayFare);
        topayFareLayout = findViewById(R.id.lltTopayFare);
        topayFareInput = findViewById(R.id.etTopayFare);
        fareHintView = findViewById(R.id.tvFareHint);
        confirmButton = findViewById(R.id.btnConfirm);
        titleRightButton = findViewById(R.id.titlerightbtn);
        needBillSwitch = findViewById(R.id.sbIsNeedBill);
        collectionLayout = findViewById(R.id.lltCollection);
        collectionFeeView = findViewById(R.id.tvCollectionFee);
        replacementLayout = findViewById(R.id.lltReplacement);
        replacementFeeView = findViewById(R.id.tvReplacement);
        deliveryTimeView = findViewById(R.id.tvDeliveryTime);
        doorDeliveryCheck = findViewById(R.id.cbDoorDelivery);
        deliveryTimeLayout = findViewById(R.id.lltDeliveryTime);
        doorDeliveryLayout = findViewById(R.id.lltDoorDeliveryInfo);
        needBillLayout = findViewById(R.id.lltNeedBill);
        dividerLine = findViewById(R.id.tvLine);
        otherFareLayout = findViewById(R.id.lltOtherFare);
        titleView = findViewById(R.id.tevtitle);
        vehicleCostLabel = findViewById(R.id.tvVehicleCost);
        newInquiryFareLayout = findViewById(R.id.lltNewInquiryFare);
        newInquiryVehicleCostView = findViewById(R.id.tvNewInquiryVehicleCost);
        newInquiryVehicleCostInput = findViewById(R.id.etNewInquiryVehicleCost);
        newInquiryPayFareCheck = findViewById(R.id.cbNewInquiryPayFare);
        newInquiryPayFareLayout = findViewById(R.id.lltNewInquiryPayFare);
        newInquiryPayFareInput = findViewById(R.id.etNewInquiryPayFare);
        newInquiryPaybackFareCheck = findViewById(R.id.cbNewInquiryPaybackFare);
        newInquiryPaybackFareLayout = findViewById(R.id.lltNewInquiryPaybackFare);
        newInquiryPaybackFareInput = findViewById(R.id.etNewInquiryPaybackFare);
        newInquiryMonthlyFareCheck = findViewById(R.id.cbNewInquiryMonthlyFare);
        newInquiryMonthlyFareLayout = findViewById(R.id.lltNewInquiryMonthlyFare);
        newInquiryMonthlyFareInput = findViewById(R.id.etNewInquiryMonthlyFare);
        newInquiryTopayFareContent = findViewById(R.id.lltContentNewInquiryTopayFare);
        newInquiryTopayFareCheck = findViewById(R.id.cbNewInquiryTopayFare);
        newInquiryTopayFareLayout = findViewById(R.id.lltNewInquiryTopayFare);
        newInquiryTopayFareInput = findViewById(R.id.etNewInquiryTopayFare);
        newInquiryFareHintView = findViewById(R.id.tvNewInquiryFareHint);
    }

    /**
     * 校验输入内容
     * @param isShowHintInfo 是否显示提示信息
     * @return 校验结果，true表示通过，false表示不通过
     */
    private boolean validateInput(boolean isShowHintInfo) {
        // The message starts as a request to choose a payment method; each branch either clears it
        // on success or replaces it with the specific reason.
        boolean isPass = false;
        String message = "请选择付款方式";

        // Break-bulk trace with one box checked and totalFreight 1000: a fee of 1200 fails with a
        // message naming both numbers, while a fee of 800 passes; an empty fee asks for the
        // transfer fee, and no checked box keeps the default message.
        if (isBreakBulk) { // 断配单只选择支付方式，单选
            if (StringUtils.isEmpty(vehicleCostInput.getText().toString())) {
                message = "请填写中转费用";
            } else {
                boolean hasPayChecked = hasPayFareChecked();
                if (hasPayChecked) {
                    if (StringUtils.toDouble(vehicleCostInput.getText().toString()) > totalFreight) {
                        isPass = false;
                        message = String.format("中转费（%s元）不能大于总运费（%s元）",
                                StringUtils.toDouble(vehicleCostInput.getText().toString()), totalFreight);
                    } else {
                        message = "";
                        isPass = true;
                    }
                }
            }
        } else {
            // Outside break-bulk mode the rows must add up exactly. Example: total 500 with NowPay
            // 300 and MonthPay 200 passes; with MonthPay 150 the sums differ and the message says
            // the total must equal the sum of the methods.
            boolean hasPayChecked = hasPayFareChecked();
            if (hasPayChecked) {
                if (isPayFareTotalMatched()) { // 车辆总费用等于各支付总和
                    message = "";
                    isPass = true;
                } else {
                    isPass = false;
                    message = "车辆总费用必须等于不同付款方式费用之和";
                }
            } else {
                isPass = false;
            }

            // The new inquiry check runs after the main one and can only turn a pass into a fail,
            // replacing the message; when it passes, the earlier result stands.
            if (inquiryPriceType == TYPE_NEW_INQUIRY_PRICE) {
                boolean hasNewInquiryPayChecked = hasNewInquiryPayChecked();
                if (!hasNewInquiryPayChecked) {
                    isPass = false;
                    message = "请选择运费付款方式";
                } else if (!isNewInquiryPayTotalMatched()) {
                    isPass = false;
                    message = "运费总费用必须等于不同付款方式费用之和";
                }
            }
        }

        // refreshConfirmButton passes false, so typing never pops messages; only the confirm click
        // shows them.
        if (isShowHintInfo) {
            if (StringUtils.isNotEmpty(message)) {
                showMessage(message);
            }
        }
        return isPass;
    }

    /**
     * 判断是否有支付方式被选中
     * @return 是否有支付方式被选中
     */
    private boolean hasPayFareChecked() {
        // Any single checked row is enough; HashMap order does not matter for this check.
        for (PayTypeItem payTypeItem : payFareItems.values()) {
            if (payTypeItem.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有新询价支付方式被选中
     * @return 是否有新询价支付方式被选中
     */
    private boolean hasNewInquiryPayChecked() {
        for (PayTypeItem payTypeItem : newInquiryPayItems.values()) {
            if (payTypeItem.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断支付费用总和是否等于车辆总费用
     * @return 是否相等
     */
    private boolean isPayFareTotalMatched() {
        // Sums getAmount of all four rows through DoubleUtil.doubleAdd and compares the result
        // with the parsed vehicleCostInput text by exact equality.
        double totalPayValue = 0.00;
        for (PayTypeItem payTypeItem : payFareItems.values()) {
            totalPayValue = DoubleUtil.doubleAdd(totalPayValue, payTypeItem.getAmount());
        }

        double payFare = StringUtils.toDouble(vehicleCostInput.getText().toString());
        if (payFare != totalPayValue) {
            return false;
        }

        return true;
    }

    /**
     * 判断新询价支付费用总和是否等于车辆总费用
     * @return 是否相等
     */
    private boolean isNewInquiryPayTotalMatched() {
        // Same check for the new inquiry block against newInquiryVehicleCostInput; the two blocks
        // are validated independently.
        double totalPayValue = 0.00;

        for (PayTypeItem payTypeItem : newInquiryPayItems.values()) {
            totalPayValue = DoubleUtil.doubleAdd(totalPayValue, payTypeItem.getAmount());
        }

        double payFare = StringUtils.toDouble(newInquiryVehicleCostInput.getText().toString());
        if (payFare != totalPayValue) {
            return false;
        }

        return true;
    }

    /**
     * 点击送货时间事件
     */
    public void onClickDeliveryTime(View view) {
        TimeIntervalDialogFragment timeIntervalDialogFragment;
        // A non-empty start reopens the dialog on the last chosen interval; otherwise it gets
        // empty strings and opens without a preset.
        if (StringUtils.isNotEmpty(deliveryStartTime)) {
            timeIntervalDialogFragment = TimeIntervalDialogFragment.newInstance(deliveryStartTime, deliveryEndTime);
        } else {
            timeIntervalDialogFragment = TimeIntervalDialogFragment.newInstance("", "");
        }

        timeIntervalDialogFragment.setConfirmListener(new TimeIntervalDialogFragment.ConfirmListener() {
            @Override
            public void confirm(String startTime, String endTime) {
                // Keeps the raw strings for the transfer request and only reformats them for
                // display.
                deliveryStartTime = startTime;
                deliveryEndTime = endTime;
                refreshDeliveryTimeText();
            }
        });
        timeIntervalDialogFragment.show(getSupportFragmentManager(), "DeliveryTime");
    }

    /**
     * 刷新送货时间文本显示
     */
    private void refreshDeliveryTimeText() {
        // The label shows the start with date and time and the end with HH:mm only, joined by a
        // hyphen, the same shape that transferConsignOrder sends as dashDeliveryTime.
        String endTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
        String startTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
        deliveryTimeView.setText(startTime + "-" + endTime);

    }

    /**
     * 刷新确定按钮背景
     */
    private void refreshConfirmButton() {
        // Only the background changes. Break-bulk mode turns yellow on a passing validation alone,
        // while outside break-bulk mode isPayFareTotalMatched must also hold.
        boolean isValidate = validateInput(false);
        if (isValidate) {
            if (isBreakBulk) {
                confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            } else {
                if (isPayFareTotalMatched()) {
                    confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
                }
            }
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * 返回按钮点击事件
     */
    public void btnBarBack_Click(View view) {
        // Closes the screen without sending anything.
        finish();
    }

    /**
     * 提交订单费用
     */
    private void submitConsignOrderFee() {
        // Starts the new inquiry chain: this request saves the fee split, its success calls
        // sendCarrierOrder, and that in turn calls confirmInquiryAndGoToOrders; only failure
        // dismisses the dialog here.
        getLoadDialog().show();

        double vehicleCost = StringUtils.toDouble(newInquiryVehicleCostInput.getText().toString());
        StringBuilder payTypeListBuilder = new StringBuilder();
        // Walking payFareKeys keeps a fixed order regardless of HashMap order. Example: NowPay and
        // MonthPay checked builds the NowPay value, a comma, the MonthPay value and a trailing
        // comma, which the substring below drops; no checked row gives an empty string.
        for (String payFareKey : payFareKeys) {
            if (newInquiryPayItems.get(payFareKey).checkBox.isChecked()) {
                payTypeListBuilder.append(newInquiryPayItems.get(payFareKey).payType.getValue() + ",");
            }
        }

        String payTypeListStr = payTypeListBuilder.length() > 0 ? payTypeListBuilder.substring(0, payTypeListBuilder.length() - 1)
                : "";
        // 构建请求实体
        ConsignOrderFeeDTO consignOrderFeeDTO = new ConsignOrderFeeDTO();
        consignOrderFeeDTO.setPayType(payTypeListStr);
        // Freight and bedisfreight both receive the new inquiry total, while each method's field
        // gets that row's getAmount, which is null for an unchecked row.
        consignOrderFeeDTO.setFreight(vehicleCost);
        consignOrderFeeDTO.setBedisfreight(vehicleCost);
        consignOrderFeeDTO.setBackPay(newInquiryPayItems.get(PAY_BACK_FARE).getAmount());
        consignOrderFeeDTO.setArrivePay(newInquiryPayItems.get(TOPAY_FARE).getAmount());
        consignOrderFeeDTO.setNowPay(newInquiryPayItems.get(PAY_FARE).getAmount());
        consignOrderFeeDTO.setMonthPay(newInquiryPayItems.get(MONTHLY_FARE).getAmount());

        EditConsignOrderFeeDTO requestDTO = new EditConsignOrderFeeDTO();
        requestDTO.setBaseEntId(PreferUtils.getEntId(this));
        requestDTO.setConsignOrderGuid(consignOrderId);
        requestDTO.setConsignOrderFeeDTO(consignOrderFeeDTO);

        RetrofitManager.createBizOrderService().editConsignOrderFee(requestDTO).enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                sendCarrierOrder();
            }
            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
            }
        });

    }

    /**
     * 发送给承运方
     */
    private void sendCarrierOrder() {
        getLoadDialog().show();

        // In break-bulk mode the single checked row gets the full total written into its amount
        // before the request is built, so its getAmount returns the whole cost and the other rows
        // return null; setText also fires the row's watcher.
        double totalVehicleCost = StringUtils.toDouble(vehicleCostInput.getText().toString());

        StringBuilder payTypeListBuilder = new StringBuilder();
        for (String payFareKey : payFareKeys) {
            if (payFareItems.get(payFareKey).checkBox.isChecked()) {
                payTypeListBuilder.append(payFareItems.get(payFareKey).payType.getValue() + ",");
                if (this.isBreakBulk) {
                    payFareItems.get(payFareKey).amountInput.setText(DoubleUtil.moneyToDisplayText(totalVehicleCost));
                }
            }
        }

        String payTypeListStr = payTypeListBuilder.length() > 0 ? payTypeListBuilder.substring(0, payTypeListBuilder.length() - 1)
                : "";
        // Sends the carrier's ent id as the receiver and the current company and person ids from
        // PreferUtils as the sender, together with orderType, the four amounts and the joined pay
        // type list.
        RetrofitManager.createBizOrderService()
                .sendCarrier(orderType, consignOrderId, totalVehicleCost, payFareItems.get(PAY_FARE).getAmount(),
                        payFareItems.get(TOPAY_FARE).getAmount(), payFareItems.get(PAY_BACK_FARE).getAmount(),
                        payFareItems.get(MONTHLY_FARE).getAmount(), 0d, "", carrierInfo.getEntId(), PreferUtils.getEntId(aty),
                        PreferUtils.getPersonID(aty), 0, 0, payTypeListStr)
                .enqueue(new MegatronCallback<String>(aty) {
                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        confirmInquiryAndGoToOrders();
                    }
                    @Override
                    public void onFinish() {
                    }
                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 下单给物流公司
     */
    private void sendToEnt() {
        // Same preparation as sendCarrierOrder, including the break-bulk copy of the total into
        // the checked row, but it places the order through sendToEnt and shows a success message
        // before confirming the inquiry.
        getLoadDialog().show();

        double totalVehicleCost = StringUtils.toDouble(vehicleCostInput.getText().toString());

        StringBuilder payTypeListBuilder = new StringBuilder();
        for (String payFareKey : payFareKeys) {
            if (payFareItems.get(payFareKey).checkBox.isChecked()) {
                payTypeListBuilder.append(payFareItems.get(payFareKey).payType.getValue() + ",");
                if (this.isBreakBulk) {
                    payFareItems.get(payFareKey).amountInput.setText(DoubleUtil.moneyToDisplayText(totalVehicleCost));
                }
            }
        }

        String payTypeListStr = payTypeListBuilder.length() > 0 ? payTypeListBuilder.substring(0, payTypeListBuilder.length() - 1)
                : "";
        RetrofitManager.createBizOrderService()
                .sendToEnt(consignOrderId, PreferUtils.getEntId(this), PreferUtils.getPersonID(this),
                        carrierInfo.getEntId(), null, null,
                        null, null,
                        0, payTypeListStr,
                        payFareItems.get(PAY_FARE).getAmount(), payFareItems.get(PAY_BACK_FARE).getAmount(),
                        payFareItems.get(TOPAY_FARE).getAmount(), payFareItems.get(MONTHLY_FARE).getAmount(),
                        totalVehicleCost, 0d,
                        0, 0,
                        null)
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("下单成功");
                        confirmInquiryAndGoToOrders();
                    }
                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 确认询价结果并跳转到订单页面
     */
    private void confirmInquiryAndGoToOrders() {
        // Confirms the carrier's inquiry result by its guid with the CARRIER type; success posts
        // InquiryPricelistRefreshEvent and opens LATabOrderActivity with INTENT_NOT_CHANGE_TAB
        // set, and onFinish dismisses the dialog left open by the earlier request.
        RetrofitManager.createBizOrderService().confirmInquiry(carrierInfo.getGuid(), InquiryPriceType.CARRIER.getVal())
                .enqueue(new MegatronCallback<Void>(this) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        Intent intent = new Intent();
                        EventBus.getDefault().post(new InquiryPricelistRefreshEvent());
                        intent.setClass(activity, LATabOrderActivity.class);
                        intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 货源转发（转运）
     */
    private void transferConsignOrder() {
        // Used by list and detail sources; it reads selectedEnt.getCoopEntId(), so a company must
        // have come from the EntInfo extra or the picker before confirming.
        getLoadDialog().show();

        double totalVehicleCost = StringUtils.toDouble(vehicleCostInput.getText().toString());
        StringBuilder payTypeListBuilder = new StringBuilder();
        for (String payFareKey : payFareKeys) {
            if (payFareItems.get(payFareKey).checkBox.isChecked()) {
                payTypeListBuilder.append(payFareItems.get(payFareKey).payType.getValue() + ",");
                if (isBreakBulk) {
                    payFareItems.get(payFareKey).amountInput.setText(DoubleUtil.moneyToDisplayText(totalVehicleCost));
                }
            }
        }

        String payTypeListStr = payTypeListBuilder.length() > 0 ? payTypeListBuilder.substring(0, payTypeListBuilder.length() - 1)
                : "";
        // Both switches go out as 1 or 0, next to the stored isReceipt from the loaded order.
        int needReceipt = needBillSwitch.isChecked() ? 1 : 0; // 是否需要中转回单
        int dashDelivery = doorDeliveryCheck.isChecked() ? 1 : 0; // 是否上门送货
        String startTime = DateUtil.convertDateFormat(deliveryStartTime, "yyyy-MM-dd HH:mm");
        String endTime = DateUtil.convertDateFormat(deliveryEndTime, "HH:mm");
        // dashDeliveryTime stays empty unless both formatted parts are non-empty, so a start
        // without an end sends no time.
        String dashDeliveryTime = (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)) ? startTime + "-" + endTime : "";

        RetrofitManager.createBizOrderService()
                .transferConsignOrder(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity),
                        selectedEnt.getCoopEntId(), consignOrderId,
                        totalVehicleCost, payFareItems.get(PAY_FARE).getAmount(), payFareItems.get(TOPAY_FARE).getAmount(),
                        payFareItems.get(PAY_BACK_FARE).getAmount(), payFareItems.get(MONTHLY_FARE).getAmount(),
                        0d, dashDelivery, dashDeliveryTime, needReceipt, isReceipt,
                        payTypeListStr, collectPayment)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> response) {
                        showMessage("转运成功");

                        // The order event is posted 100 ms later through a Handler, while the
                        // navigation below starts at once; break-bulk orders post
                        // ScrappyAppBtnOperateEvent and others BizOrderBtnOperateEvent, each with
                        // the order id.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isBreakBulk) {
                                    EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(6, consignOrderId));
                                } else {
                                    EventBus.getDefault().post(new BizOrderBtnOperateEvent(4, consignOrderId));
                                }
                            }
                        },100);

                        // The list source returns to the order main screen; any other source opens
                        // the order's details, using the break-bulk details screen for break-bulk
                        // orders.
                        if (source == SOURCE_LIST) { // 从列表进入
                            AppRouterTool.goToBizOrderMain(activity);
                        } else { // 其他来源
                            if (isBreakBulk) { // 转运断配单跳转到断配单详情
                                AppRouterTool.goToConsignBreakBulkConsignDetails(activity, consignOrderId);
                            } else {
                                AppRouterTool.goToOrderDetailsByConsignId(activity, consignOrderId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<String> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 加载托运单信息
     * @param consignOrderId 托运单ID
     */
    private void loadConsignOrderInfo(String consignOrderId) {
        // Fills totals and fee rows from the loaded order; with no fee info nothing here changes
        // and the screen keeps its initial values.
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId).enqueue(new MegatronCallback<ConsignOrderInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> response) {
                ConsignOrderFeeInfo consignOrderFeeVo = response.getData().getConsignOrderFeeVo();
                if (consignOrderFeeVo != null) {
                    totalFreight = consignOrderFeeVo.getFreight() != null ? consignOrderFeeVo.getFreight() : 0.00d;
                    // Only break-bulk orders take the collect payment from the server; others keep
                    // 0.00 and so hide the collection row.
                    if (isBreakBulk) { // 断配单
                        collectPayment = consignOrderFeeVo.getCollectPayment();
                    }
                    // dividerLine is hidden whenever either fee row is hidden, so it keeps its
                    // layout visibility only when both collection and replacement amounts are
                    // positive.
                    if (collectPayment > 0) {
                        collectionLayout.setVisibility(View.VISIBLE);
                        collectionFeeView.setText(DoubleUtil.moneyToDisplayText(collectPayment));
                    } else {
                        dividerLine.setVisibility(View.GONE);
                        collectionLayout.setVisibility(View.GONE);
                    }
                    if (replacementPayment > 0) {
                        replacementLayout.setVisibility(View.VISIBLE);
                        replacementFeeView.setText(DoubleUtil.moneyToDisplayText(replacementPayment));
                    } else {
                        dividerLine.setVisibility(View.GONE);
                        replacementLayout.setVisibility(View.GONE);
                    }
                    // The whole other fee block shows when at least one of its two rows is
                    // visible.
                    if (collectionLayout.getVisibility() == View.VISIBLE
                            || replacementLayout.getVisibility() == View.VISIBLE) {
                        otherFareLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherFareLayout.setVisibility(View.GONE);
                    }
                    // Runs after totalFreight is set, so the break-bulk fee check now uses the
                    // loaded freight; fillFeeInfo below can trigger further refreshes through the
                    // row listeners.
                    refreshConfirmButton();
                    // Stored for transferConsignOrder, which sends it along with the switch
                    // value.
                    isReceipt = consignOrderFeeVo.getIsReceipt();
                    fillFeeInfo(consignOrderFeeVo);
                }
            }
            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> response) {
                showMessage(response.getMessage());
            }
        });
    }

    /**
     * 填充费用信息
     * @param consignOrderFeeInfo 费用信息对象
     */
    private void fillFeeInfo(ConsignOrderFeeInfo consignOrderFeeInfo) {
        // Fills the new inquiry block from the saved fees whatever the inquiry type, though that
        // block is visible only in the new inquiry flow. Each setChecked(true) fires the row
        // listener, which shows its amount row outside break-bulk mode and refreshes the button.
        String payType = consignOrderFeeInfo.getPayType();
        newInquiryVehicleCostInput.setText(DoubleUtil.moneyToDisplayText(consignOrderFeeInfo.getBedisfreight()));
        // A pay type counts as saved when the string of its value occurs in the pay type string
        // passed through StringUtils.isEmptyByString; its amount is filled only when above 0, so a
        // zero share leaves the field as it was.
        if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.NowPay.getValue() + "")) {
            newInquiryPayFareCheck.setChecked(true);
            if (consignOrderFeeInfo.getNowPay() > 0) {
                newInquiryPayFareInput.setText(DoubleUtil.moneyToDisplayText(consignOrderFeeInfo.getNowPay()));
            }
        }

        if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.ArrivePay.getValue() + "")) {
            newInquiryTopayFareCheck.setChecked(true);
            if (consignOrderFeeInfo.getArrivePay() > 0) {
                newInquiryTopayFareInput.setText(DoubleUtil.moneyToDisplayText(consignOrderFeeInfo.getArrivePay()));
            }
        }

        if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.BackPay.getValue() + "")) {
            newInquiryPaybackFareCheck.setChecked(true);
            if (consignOrderFeeInfo.getBackPay() > 0) {
                newInquiryPaybackFareInput.setText(DoubleUtil.moneyToDisplayText(consignOrderFeeInfo.getBackPay()));
            }
        }

        if (StringUtils.isEmptyByString(payType).contains(BizOrderPayType.MonthPay.getValue() + "")) {
            newInquiryMonthlyFareCheck.setChecked(true);
            if (consignOrderFeeInfo.getMonthPay() > 0) {
                newInquiryMonthlyFareInput.setText(DoubleUtil.moneyToDisplayText(consignOrderFeeInfo.getMonthPay()));
            }
        }
    }
}
