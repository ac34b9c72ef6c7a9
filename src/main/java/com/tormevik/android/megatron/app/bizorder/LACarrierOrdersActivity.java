/*
 * Screen through which the current enterprise accepts and carries a placed order, carries an order
 * it has already received, or edits the carrier data of an existing consign order. initOrderData
 * picks the mode from the intent's order state. Loading is asynchronous: the order or consign
 * order is fetched, readOnly and payType are set from it, initFreightValuation and drawFeeInfo
 * fill the fee state, and refreshGoodsInfo then shows either the stored product pricing or a
 * manual fee form. In the manual form, totalWatcher drives updateTotalAmount, which feeds
 * updateTotalFreight and the submit button's style; in product mode the server valuation held in
 * productInfo supplies the amounts. Submitting first uploads goods images through
 * UploadImageService and re-clicks the button from onUploadImagesFinishedEvent, then validates
 * with checkParams and sends a CarrierParam or an AddConsignOrderParamDTO.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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

import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.ui.recyclerview.FullyGridLayoutManager;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AddConsignOrderParamDTO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderDetails;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderFeeType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrdersStatus;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.CarrierParam;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeDTO;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.ConsignOrderInfoDTO;
import com.tormevik.android.megatron.app.bean.bizorder.OrderBaseInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderFeeInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorder.OrdersType;
import com.tormevik.android.megatron.app.bean.bizorder.ScrappyAppBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.TaskOrdersGoodsDTO;
import com.tormevik.android.megatron.app.bean.bizorderrate.AddOrDropType;
import com.tormevik.android.megatron.app.bean.bizorderrate.BizRateType;
import com.tormevik.android.megatron.app.bean.bizorderrate.FreightValuationVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ProductInfoVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.ServiceFeeVO;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.bizorderrate.adapter.ProductFeeAdapter;
import com.tormevik.android.megatron.app.bizorderrate.util.GoodsUtil;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductDataChangeUtil;
import com.tormevik.android.megatron.app.bizorderrate.util.ProductFeeUtil;
import com.tormevik.android.megatron.app.breakbulk.widget.BreakBulkPayTypeDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.services.UploadImageService;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The screen works in one of two fee modes. When productInfo is non-null, product pricing applies:
 * the amounts come from a valuation and are shown in read-only rows. When productInfo is null, the
 * fee EditTexts are typed by hand and summed locally. Most methods branch on that null check, so
 * any new fee field must be handled in both branches.
 */
public class LACarrierOrdersActivity extends CommonActivity {

    /**
     * orderAction holds one of these three values. It decides the title, which load call runs,
     * which submit call runs, and which order type requestServiceFee sends (1 for the two carrier
     * actions, 2 for edit).
     */
    public static final int ACTION_RECEIVE_AND_CARRIER = 0; //接单并承运

    public static final int ACTION_CARRIER = 1; //承运

    public static final int ACTION_EDIT = 2; //修改

    /**
     * Label shown for ArrivePay in the pay method row when the order is editable. It is also
     * handed to the pay type dialog as that option's text, so both places show the same wording.
     */
    public static final String ARRIVE_PAY_TEXT = "到付（收货人付）";

    /**
     * In manual mode updateTotalAmount writes this total, and in product mode drawProductInfo
     * does. updateTotalFreight reads it back as the base amount only when productInfo is null.
     */
    private TextView allTotalAmountText;
    /**
     * In manual mode this mirrors allTotalAmountText. In product mode it holds the discounted
     * total, and its row is shown only when that total differs from the full one.
     */
    private TextView disAllTotalAmountText;
    private TextView productNameText;
    private TextView collectFeeText;
    private TextView serviceFeeText;
    private ImageView serviceArrow;
    private LinearLayout serviceLayout;
    private RecyclerView serviceFeeList;
    private LinearLayout productLayout;
    private CheckBox addPriceCheck;
    private EditText addPriceEdit;
    private CheckBox dropPriceCheck;
    private EditText dropPriceEdit;
    private EditText reasonEdit;
    private LinearLayout reasonLayout;
    private LinearLayout collectLayout;
    private LinearLayout deliveryLayout;
    private LinearLayout disAllTotalAmountLayout;
    private NestedScrollView scrollView;
    private LinearLayout bedisFreightLayout;
    private TextView bedisFreightText;
    private LinearLayout notProductLayout;
    private EditText bedisFreightEdit;
    private LinearLayout notProductServiceFeeLayout;
    private LinearLayout npServiceLayout;
    private TextView npServiceFeeText;
    private LinearLayout pickUpFeeLayout;
    private ImageView npServiceArrow;
    private LinearLayout npServiceFeeLayout;
    private EditText loadingFeeEdit;
    private EditText storageFeeEdit;
    private EditText disburdenFeeEdit;
    /**
     * A TextView rather than an EditText: the insurance fee is filled by drawFeeInfo or by
     * requestServiceFee and is never typed. It still counts toward the service-fee sum in
     * updateTotalAmount.
     */
    private TextView insuranceFeeText;
    private LinearLayout insuranceFeeLayout;
    private EditText packingFeeEdit;
    private EditText otherFeeEdit;
    private LinearLayout addOrDropLayout;
    private EditText pickUpFeeEdit;
    private LinearLayout deliveryFeeLayout;
    private TextView deliveryFeeText;
    private EditText deliveryFeeEdit;
    private LinearLayout payMethodLayout;
    private TextView payMethodText;
    private ImageView payMethodArrow;
    private TextView goodsInfoText;
    private Button carrierButton;
    private LinearLayout goodsInfoLayout;
    private ImageView goodsArrow;
    private ImageView goodsPhoto;
    private LinearLayout payMethodStarLayout;
    /**
     * Holds the final freight after the income or expense adjustment. generateCarrierParam and
     * generateConsignOrderFeeDTO parse this text as the freight and as the amount under the chosen
     * pay type, so it must stay in step with updateTotalFreight.
     */
    private TextView totalFreightText;
    private LinearLayout totalFreightLayout;

    /**
     * Request body for the server's freight trial calculation. It is built only on the editable
     * path through initFreightValuation, so it stays null for read-only orders, and
     * refreshGoodsInfo then skips all valuation work.
     */
    private FreightValuationVO freightValuation;
    private ProductInfoVO productInfo;
    /**
     * Set from the loaded order's pay method and changed only through showPayTypeDialog. Both fee
     * builders switch on it to decide which pay field receives the freight.
     */
    private BizOrderPayType payType;
    private OrderInfo orderInfo;

    private ConsignOrderInfo consignOrderInfo;      //托运单对象
    /**
     * Read from the intent only for ACTION_EDIT. It is used as the consign order id for loading,
     * for the valuation, for the service fee and for the edit request.
     */
    private String consignOrderId;
    // 非物流接单或已转单时，费用与货品不可修改
    private boolean readOnly;
    /**
     * If the intent's orderState matches none of the handled states, this keeps its default of 0,
     * which equals ACTION_RECEIVE_AND_CARRIER.
     */
    private int orderAction;

    private String orderId;        //接单单号

    /**
     * Null until a load succeeds, then replaced by the converted goods list. When the goods editor
     * returns, the list is cleared and refilled in place.
     */
    private List<TaskOrdersGoodsDTO> taskOrdersGoods;
    /**
     * Image lists keyed by Integer. The map is passed to the goods editor and replaced by its
     * result, and it is combined with taskOrdersGoods to build the uploaded goods and the first
     * photo.
     */
    private HashMap<Integer, List<UploadImageInfo>> goodsImagesMap = new HashMap<>();
    /**
     * Flattened list of every goods image, rebuilt each time the goods editor returns. While it is
     * null, isAllImagesUploaded reports true and no upload is started.
     */
    private List<UploadImageInfo> uploadImages;
    // 首次只展示已有的产品信息，之后货品变化时重新试算运费
    private boolean productInfoShown = false;
    /**
     * A value of 1 means a consignment fee applies. consignmentFee is only sent to the valuation,
     * the service-fee call and the fee DTOs in that case.
     */
    private int isConsignmentFee;
    private double consignmentFee;

    /**
     * Attached to the eight hand-typed fee inputs in bindListeners, so each edit recomputes the
     * service fee, the totals, the drop cap and the final freight.
     */
    private TextWatcher totalWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateTotalAmount();
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initOrderData, because that method sets filters on the bound
        // fields. initOrderData only starts an asynchronous load, so its callbacks run after
        // bindListeners has attached the watchers, and the setText calls they make fire
        // totalWatcher.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_orders);
        bindViews();
        initOrderData();
        bindListeners();
    }

    private void initOrderData() {
        // Every fee input gets a decimal filter and a cap of 99,999,999.99. dropPriceEdit is left
        // out here because its cap follows the current total through setDropPriceMaxValue.
        bedisFreightEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        deliveryFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        pickUpFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        loadingFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        disburdenFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        packingFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        storageFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        otherFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        addPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        Intent intent = getIntent();
        // A missing orderState extra is read as 0 before being mapped to a status.
        BizOrdersStatus orderState = BizOrdersStatus.getEnumForId(intent.getIntExtra("orderState", 0));
        Logger.d(orderState.getStrValue());
        // SENDORDER leads to accept-and-carry. RECEIVEORDER and WaitCollect lead to carry only.
        // WAITCONFIGURE leads to editing an existing consign order.
        if (orderState == BizOrdersStatus.SENDORDER) {
            orderAction = ACTION_RECEIVE_AND_CARRIER;
        } else if (orderState == BizOrdersStatus.RECEIVEORDER || orderState == BizOrdersStatus.WaitCollect) {
            orderAction = ACTION_CARRIER;
        } else if (orderState == BizOrdersStatus.WAITCONFIGURE) {
            orderAction = ACTION_EDIT;
        }
        // The two carrier actions read orderId and load an order; the edit action reads
        // consignOrderId and loads a consign order. Each path sets its own title and button text
        // first.
        if (orderAction == ACTION_RECEIVE_AND_CARRIER || orderAction == ACTION_CARRIER) {
            ((TextView) findViewById(R.id.tevtitle)).setText("承运");
            carrierButton.setText("立即承运");
            orderId = intent.getStringExtra("orderId");
            loadOrderInfo(orderId);
        } else if (orderAction == ACTION_EDIT) {
            ((TextView) findViewById(R.id.tevtitle)).setText("修改承运信息");
            carrierButton.setText("保存修改");
            consignOrderId = intent.getStringExtra("consignOrderId");
            loadConsignOrderInfo(consignOrderId);
        }
        // The required-field star of the pay method row is hidden in every mode.
        payMethodStarLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the scroll area hides the keyboard. Returning false leaves the event to
                // the scroll view, so scrolling still works.
                hideSoftInputMethod();
                return false;
            }
        });
        carrierButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission takes two passes when images are pending. The first click starts the
                // upload. onUploadImagesFinishedEvent then calls performClick, and this branch
                // runs checkParams and the network call.
                if (isAllImagesUploaded()) {
                    // checkParams(true) shows the matching hint when validation fails, so nothing
                    // more is needed here on failure.
                    if (checkParams(true)) {
                        if (orderAction == ACTION_RECEIVE_AND_CARRIER) {
                            receiveAndCarrier();
                        } else if (orderAction == ACTION_CARRIER) {
                            carrier();
                        } else if (orderAction == ACTION_EDIT) {
                            editConsignOrder();
                        }
                    }
                } else {
                    startUploadImages();
                }
            }
        });
        payMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay type dialog opens only once the loaded order has filled in the pay
                // method label.
                if (StringUtils.isNotEmpty(payMethodText.getText().toString())) {
                    showPayTypeDialog();
                }
            }
        });
        goodsInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read-only orders cannot change goods, which also keeps the valuation from being
                // re-run for them.
                if (readOnly) {
                    return;
                }
                // The editor receives the current goods, images and consignment settings, and its
                // result replaces all of them in this screen.
                AppRouterTool.goToGoodsInfoByLogisticsCarrierOrder(LACarrierOrdersActivity.this.activity,
                        new ActivityResultCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResultOk(Intent intent) {
                        // The list is refilled in place rather than replaced. If the result
                        // carries no goods list, the goods simply become empty.
                        taskOrdersGoods.clear();
                        List<TaskOrdersGoodsDTO> goodsList = (List<TaskOrdersGoodsDTO>) intent.getSerializableExtra("taskOrdersGoodsDTOList");
                        goodsImagesMap = (HashMap<Integer, List<UploadImageInfo>>) intent.getSerializableExtra("goodsImagesMap");
                        uploadImages = BizOrderUtil.getAllUploadGoodsImages(goodsImagesMap);
                        if (goodsList != null) {
                            taskOrdersGoods.addAll(goodsList);
                        }
                        // A missing extra reads as no consignment fee and an amount of 0.0.
                        isConsignmentFee = intent.getIntExtra("isConsignmentFee", 0);
                        consignmentFee = intent.getDoubleExtra("consignmentFee", 0.0);
                        // By now productInfoShown is true when a valuation exists, so
                        // refreshGoodsInfo requests a fresh valuation for the new goods.
                        refreshGoodsInfo();
                        // Clearing these three inputs fires totalWatcher each time, which resets
                        // the manual totals and the adjustment amounts to match the changed goods.
                        bedisFreightEdit.setText(null);
                        deliveryFeeEdit.setText(null);
                        pickUpFeeEdit.setText(null);
                        // The old discounted total is hidden until the new valuation result is
                        // drawn.
                        disAllTotalAmountLayout.setVisibility(View.GONE);
                    }
                }, taskOrdersGoods, goodsImagesMap, isConsignmentFee, consignmentFee);
            }
        });
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow icon and the list visibility are toggled together so they never
                // disagree.
                if (serviceFeeList.getVisibility() == View.VISIBLE) {
                    serviceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    serviceFeeList.setVisibility(View.GONE);
                } else {
                    serviceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    serviceFeeList.setVisibility(View.VISIBLE);
                }
            }
        });
        // Add and drop are exclusive. Checking add unchecks drop, whose listener hides the reason
        // row; that is why the reason row is made visible only after the other box is unchecked.
        // Unchecking keeps the typed amount, but only a checked box's amount is used in totals and
        // requests.
        addPriceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addPriceEdit.setVisibility(View.VISIBLE);
                    dropPriceEdit.setVisibility(View.GONE);
                    dropPriceCheck.setChecked(false);
                    reasonLayout.setVisibility(View.VISIBLE);
                } else {
                    addPriceEdit.setVisibility(View.GONE);
                    reasonLayout.setVisibility(View.GONE);
                }
                updateTotalFreight();
            }
        });
        dropPriceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Same pattern as the add listener, mirrored: the reason row is shown last so that
                // the add listener, fired by unchecking add, cannot leave it hidden.
                if (b) {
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
        // Recomputes the final freight on every keystroke in either adjustment amount.
        TextWatcher addOrDropWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateTotalFreight();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        };
        addPriceEdit.addTextChangedListener(addOrDropWatcher);
        dropPriceEdit.addTextChangedListener(addOrDropWatcher);
        npServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (npServiceFeeLayout.getVisibility() == View.VISIBLE) {
                    npServiceArrow.setBackgroundResource(R.drawable.icon_bottom_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.GONE);
                } else {
                    npServiceArrow.setBackgroundResource(R.drawable.icon_top_arrow_orange);
                    npServiceFeeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The eight manual fee inputs share totalWatcher. The insurance fee is not among them
        // because it is a TextView.
        bedisFreightEdit.addTextChangedListener(totalWatcher);
        pickUpFeeEdit.addTextChangedListener(totalWatcher);
        deliveryFeeEdit.addTextChangedListener(totalWatcher);
        loadingFeeEdit.addTextChangedListener(totalWatcher);
        disburdenFeeEdit.addTextChangedListener(totalWatcher);
        storageFeeEdit.addTextChangedListener(totalWatcher);
        packingFeeEdit.addTextChangedListener(totalWatcher);
        otherFeeEdit.addTextChangedListener(totalWatcher);
    }

    // 总金额计算
    private void updateTotalAmount() {
        // Adds loading, disburden, storage, insurance, packing and other fees. For example, 10, 5,
        // 0, 2.5, 0 and 0 give a service fee of 17.5.
        double serviceFee = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()), StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()), StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()),
                StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
        npServiceFeeText.setText(DoubleUtil.moneyToDisplayText(serviceFee));
        // Adds the base freight, pick-up fee, delivery fee and service fee. With 100, 20 and 0
        // plus the 17.5 above, the total is 137.5 and is shown in both total views.
        double totalAmount = DoubleUtil.doubleAdd(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()),
                StringUtils.toDoubleOrNull(pickUpFeeEdit.getText().toString()), StringUtils.toDoubleOrNull(deliveryFeeEdit.getText().toString()), serviceFee);
        allTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
        disAllTotalAmountText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
        // Any fee change empties both adjustment amounts but leaves their checkboxes as they are.
        // Each setText also fires addOrDropWatcher, so updateTotalFreight runs more than once; the
        // final call below sees the finished state.
        addPriceEdit.setText("");
        dropPriceEdit.setText("");
        // The drop amount may not exceed the new total, for example 137.5.
        setDropPriceMaxValue(totalAmount);
        updateTotalFreight();
    }

    // 总运费计算（含收入、支出费用）
    private void updateTotalFreight() {
        Double totalAmount;
        // The base amount is the valuation's discounted total in product mode, or the displayed
        // total in manual mode.
        if (productInfo == null) {
            totalAmount = StringUtils.toDoubleOrNull(allTotalAmountText.getText().toString());
        } else {
            totalAmount = productInfo.getDisTotalAmount();
        }
        Double addOrDrop = null;
        // For a base of 137.5, an add amount of 12.5 gives 150, and a drop amount of 37.5 gives
        // 100.
        if (addPriceCheck.isChecked()) {
            addOrDrop = StringUtils.toDoubleOrNull(addPriceEdit.getText().toString());
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleAdd(totalAmount, addOrDrop)));
        } else if (dropPriceCheck.isChecked()) {
            addOrDrop = StringUtils.toDoubleOrNull(dropPriceEdit.getText().toString());
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(DoubleUtil.doubleSubtract(totalAmount, addOrDrop)));
        }
        // With no box checked, or an empty or zero amount, the adjustment row is hidden and the
        // final freight falls back to the base. totalFreightText therefore always holds the value
        // to submit.
        if (addOrDrop != null && addOrDrop.doubleValue() != 0.0) {
            totalFreightLayout.setVisibility(View.VISIBLE);
        } else {
            totalFreightLayout.setVisibility(View.GONE);
            totalFreightText.setText(DoubleUtil.moneyToDisplayText(totalAmount));
        }
        // Every recalculation restyles the submit button, because validity depends on the amounts
        // just computed.
        refreshCarrierButtonState();
    }

    // 支付方式
    private void showPayTypeDialog() {
        // The dialog opens with the current pay type preselected. The selection updates payType
        // and the label together, and both fee builders read payType.
        BreakBulkPayTypeDialog dialog = new BreakBulkPayTypeDialog(activity, payType.getValue(), ARRIVE_PAY_TEXT);
        dialog.setOnSelectListener(new BreakBulkPayTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, String text) {
                payType = BizOrderPayType.getEnumForId(id);
                payMethodText.setText(text);
            }
        });
        dialog.show();
    }

    /**
     * Accept-and-carry request for a placed order. On success the screen shows the server message,
     * posts a ScrappyAppBtnOperateEvent and closes. On failure it only shows the message and
     * dismisses the dialog, so the user can retry.
     */
    private void receiveAndCarrier() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().receiveAndCarrier(generateCarrierParam()).enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
                // carrier() posts the same code 2, and editConsignOrder posts 5.
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                LACarrierOrdersActivity.this.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Carry request for an order already received. It sends the same parameters as
     * receiveAndCarrier and handles the result the same way, differing only in the service method
     * called.
     */
    private void carrier() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().carrier(generateCarrierParam()).enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(2));
                LACarrierOrdersActivity.this.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Builds the request body for both carrier actions. It reads orderInfo, so it depends on
     * loadOrderInfo having succeeded; it is not used on the edit path, where orderInfo is never
     * loaded.
     */
    private CarrierParam generateCarrierParam() {
        CarrierParam param = new CarrierParam();
        param.setOrderGuid(orderInfo.getGuid());
        param.setBaseUserId(PreferUtils.getPersonID(activity));
        param.setBaseEntId(PreferUtils.getEntId(activity));
        param.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(taskOrdersGoods, goodsImagesMap));
        ConsignOrderFeeDTO feeDTO = new ConsignOrderFeeDTO();
        feeDTO.setIsConsignmentFee(isConsignmentFee);
        // The consignment amount is sent only when the flag is 1. Otherwise only the flag is set.
        if (isConsignmentFee == 1) {
            feeDTO.setConsignmentFee(consignmentFee);
        }
        // The collection payment is copied unchanged from the loaded order; this screen never
        // edits it.
        feeDTO.setCollectPayment(orderInfo.getCollectPayment());
        // The final freight is placed both in freight and in the one pay field that matches
        // payType, so 150 under NowPay sets nowPay to 150. A pay type outside the four cases sends
        // only freight and the pay type string.
        double totalFreight = StringUtils.toDouble(totalFreightText.getText().toString());
        feeDTO.setFreight(totalFreight);
        feeDTO.setPayType("" + payType.getValue());
        switch (payType) {
            case NowPay:
                feeDTO.setNowPay(totalFreight);
                break;
            case BackPay:
                feeDTO.setBackPay(totalFreight);
                break;
            case ArrivePay:
                feeDTO.setArrivePay(totalFreight);
                break;
            case MonthPay:
                feeDTO.setMonthPay(totalFreight);
                break;
            default:
                break;
        }
        // In product mode every fee comes from the valuation result, and the product name and id
        // go on the request. In manual mode the fees are parsed from the inputs; blank inputs
        // become null while the totals are parsed as numbers.
        if (productInfo != null) {
            feeDTO.setFreight(StringUtils.toDouble(totalFreightText.getText().toString()));
            feeDTO.setAllTotalAmount(productInfo.getAllTotalAmount());
            feeDTO.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            feeDTO.setBedisfreight(productInfo.getBedisfreight());
            feeDTO.setPickUpFee(productInfo.getPickUpFee());
            feeDTO.setDeliveryFee(productInfo.getDeliveryFee());
            feeDTO.setLoadingPrice(productInfo.getLoadingFee());
            feeDTO.setUnloadingPrice(productInfo.getDisburdenFee());
            feeDTO.setPackingFee(productInfo.getPackingFee());
            feeDTO.setStorePrice(productInfo.getStorageFee());
            feeDTO.setPremium(productInfo.getInsuranceFee());
            feeDTO.setOtherPrice(productInfo.getOtherFee());
            param.setProductName(productInfo.getProductName());
            param.setProductId(productInfo.getProductId());
        } else {
            feeDTO.setAllTotalAmount(StringUtils.toDouble(allTotalAmountText.getText().toString()));
            feeDTO.setDisAllTotalAmount(StringUtils.toDouble(disAllTotalAmountText.getText().toString()));
            feeDTO.setBedisfreight(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()));
            feeDTO.setPickUpFee(StringUtils.toDoubleOrNull(pickUpFeeEdit.getText().toString()));
            feeDTO.setDeliveryFee(StringUtils.toDoubleOrNull(deliveryFeeEdit.getText().toString()));
            feeDTO.setLoadingPrice(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()));
            feeDTO.setUnloadingPrice(StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()));
            feeDTO.setPackingFee(StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()));
            feeDTO.setStorePrice(StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()));
            feeDTO.setPremium(StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()));
            feeDTO.setOtherPrice(StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
        }
        // An adjustment is sent only for a checked box with an amount above zero, together with
        // the reason text as typed. Otherwise no adjustment fields are set.
        double addPrice = StringUtils.toDouble(addPriceEdit.getText().toString());
        double dropPrice = StringUtils.toDouble(dropPriceEdit.getText().toString());
        if (addPriceCheck.isChecked() && addPrice > 0.0) {
            param.setAddOrdrop(addPrice);
            param.setAddOrdropType(AddOrDropType.ADD.getValue());
            param.setAddOrdropRemark(reasonEdit.getText().toString());
        } else if (dropPriceCheck.isChecked() && dropPrice > 0.0) {
            param.setAddOrdrop(dropPrice);
            param.setAddOrdropType(AddOrDropType.DROP.getValue());
            param.setAddOrdropRemark(reasonEdit.getText().toString());
        }
        param.setConsignOrderFeeDTO(feeDTO);
        return param;
    }

    /**
     * Edit request for an existing consign order. Goods number, remarks and every address and
     * contact field are copied unchanged from the loaded consign order, so only goods, fees,
     * product and adjustment can change. consignOrderInfo must have loaded first.
     */
    private void editConsignOrder() {
        getLoadDialog().show();
        AddConsignOrderParamDTO paramDTO = new AddConsignOrderParamDTO();
        paramDTO.setConsignOrderGuid(consignOrderId);
        paramDTO.setBaseUserId(PreferUtils.getPersonID(activity));
        paramDTO.setBaseEntId(PreferUtils.getEntId(activity));
        paramDTO.setGoodsNumber(consignOrderInfo.getGoodsNumber());
        paramDTO.setRemarks(consignOrderInfo.getRemark());
        // The business type is fixed to SCRAPPY_ORDER for every edit from this screen.
        paramDTO.setBizType(BizType.SCRAPPY_ORDER.getValue());
        paramDTO.setTaskOrdersGoodsDTOS(BizOrderUtil.generateUploadServiceGoods(taskOrdersGoods, goodsImagesMap));
        ConsignOrderBaseInfo baseInfo = consignOrderInfo.getConsignOrderInfoVo();
        ConsignOrderInfoDTO infoDTO = new ConsignOrderInfoDTO();
        paramDTO.setConsignOrderInfoDTO(infoDTO);
        infoDTO.setOriginatLng(baseInfo.getOriginatLng());
        infoDTO.setOriginatLat(baseInfo.getOriginatLat());
        infoDTO.setOriginatCity(baseInfo.getOriginatCity());
        infoDTO.setOriginatAddress(baseInfo.getOriginatAddress());
        infoDTO.setOriginatCityCode(baseInfo.getOriginatCityCode());
        infoDTO.setSendEntname(baseInfo.getSendEntname());
        infoDTO.setSendPersonName(baseInfo.getSendPersonName());
        infoDTO.setSendPersonMobile(baseInfo.getSendPersonMobile());
        infoDTO.setDestinationCity(baseInfo.getDestinationCity());
        infoDTO.setDestinationCityCode(baseInfo.getDestinationCityCode());
        infoDTO.setDestinationAddress(baseInfo.getDestinationAddress());
        infoDTO.setDestinationLat(baseInfo.getDestinationLat());
        infoDTO.setDestinationLng(baseInfo.getDestinationLng());
        infoDTO.setRecieveEntname(baseInfo.getRecieveEntname());
        infoDTO.setRecievePersonName(baseInfo.getRecievePersonName());
        infoDTO.setRecievePersonMobile(baseInfo.getRecievePersonMobile());
        paramDTO.setConsignOrderFeeDTO(generateConsignOrderFeeDTO());
        // isUseProduct tells the server which fee mode the screen used: 1 with the product name
        // and id, 0 without them.
        if (productInfo != null) {
            paramDTO.setProductName(productInfo.getProductName());
            paramDTO.setProductId(productInfo.getProductId());
            paramDTO.setIsUseProduct(1);
        } else {
            paramDTO.setIsUseProduct(0);
        }
        double addPrice = StringUtils.toDouble(addPriceEdit.getText().toString());
        double dropPrice = StringUtils.toDouble(dropPriceEdit.getText().toString());
        if (addPriceCheck.isChecked() && addPrice > 0.0) {
            paramDTO.setAddOrdrop(addPrice);
            paramDTO.setAddOrdropType(AddOrDropType.ADD.getValue());
            paramDTO.setAddOrdropRemark(reasonEdit.getText().toString());
        } else if (dropPriceCheck.isChecked() && dropPrice > 0.0) {
            paramDTO.setAddOrdrop(dropPrice);
            paramDTO.setAddOrdropType(AddOrDropType.DROP.getValue());
            paramDTO.setAddOrdropRemark(reasonEdit.getText().toString());
        } else if (consignOrderInfo != null && consignOrderInfo.getConsignOrderFeeVo() != null
                && consignOrderInfo.getConsignOrderFeeVo().getAddOrdrop() != null) {
            // 原有收入/支出费用被取消
            paramDTO.setAddOrdropType(AddOrDropType.CLEAR.getValue());
        }
        RetrofitManager.createBizOrderService().editConsignOrder(paramDTO).enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
                // The edit path posts code 5, unlike the two carrier actions, which post 2.
                EventBus.getDefault().post(new ScrappyAppBtnOperateEvent(5));
                LACarrierOrdersActivity.this.finish();
            }

            @Override
            public void onFailure(TormevikBase<String> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Starts from the loaded fee info and carries over the fields this screen does not edit:
     * insured amount, info, tally and urgent fees, collection payment, door pick-up, receipt, pick
     * time and need-bill. It then applies the same freight, pay type and fee-mode logic as
     * generateCarrierParam.
     */
    private ConsignOrderFeeDTO generateConsignOrderFeeDTO() {
        ConsignOrderFeeInfo feeInfo = consignOrderInfo.getConsignOrderFeeVo();
        ConsignOrderFeeDTO feeDTO = new ConsignOrderFeeDTO();
        feeDTO.setInsuredAmount(feeInfo.getInsuredAmount());
        feeDTO.setInfoFee(feeInfo.getInfoFee());
        feeDTO.setTallyFee(feeInfo.getTallyFee());
        feeDTO.setUrgentFee(feeInfo.getUrgentFee());
        feeDTO.setCollectPayment(feeInfo.getCollectPayment());
        feeDTO.setIsDoorPick(feeInfo.getIsDoorPick());
        feeDTO.setIsReceipt(feeInfo.getIsReceipt());
        feeDTO.setPickTime(feeInfo.getPickTime());
        feeDTO.setIsNeedBill(feeInfo.getIsNeedBill());
        double totalFreight = StringUtils.toDouble(totalFreightText.getText().toString());
        feeDTO.setFreight(totalFreight);
        feeDTO.setPayType("" + payType.getValue());
        switch (payType) {
            case NowPay:
                feeDTO.setNowPay(totalFreight);
                break;
            case BackPay:
                feeDTO.setBackPay(totalFreight);
                break;
            case ArrivePay:
                feeDTO.setArrivePay(totalFreight);
                break;
            case MonthPay:
                feeDTO.setMonthPay(totalFreight);
                break;
            default:
                break;
        }
        if (productInfo != null) {
            feeDTO.setFreight(StringUtils.toDouble(totalFreightText.getText().toString()));
            feeDTO.setAllTotalAmount(productInfo.getAllTotalAmount());
            feeDTO.setDisAllTotalAmount(productInfo.getDisTotalAmount());
            // In product mode a null base freight is sent here as 0.0, whereas
            // generateCarrierParam passes the value on as it is.
            feeDTO.setBedisfreight(productInfo.getBedisfreight() == null ? 0.0 : productInfo.getBedisfreight().doubleValue());
            feeDTO.setPickUpFee(productInfo.getPickUpFee());
            feeDTO.setDeliveryFee(productInfo.getDeliveryFee());
            feeDTO.setLoadingPrice(productInfo.getLoadingFee());
            feeDTO.setUnloadingPrice(productInfo.getDisburdenFee());
            feeDTO.setPackingFee(productInfo.getPackingFee());
            feeDTO.setStorePrice(productInfo.getStorageFee());
            feeDTO.setPremium(productInfo.getInsuranceFee());
            feeDTO.setOtherPrice(productInfo.getOtherFee());
        } else {
            feeDTO.setAllTotalAmount(StringUtils.toDouble(allTotalAmountText.getText().toString()));
            feeDTO.setDisAllTotalAmount(StringUtils.toDouble(disAllTotalAmountText.getText().toString()));
            feeDTO.setBedisfreight(StringUtils.toDoubleOrNull(bedisFreightEdit.getText().toString()));
            feeDTO.setPickUpFee(StringUtils.toDoubleOrNull(pickUpFeeEdit.getText().toString()));
            feeDTO.setDeliveryFee(StringUtils.toDoubleOrNull(deliveryFeeEdit.getText().toString()));
            feeDTO.setLoadingPrice(StringUtils.toDoubleOrNull(loadingFeeEdit.getText().toString()));
            feeDTO.setUnloadingPrice(StringUtils.toDoubleOrNull(disburdenFeeEdit.getText().toString()));
            feeDTO.setPackingFee(StringUtils.toDoubleOrNull(packingFeeEdit.getText().toString()));
            feeDTO.setStorePrice(StringUtils.toDoubleOrNull(storageFeeEdit.getText().toString()));
            feeDTO.setPremium(StringUtils.toDoubleOrNull(insuranceFeeText.getText().toString()));
            feeDTO.setOtherPrice(StringUtils.toDoubleOrNull(otherFeeEdit.getText().toString()));
        }
        // The consignment amount is set only when the flag is 1, matching generateCarrierParam.
        feeDTO.setIsConsignmentFee(isConsignmentFee);
        if (isConsignmentFee == 1) {
            feeDTO.setConsignmentFee(consignmentFee);
        }
        return feeDTO;
    }

    private void bindViews() {
        // Every later method uses these fields, so this must run before initOrderData and
        // bindListeners.
        pickUpFeeLayout = (LinearLayout) findViewById(R.id.lltPickUpFee);
        pickUpFeeEdit = (EditText) findViewById(R.id.etPickUpFee);
        deliveryFeeLayout = (LinearLayout) findViewById(R.id.lltDeliveryFee);
        deliveryFeeText = (TextView) findViewById(R.id.tvDeliveryFee);
        deliveryFeeEdit = (EditText) findViewById(R.id.etDeliveryFee);
        payMethodLayout = (LinearLayout) findViewById(R.id.lltPayMethod);
        payMethodText = (TextView) findViewById(R.id.tvPayMethod);
        payMethodArrow = (ImageView) findViewById(R.id.imvArrow);
        goodsInfoText = (TextView) findViewById(R.id.tvGoodsInfo);
        carrierButton = (Button) findViewById(R.id.btnCarrier);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.lltGoodsInfo);
        goodsPhoto = (ImageView) findViewById(R.id.imvGoodsPhoto);
        goodsArrow = (ImageView) findViewById(R.id.imvGoodsArrow);
        payMethodStarLayout = (LinearLayout) findViewById(R.id.layoutPayMethodStar);
        totalFreightText = (TextView) findViewById(R.id.tvTotalFreight);
        totalFreightLayout = (LinearLayout) findViewById(R.id.lltTotalFreight);
        allTotalAmountText = (TextView) findViewById(R.id.tvAllTotalAmount);
        disAllTotalAmountText = (TextView) findViewById(R.id.tvDisAllTotalAmount);
        productNameText = (TextView) findViewById(R.id.tvProductName);
        collectFeeText = (TextView) findViewById(R.id.tvCollectFee);
        serviceFeeText = (TextView) findViewById(R.id.tvServiceFee);
        serviceArrow = (ImageView) findViewById(R.id.imvServiceArrow);
        serviceLayout = (LinearLayout) findViewById(R.id.lltService);
        serviceFeeList = (RecyclerView) findViewById(R.id.rcyServiceFee);
        productLayout = (LinearLayout) findViewById(R.id.lltProduct);
        addPriceCheck = (CheckBox) findViewById(R.id.cbAddPrice);
        addPriceEdit = (EditText) findViewById(R.id.edtAddPrice);
        dropPriceCheck = (CheckBox) findViewById(R.id.cbDropPrice);
        dropPriceEdit = (EditText) findViewById(R.id.edtDropPrice);
        reasonEdit = (EditText) findViewById(R.id.edtReason);
        reasonLayout = (LinearLayout) findViewById(R.id.lltReason);
        collectLayout = (LinearLayout) findViewById(R.id.lltCollect);
        deliveryLayout = (LinearLayout) findViewById(R.id.lltDelivery);
        disAllTotalAmountLayout = (LinearLayout) findViewById(R.id.lltDisAllTotalAmount);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        bedisFreightLayout = (LinearLayout) findViewById(R.id.lltBedisFreight);
        bedisFreightText = (TextView) findViewById(R.id.tvBedisFreight);
        notProductLayout = (LinearLayout) findViewById(R.id.lltNotProduct);
        bedisFreightEdit = (EditText) findViewById(R.id.edtBedisFreight);
        notProductServiceFeeLayout = (LinearLayout) findViewById(R.id.lltNotProductServiceFee);
        npServiceLayout = (LinearLayout) findViewById(R.id.lltNPService);
        npServiceFeeText = (TextView) findViewById(R.id.tvNPServiceFee);
        npServiceArrow = (ImageView) findViewById(R.id.imvNPServiceArrow);
        npServiceFeeLayout = (LinearLayout) findViewById(R.id.lltNPServiceFee);
        loadingFeeEdit = (EditText) findViewById(R.id.edtLoadingFee);
        storageFeeEdit = (EditText) findViewById(R.id.edtStorageFee);
        disburdenFeeEdit = (EditText) findViewById(R.id.edtDisburdenFee);
        insuranceFeeText = (TextView) findViewById(R.id.tvInsuranceFee);
        insuranceFeeLayout = (LinearLayout) findViewById(R.id.lltInsuranceFee);
        packingFeeEdit = (EditText) findViewById(R.id.edtPackingFee);
        otherFeeEdit = (EditText) findViewById(R.id.edtOtherFee);
        addOrDropLayout = (LinearLayout) findViewById(R.id.lltAddOrDrop);
    }

    public void btnBarBack_Click(View view) {
        // Closes the screen without sending anything.
        finish();
    }

    /**
     * 根据接单ID获取接单详情信息
     */
    private void loadOrderInfo(String orderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getOrderInfo(orderId).enqueue(new MegatronCallback<OrderInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<OrderInfo> base) {
                // A non-logistics order type makes the screen read-only, which skips the valuation
                // and hides the editable fee sections.
                orderInfo = base.getData();
                readOnly = orderInfo.getType() != OrdersType.LOGISTICS_ORDER.getId();
                // A pay method that cannot be parsed is read as -1 before being mapped to a pay
                // type.
                int payMethod = StringUtils.toInt(orderInfo.getPayMethod(), -1);
                payType = BizOrderPayType.getEnumForId(payMethod);
                payMethodText.setText(payType.getStrValue());
                if (readOnly) {
                    // The freight shown is the cost of the first fee entry typed Freight, or 0
                    // when none exists. For example, a list with an other-fee entry of 10 and a
                    // Freight entry of 200 gives 200. Setting the text fires totalWatcher, so the
                    // totals follow.
                    double freight = 0.0;
                    List<OrderFeeInfo> feeList = orderInfo.getFeeList();
                    if (feeList != null && feeList.size() > 0) {
                        for (OrderFeeInfo feeInfo : feeList) {
                            if (BizOrderFeeType.Freight.getValue() == feeInfo.getFeeType()) {
                                freight = feeInfo.getCost();
                                break;
                            }
                        }
                    }
                    bedisFreightEdit.setText(DoubleUtil.moneyToDisplayText(freight));
                } else {
                    if (payType == BizOrderPayType.ArrivePay) {
                        payMethodText.setText(ARRIVE_PAY_TEXT);
                    } else {
                        payMethodText.setText(payType.getStrValue());
                    }
                    // Only editable orders build the valuation request and draw their stored fees.
                    initFreightValuation(orderInfo);
                }
                // The read-only layout is applied before refreshGoodsInfo, because the drawing
                // done from there reads readOnly again.
                showReadOnlyStatus();
                // With a null freightValuation, as on the read-only path, refreshGoodsInfo only
                // draws the photo and the goods summary.
                taskOrdersGoods = BizOrderDataChangeUtil.orderGoodInfoListToTaskOrdersGoodsDTOList(orderInfo.getGoods());
                refreshGoodsInfo();
            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the dialog after either outcome, so onFailure only needs to
                // show the message.
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Read-only mode hides pick-up, delivery, the manual service fees, the adjustment section and
     * both arrows, and disables the freight input and the pay method row. The editable branch only
     * makes the pick-up, delivery and arrow views visible.
     */
    private void showReadOnlyStatus() {
        if (readOnly) {
            pickUpFeeLayout.setVisibility(View.GONE);
            deliveryFeeLayout.setVisibility(View.GONE);
            bedisFreightEdit.setEnabled(false);
            payMethodLayout.setEnabled(false);
            payMethodArrow.setVisibility(View.GONE);
            notProductServiceFeeLayout.setVisibility(View.GONE);
            addOrDropLayout.setVisibility(View.GONE);
            goodsArrow.setVisibility(View.GONE);
        } else {
            pickUpFeeLayout.setVisibility(View.VISIBLE);
            deliveryFeeLayout.setVisibility(View.VISIBLE);
            payMethodArrow.setVisibility(View.VISIBLE);
            goodsArrow.setVisibility(View.VISIBLE);
        }
    }

    private void refreshGoodsInfo() {
        // The photo view is shown only when there is a first goods photo to display.
        String firstGoodsPhoto = BizOrderUtil.getFirstGoodsPhoto(taskOrdersGoods, goodsImagesMap);
        if (StringUtils.isNotEmpty(firstGoodsPhoto)) {
            ImageLoader.getInstance().displayImage(firstGoodsPhoto, goodsPhoto, OptionsUtils.getImageLoadOptions());
            goodsPhoto.setVisibility(View.VISIBLE);
        } else {
            goodsPhoto.setVisibility(View.GONE);
        }
        goodsInfoText.setText(BizOrderUtil.generateGoodsInfo(taskOrdersGoods));
        // The goods totals go into the valuation request, and a zero total is sent as null. For
        // example, goods with no weight set goodsWeight to null.
        if (freightValuation != null) {
            int goodsNum = GoodsUtil.getGoodsNumByList(taskOrdersGoods);
            if (goodsNum != 0) {
                freightValuation.setGoodsNum(goodsNum);
            } else {
                freightValuation.setGoodsNum(null);
            }
            double goodsWeight = GoodsUtil.getGoodsWeightByList(taskOrdersGoods);
            if (goodsWeight != 0.0) {
                freightValuation.setGoodsWeight(goodsWeight);
            } else {
                freightValuation.setGoodsWeight(null);
            }
            double goodsVolume = GoodsUtil.getGoodsVolumeByList(taskOrdersGoods);
            if (goodsVolume != 0.0) {
                freightValuation.setGoodsVolum(goodsVolume);
            } else {
                freightValuation.setGoodsVolum(null);
            }
            // The consignment fee is sent only when the flag is 1 and is cleared otherwise, so a
            // value left from earlier goods edits is not sent.
            if (isConsignmentFee == 1) {
                freightValuation.setConsignmentFee(consignmentFee);
            } else {
                freightValuation.setConsignmentFee(null);
            }
            // The first call after a load draws the product info that drawFeeInfo took from the
            // stored order, with no network request. Later calls, made after goods edits, request
            // a new valuation.
            if (productInfoShown) {
                requestFreightValuation();
            } else {
                drawProductInfo(productInfo);
                productInfoShown = true;
            }
        }
    }

    /**
     * 根据托运ID获取托运单详情信息
     */
    private void loadConsignOrderInfo(String consignOrderId) {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getConsignOrderInfo(consignOrderId)
                .enqueue(new MegatronCallback<ConsignOrderInfo>(activity) {
            @Override
            public void onSuccess(TormevikBase<ConsignOrderInfo> base) {
                consignOrderInfo = base.getData();
                // A transferred consign order, where the flag equals 1, makes the screen
                // read-only.
                readOnly = consignOrderInfo.getIsTransfer() == 1;
                int payMethod = StringUtils.toInt(consignOrderInfo.getConsignOrderFeeVo().getPayType(), -1);
                payType = BizOrderPayType.getEnumForId(payMethod);
                payMethodText.setText(payType.getStrValue());
                ConsignOrderFeeInfo feeInfo = consignOrderInfo.getConsignOrderFeeVo();
                // The three stored fees are filled in on both paths, so read-only consign orders
                // still show them. Each setText fires totalWatcher.
                bedisFreightEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getBedisfreight()));
                pickUpFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getPickUpFee()));
                deliveryFeeEdit.setText(DoubleUtil.moneyToDisplayText(feeInfo.getDeliveryFee()));
                if (!readOnly) {
                    if (payType == BizOrderPayType.ArrivePay) {
                        payMethodText.setText(ARRIVE_PAY_TEXT);
                    } else {
                        payMethodText.setText(payType.getStrValue());
                    }
                    // Only editable consign orders build the valuation request and draw their
                    // stored fees.
                    initFreightValuation(consignOrderInfo);
                }
                showReadOnlyStatus();
                // Goods come from the consign order's own goods list, converted to the same form
                // used for orders.
                taskOrdersGoods = BizOrderDataChangeUtil.orderGoodInfoListToTaskOrdersGoodsDTOList(consignOrderInfo.getGoodsListVo());
                refreshGoodsInfo();
            }

            @Override
            public void onFailure(TormevikBase<ConsignOrderInfo> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed after either outcome.
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Only the look changes here; the button stays clickable. A click runs checkParams again and
     * shows the reason when the data is invalid.
     */
    private void refreshCarrierButtonState() {
        if (checkParams(false)) {
            carrierButton.setBackgroundResource(R.drawable.btn_bg_primary_style);
            carrierButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            carrierButton.setBackgroundResource(R.drawable.btn_bg_disable);
            carrierButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * In manual mode the base freight must be filled in. When an adjustment box is checked, its
     * amount must be non-zero. For example, product mode with add checked and an empty amount
     * fails with the income hint. Passing false returns the result without showing a message.
     */
    private boolean checkParams(boolean showHint) {
        boolean valid = false;
        String message;
        boolean freightFilled;
        // Product mode needs no typed freight because the valuation supplies it.
        if (productInfo == null && !isBedisFreightFilled()) {
            message = "请填写运费信息";
            freightFilled = false;
        } else {
            freightFilled = true;
            message = "";
        }
        if (freightFilled) {
            if (addPriceCheck.isChecked() && StringUtils.toDouble(addPriceEdit.getText().toString()) == 0.0) {
                message = "请填写收入费用";
            } else if (dropPriceCheck.isChecked() && StringUtils.toDouble(dropPriceEdit.getText().toString()) == 0.0) {
                message = "请填写支出费用";
            } else {
                valid = freightFilled;
            }
        } else {
            valid = freightFilled;
        }
        if (!valid && showHint && StringUtils.isNotEmpty(message)) {
            showMessage(message);
        }
        return valid;
    }

    private boolean isBedisFreightFilled() {
        // Input made only of spaces counts as empty.
        return !TextUtils.isEmpty(bedisFreightEdit.getText().toString().trim());
    }

    /**
     * Builds the valuation request for an order. The cargo owner is the order's enterprise and the
     * logistics company is the current enterprise from preferences. A mileage of 0 is sent as
     * null. The order type is 1.
     */
    private void initFreightValuation(OrderInfo info) {
        if (info == null) {
            return;
        }
        freightValuation = new FreightValuationVO();
        freightValuation.setEntId(info.getEntId());
        freightValuation.setLogisticsCompanyId(PreferUtils.getEntId(activity));
        freightValuation.setBusinessType(BizRateType.SCRAPPY_ORDER.getValue());
        OrderBaseInfo baseInfo = info.getOrderInfo();
        if (baseInfo != null) {
            freightValuation.setSendRegion(baseInfo.getOriginCode());
            freightValuation.setArriveRegion(baseInfo.getDestinationCode());
            float mileage = baseInfo.getMileage();
            if (mileage != 0.0F) {
                freightValuation.setMileage(mileage);
            } else {
                freightValuation.setMileage(null);
            }
            // The consignment settings change only when base info is present; otherwise earlier
            // values are kept.
            isConsignmentFee = baseInfo.getIsConsignmentFee();
            consignmentFee = baseInfo.getConsignmentFee() != null ? baseInfo.getConsignmentFee().doubleValue() : 0.0;
        }
        freightValuation.setOrderId(orderId);
        freightValuation.setOrderType(1);
        if (isConsignmentFee == 1) {
            freightValuation.setConsignmentFee(consignmentFee);
        }
        // The stored fees are drawn after the valuation request has been built.
        drawFeeInfo(BizOrderDataChangeUtil.orderToBizOrder(info));
    }

    /**
     * Consign-order version of the builder above. The cargo owner comes from the entrusting
     * enterprise, the consignment settings come from the fee info, and the order type is 2.
     */
    private void initFreightValuation(ConsignOrderInfo info) {
        if (info == null) {
            return;
        }
        freightValuation = new FreightValuationVO();
        freightValuation.setLogisticsCompanyId(PreferUtils.getEntId(activity));
        freightValuation.setBusinessType(BizRateType.SCRAPPY_ORDER.getValue());
        ConsignOrderBaseInfo baseInfo = info.getConsignOrderInfoVo();
        if (baseInfo != null) {
            freightValuation.setEntId(baseInfo.getEntrustEntId());
            freightValuation.setSendRegion(baseInfo.getOriginatCityCode());
            freightValuation.setArriveRegion(baseInfo.getDestinationCityCode());
            float mileage = baseInfo.getMileage();
            if (mileage != 0.0F) {
                freightValuation.setMileage(mileage);
            } else {
                freightValuation.setMileage(null);
            }
        }
        ConsignOrderFeeInfo feeInfo = info.getConsignOrderFeeVo();
        if (feeInfo != null) {
            isConsignmentFee = feeInfo.getIsConsignmentFee();
            consignmentFee = feeInfo.getConsignmentFee() != null ? feeInfo.getConsignmentFee().doubleValue() : 0.0;
        }
        freightValuation.setOrderId(consignOrderId);
        freightValuation.setOrderType(2);
        if (isConsignmentFee == 1) {
            freightValuation.setConsignmentFee(consignmentFee);
        }
        drawFeeInfo(BizOrderDataChangeUtil.consignOrderToBizOrder(info));
    }

    /**
     * A stored product name switches to product mode, and the valuation data is rebuilt from the
     * order details. Otherwise the manual fee inputs are filled from the receivable fee, with the
     * insurance row hidden when there is no premium. Each setText fires totalWatcher, which
     * empties the adjustment amounts, so the stored adjustment is restored only afterwards.
     */
    private void drawFeeInfo(BizOrderDetails details) {
        if (StringUtils.isNotEmpty(details.getProductName())) {
            productInfo = ProductDataChangeUtil.getInfoByBizOrderDetails(details);
        } else {
            productInfo = null;
            BizOrderFeeInfo receivableFee = details.getReceivableFee();
            if (receivableFee != null) {
                loadingFeeEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getLoadingFee()));
                disburdenFeeEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getDisburdenFee()));
                storageFeeEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getStorageFee()));
                packingFeeEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getPackingFee()));
                if (receivableFee.getPremium() == null) {
                    insuranceFeeLayout.setVisibility(View.GONE);
                } else {
                    insuranceFeeLayout.setVisibility(View.VISIBLE);
                    insuranceFeeText.setText(DoubleUtil.moneyToDisplayText(receivableFee.getPremium()));
                }
                otherFeeEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getOtherFee()));
            }
        }
        // Resetting this flag makes the next refreshGoodsInfo draw these stored values instead of
        // requesting a new valuation.
        productInfoShown = false;
        BizOrderFeeInfo receivableFee = details.getReceivableFee();
        // Only a positive stored adjustment is restored. Checking the box runs its listener to
        // show the input and the reason row, and setting the amount fires addOrDropWatcher.
        if (receivableFee != null && receivableFee.getAddOrdrop() != null && receivableFee.getAddOrdrop() > 0.0) {
            if (receivableFee.getAddOrdropType() == AddOrDropType.ADD.getValue()) {
                addPriceCheck.setChecked(true);
                addPriceEdit.setVisibility(View.VISIBLE);
                addPriceEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getAddOrdrop()));
            } else if (receivableFee.getAddOrdropType() == AddOrDropType.DROP.getValue()) {
                dropPriceCheck.setChecked(true);
                dropPriceEdit.setVisibility(View.VISIBLE);
                dropPriceEdit.setText(DoubleUtil.moneyToDisplayText(receivableFee.getAddOrdrop()));
            }
            reasonLayout.setVisibility(View.VISIBLE);
            reasonEdit.setText(receivableFee.getAddOrdropRemark());
        }
    }

    /**
     * The result replaces productInfo through drawProductInfo. A null result switches the screen
     * to manual mode, and a failure leaves the previous productInfo in place.
     */
    private void requestFreightValuation() {
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().freightValuation(freightValuation).enqueue(new MegatronCallback<ProductInfoVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ProductInfoVO> base) {
                drawProductInfo(base.getData());
            }

            @Override
            public void onFailure(TormevikBase<ProductInfoVO> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                LACarrierOrdersActivity.this.getLoadDialog().dismiss();
            }
        });
    }

    private void drawProductInfo(ProductInfoVO productInfo) {
        this.productInfo = productInfo;
        // Manual mode: the service fee and the adjustment sections are shown only when the order
        // is editable. The drop cap comes from the displayed total, and the service fee is
        // requested with type 1 for the carrier actions or type 2 for edit.
        if (productInfo == null) {
            productLayout.setVisibility(View.GONE);
            notProductLayout.setVisibility(View.VISIBLE);
            if (readOnly) {
                notProductServiceFeeLayout.setVisibility(View.GONE);
                addOrDropLayout.setVisibility(View.GONE);
            } else {
                notProductServiceFeeLayout.setVisibility(View.VISIBLE);
                addOrDropLayout.setVisibility(View.VISIBLE);
            }
            setDropPriceMaxValue(StringUtils.toDouble(allTotalAmountText.getText().toString()));
            refreshCarrierButtonState();
            if (orderAction == ACTION_RECEIVE_AND_CARRIER || orderAction == ACTION_CARRIER) {
                requestServiceFee(orderId, 1);
            } else if (orderAction == ACTION_EDIT) {
                requestServiceFee(consignOrderId, 2);
            }
            return;
        }
        // Product mode shows only the fee rows that have values. The service row appears only when
        // the service fee is positive.
        productLayout.setVisibility(View.VISIBLE);
        notProductLayout.setVisibility(View.GONE);
        notProductServiceFeeLayout.setVisibility(View.VISIBLE);
        addOrDropLayout.setVisibility(View.VISIBLE);
        productNameText.setText(productInfo.getProductName());
        if (productInfo.getBedisfreight() != null) {
            setMoneyText(bedisFreightText, productInfo.getBedisfreight());
            bedisFreightLayout.setVisibility(View.VISIBLE);
        } else {
            bedisFreightLayout.setVisibility(View.GONE);
        }
        if (productInfo.getPickUpFee() != null) {
            setMoneyText(collectFeeText, productInfo.getPickUpFee());
            collectLayout.setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.GONE);
        }
        if (productInfo.getDeliveryFee() != null) {
            setMoneyText(deliveryFeeText, productInfo.getDeliveryFee());
            deliveryLayout.setVisibility(View.VISIBLE);
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }
        if (productInfo.getAllServiceFee() > 0.0) {
            setMoneyText(serviceFeeText, Double.valueOf(productInfo.getAllServiceFee()));
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
        setMoneyText(allTotalAmountText, productInfo.getAllTotalAmount());
        // The discounted total is shown only when both totals exist and differ. For example, 200
        // and 180 show a second row of 180, and updateTotalFreight then uses 180 as the base.
        if (productInfo.getAllTotalAmount() != null && productInfo.getDisTotalAmount() != null && productInfo.getAllTotalAmount().compareTo(productInfo.getDisTotalAmount()) != 0) {
            setMoneyText(disAllTotalAmountText, productInfo.getDisTotalAmount());
            disAllTotalAmountLayout.setVisibility(View.VISIBLE);
        } else {
            disAllTotalAmountLayout.setVisibility(View.GONE);
        }
        // The service fee grid is rebuilt with two columns on every draw. Nested scrolling is
        // turned off so the list scrolls with the page.
        ProductFeeAdapter adapter = new ProductFeeAdapter(this);
        adapter.setDataList(ProductFeeUtil.getServiceList(productInfo));
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        serviceFeeList.setAdapter(adapter);
        serviceFeeList.setLayoutManager(layoutManager);
        serviceFeeList.setNestedScrollingEnabled(false);
        addPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        // In product mode the drop cap is the discounted total, or 0 when it is missing.
        setDropPriceMaxValue(productInfo.getDisTotalAmount() != null ? productInfo.getDisTotalAmount().doubleValue() : 0.0);
        updateTotalFreight();
    }

    // 支出费用不能超过总运费
    private void setDropPriceMaxValue(final double maxValue) {
        dropPriceEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(maxValue) {
            @Override
            public void showMaxValueHint(double value) {
                LACarrierOrdersActivity.this.showMessage("支出费用不能超过最大总运费" + maxValue);
            }
        }});
    }

    /**
     * A null value leaves the view's current text unchanged rather than clearing it.
     */
    private void setMoneyText(TextView textView, Double value) {
        if (value != null) {
            textView.setText(DoubleUtil.moneyToDisplayText(value));
        }
    }

    private void requestServiceFee(String id, int orderType) {
        // The consignment amount is sent only when the flag is 1, otherwise null. This call shows
        // no loading dialog.
        Double fee = isConsignmentFee == 1 ? Double.valueOf(consignmentFee) : null;
        RetrofitManager.createBizOrderService().getServiceFee(PreferUtils.getEntId(activity), fee, id, orderType)
                .enqueue(new MegatronCallback<ServiceFeeVO>(this) {
            @Override
            public void onSuccess(TormevikBase<ServiceFeeVO> base) {
                ServiceFeeVO data = base.getData();
                // No calculated insurance clears and hides the insurance row, which takes it out
                // of the next service fee sum.
                if (data.getCalculateInsureFee() == null) {
                    insuranceFeeText.setText(null);
                    insuranceFeeLayout.setVisibility(View.GONE);
                } else {
                    insuranceFeeLayout.setVisibility(View.VISIBLE);
                    insuranceFeeText.setText(DoubleUtil.moneyToDisplayText(data.getCalculateInsureFee()));
                }
                // Insurance sits in a TextView that totalWatcher does not cover, so the totals are
                // recomputed here after it changes. The adjustment amounts on screen are kept.
                String addPrice = addPriceEdit.getText().toString();
                String dropPrice = dropPriceEdit.getText().toString();
                // Restoring the saved amounts fires addOrDropWatcher, so the final freight is
                // recomputed from the new base. The restored drop amount also passes through the
                // cap filter that updateTotalAmount has just set, because setText runs input
                // filters.
                updateTotalAmount();
                addPriceEdit.setText(addPrice);
                dropPriceEdit.setText(dropPrice);
            }

            @Override
            public void onFailure(TormevikBase<ServiceFeeVO> base) {
                LACarrierOrdersActivity.this.showMessage(base.getMessage());
            }
        });
    }

    /**
     * A null or empty image list counts as fully uploaded. One image not yet uploaded is enough to
     * return false.
     */
    public boolean isAllImagesUploaded() {
        if (uploadImages != null && uploadImages.size() != 0) {
            for (UploadImageInfo info : uploadImages) {
                if (!info.isUploaded()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void startUploadImages() {
        // The image list and a source tag naming this screen go to the upload service. The tag
        // lets onUploadImagesFinishedEvent ignore uploads started by other screens.
        getLoadDialog().show("正在上传图片...");
        Intent intent = new Intent(activity, UploadImageService.class);
        intent.putExtra("OBJECT", (Serializable) uploadImages);
        intent.putExtra("sourceFrom", LACarrierOrdersActivity.class.getSimpleName());
        activity.startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUploadImagesFinishedEvent(UploadImageService.UploadImagesFinishedEvent event) {
        // Events whose source is not this screen are ignored.
        if (LACarrierOrdersActivity.class.getSimpleName().equals(event.sourceFrom)) {
            // The returned upload states are merged into uploadImages, so the check below sees the
            // new results.
            BizOrderUtil.updateAllUploadGoodsImages(uploadImages, event.uploadImageInfoList);
            if (isAllImagesUploaded()) {
                getLoadDialog().dismiss();
                // Clicking again goes back through the submit listener, which now passes the image
                // check and validates and sends. If some images still failed, the user is told to
                // retry and nothing is sent.
                carrierButton.performClick();
            } else {
                showMessage("上传图片失败,请稍后重试");
                getLoadDialog().dismiss();
            }
        }
    }
}
