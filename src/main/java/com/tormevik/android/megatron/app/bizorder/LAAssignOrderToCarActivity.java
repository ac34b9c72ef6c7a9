/*
 * Assigns an existing order to a car and its drivers. The launching Intent supplies an order id, a
 * launch source and an optional car. The order is fetched so its saved pay methods can be
 * re-checked. Five pay-method rows live in a map of PayFareItem; each row's checkbox and amount
 * field call refreshConfirmButton, which restyles the confirm button using the same checks the
 * confirm click runs. The car's cooperation type decides which fare rows, fee fields and driver
 * pickers show. After a successful send, a delayed step posts a refresh event and navigates by
 * launch source; inquiry-list launches then also confirm the quote.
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
import android.widget.ImageView;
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
import com.tormevik.android.megatron.app.bean.bizorder.BizGoodsOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderType;
import com.tormevik.android.megatron.app.bean.bizorder.OrderInfo;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.BizGoodsInquiryPricelistRefreshEvent;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.InquiryPriceType;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.WorkDriverVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.addcarnumber.CarNumberDialog;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.FitWidthTextView;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：指派订单给车进行接单
 */
public class LAAssignOrderToCarActivity extends CommonActivity {

    //0:列表，1：详情，2：询价单列表
    private int source;

    /**
     * Values of the "source" Intent extra. An inquiry-list launch hides the switch-car button,
     * shows the pledge fee and prefills amounts from the quoted price. After submit, a list launch
     * returns to DeliverGoodsTabActivity; any other non-inquiry value returns to
     * LABizGoodsOrderDetailsActivity.
     */
    public static final int SOURCE_LIST = 0, SOURCE_DETAIL = 1, SOURCE_INQUIRY_PRICE_LIST = 2;

    /**
     * Keys into payFareItems. refreshCarInfo also looks rows up by the same literal strings,
     * including the mixed-case "Oil_CARD_FARE", so changing a key's value would break those
     * lookups.
     */
    public static final String PAY_FARE = "PAY_FARE", TOPAY_FARE = "TOPAY_FARE", PAY_BACK_FARE = "PAY_BACK_FARE",
            MONTHLY_FARE = "MONTHLY_FARE", Oil_CARD_FARE = "Oil_CARD_FARE";

    /**
     * Fixed order used to build the comma-joined payMethod string in submitAssignOrder, because
     * iterating the HashMap gives no defined order.
     */
    private final String[] payFareKeys = new String[]{ PAY_FARE, TOPAY_FARE, PAY_BACK_FARE, MONTHLY_FARE, Oil_CARD_FARE};

    public static final int REQUEST_CODE_SECOND_DRIVER = 1125;

    private TextView carInfoText;
    private TextView driverNameText, driverPhoneText;
    private LinearLayout shareEntLayout;
    private TextView shareEntText;

    private EditText vehicleCostInput;
    private CheckBox payFareCheckBox, paybackFareCheckBox, monthlyFareCheckBox, topayFareCheckBox;
    private EditText payFareInput, paybackFareInput, monthlyFareInput, topayFareInput;
    private LinearLayout oilCardFareContent,paybackFareContent,payFareContent,monthlyFareContent,topayFareContent;
    private CheckBox oilCardFareCheckBox;
    private EditText oilCardFareInput;
    private LinearLayout oilCardFareLayout, payFareLayout, paybackFareLayout, monthlyFareLayout, topayFareLayout;

    /**
     * Built in initViews with one entry for every key in payFareKeys; submitAssignOrder and
     * refreshCarInfo call get() on these keys without null checks.
     */
    private Map<String, PayFareItem> payFareItems;

    private CarNumberDialog carNumberDialog;

    private Button confirmButton;
    private Button titleRightButton;

    private String orderId;
    private LinearLayout pledgeFeeLayout;//货物押金
    private EditText pledgeFeeInput;//货物押金输入框
    private LinearLayout selectSecondDriverLayout;
    private ImageView clearSecondDriverButton;
    private FitWidthTextView secondDriverText;
    private LinearLayout vehicleCostLayout;
    private LinearLayout firstDriverLayout;
    private ImageView clearFirstDriverButton;
    private FitWidthTextView firstDriverText;
    private LinearLayout selectFirstDriverLayout;
    private LinearLayout goodsCollectionLayout;
    private EditText goodsCollectionFeeInput;
    private EditText stevedoringFeeInput;
    /**
     * Selected car, taken from the Intent's "OBJECT" extra or from the car-manager result. Driver
     * picks are written into it, so it is the single source for what submit sends. It stays null
     * when the launch supplies no car.
     */
    private CarListVO carInfo;
    /**
     * Created on the UI thread; it delays the post-submit message and navigation by 2000 ms.
     */
    private Handler handler = new Handler();
    /**
     * Filled by loadOrderInfo and converted for the event posted after a successful send; it
     * remains 0 if the order fetch has not succeeded.
     */
    private int orderState;//订单状态
    /**
     * Set to 2 in initViews and passed unchanged to sendCar.
     */
    private int assignType;

    /**
     * remarks, isNeedBill and isReceipt are copied from the fetched order and sent back unchanged
     * by sendCar, so the order keeps these values; until the fetch succeeds the defaults here are
     * sent.
     */
    String remarks = "";// 订单备注
    int isNeedBill = 0;
    int isReceipt = 0;
    /**
     * Read from its input at submit time and passed to sendCar in two argument positions.
     */
    private double goodsCollectionFee;//货款金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initViews and bindListeners, because both dereference the view
        // fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_order_to_car);
        bindViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same four conditions as refreshConfirmButton, checked in order, showing the
                // message of the first that fails. The gray style does not disable the button, so
                // clicks always reach this handler and it has to re-check.
                if (hasFirstDriver()) {
                    if (isAnyPayFareChecked()) {
                        if (isFareSumMatched()) {
                            // carInfoText holds either the plate plus car details from
                            // refreshCarInfo or a plate chosen in the dialog; empty means no plate
                            // is known.
                            if (StringUtils.isNotEmpty(carInfoText.getText().toString())) {
                                submitAssignOrder();
                            } else {
                                showMessage("请输入车牌号");
                            }
                        } else {
                            showMessage("运费金额必须等于不同付款方式费用之和");
                        }
                    } else {
                        showMessage("请选择付款方式");
                    }
                } else {
                    showMessage("请选择接单司机1");
                }
            }
        });

        // A change to the total vehicle cost can make the fare sum match or stop matching, so the
        // button style is recomputed after each edit.
        vehicleCostInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        carInfoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog and its listener are created on first tap and reused afterwards.
                if (carNumberDialog == null) {
                    carNumberDialog = new CarNumberDialog(activity);

                    carNumberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {

                        @Override
                        public void onCarNumberSelect(String carNumber) {
                            carInfoText.setText(carNumber);
                            // The plate typed here is written back into the car so that the submit
                            // sends it. The dialog is reachable only while carInfoText is enabled,
                            // which also holds when no car has been chosen yet.
                            if (carInfo != null && carInfo.getCarBaseInfoVo() != null) {
                                carInfo.getCarBaseInfoVo().setPlateNumber(carNumber);
                            }
                            refreshConfirmButton();
                        }
                    });
                }

                // Opens with the current text so the user edits the existing plate rather than
                // starting blank.
                carNumberDialog.show(carInfoText.getText().toString());
            }
        });

        titleRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result's "OBJECT" extra replaces carInfo as a whole, so drivers picked for
                // the previous car are dropped; refreshCarInfo then re-lays the form for the new
                // car's cooperation type.
                AppRouterTool.goToCarManage(activity, 4, orderId, BizOrderType.BIZ_ORDER.getTypeId(), source,new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        carInfo = (CarListVO) data.getSerializableExtra("OBJECT");
                        refreshCarInfo();
                        refreshConfirmButton();
                    }

                });

            }
        });

        driverPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = driverPhoneText.getText().toString();
                if (StringUtils.isNotEmpty(mobile)) {
                    SystemTool.goToDialingInterface(activity, mobile);
                }
            }
        });

        selectSecondDriverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty when no car or first driver exists, in which case no one is passed for
                // exclusion.
                String personId = "";
                //排除当前已选定的副驾驶，或者已选的主驾驶
                if (carInfo != null) {
                    if (carInfo.getFirstDriver() != null) {
                        personId = carInfo.getFirstDriver().getPersonId();
                    }
                }
                // The driver picker reads its settings from this shared singleton, so they must be
                // set before the picker screen opens.
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, personId);

                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        FriendDriverInfo friendDriverInfo = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
                        // refreshConfirmButton is not called here since the second driver plays no
                        // part in the confirm checks.
                        setSecondDriver(friendDriverInfo);
                    }
                }, null, null);

            }
        });

        clearSecondDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the driver in carInfo, not only the label, makes submit send an empty
                // CarDriver for the second seat.
                carInfo.setSecondDriver(null);
                secondDriverText.setText(null);
                clearSecondDriverButton.setVisibility(View.GONE);
            }
        });

        selectFirstDriverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String personId = "";
                //排除当前已选定的副驾驶，或者已选的主驾驶
                if (carInfo != null) {
                    if (carInfo.getSecondDriver() != null) {
                        personId = carInfo.getSecondDriver().getPersonId();
                    }
                }
                DriverSelectBusinessManage.getInstance().initBusinessParam(2, personId);

                AppRouterTool.goToSingleSelectDriver(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        FriendDriverInfo friendDriverInfo = (FriendDriverInfo) data.getSerializableExtra("OBJECT");
                        setFirstDriver(friendDriverInfo);
                        refreshConfirmButton();

                    }
                }, null, null);

            }
        });

        clearFirstDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first driver is required, so after clearing it the button style must be
                // recomputed.
                carInfo.setFirstDriver(null);
                firstDriverText.setText(null);
                clearFirstDriverButton.setVisibility(View.GONE);
                refreshConfirmButton();
            }
        });

    }

    private void bindViews() {
        carInfoText = (TextView) findViewById(R.id.tvCarInfo);
        driverNameText = (TextView) findViewById(R.id.tvDriverName);
        driverPhoneText = (TextView) findViewById(R.id.tvDriverPhoneNumber);
        shareEntLayout = (LinearLayout) findViewById(R.id.lltShareEnt);
        shareEntText = (TextView) findViewById(R.id.tvShareEnt);

        vehicleCostInput = (EditText) findViewById(R.id.etVehicleCost);
        payFareCheckBox = (CheckBox) findViewById(R.id.cdPayFare);
        payFareLayout = (LinearLayout) findViewById(R.id.lltPayFare);
        payFareInput = (EditText) findViewById(R.id.etPayFare);
        paybackFareCheckBox = (CheckBox) findViewById(R.id.cbPaybackFare);
        paybackFareLayout = (LinearLayout) findViewById(R.id.lltPaybackFare);
        paybackFareInput = (EditText) findViewById(R.id.etPaybackFare);
        monthlyFareCheckBox = (CheckBox) findViewById(R.id.cdMonthlyFare);
        monthlyFareLayout = (LinearLayout) findViewById(R.id.lltMonthlyFare);
        monthlyFareInput = (EditText) findViewById(R.id.etMonthlyFare);
        topayFareLayout = (LinearLayout) findViewById(R.id.lltTopayFare);
        topayFareCheckBox = (CheckBox) findViewById(R.id.cdTopayFare);
        topayFareInput = (EditText) findViewById(R.id.etTopayFare);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        titleRightButton = (Button) findViewById(R.id.titlerightbtn);
        pledgeFeeLayout = (LinearLayout) findViewById(R.id.lltPledgeFee);
        pledgeFeeInput = (EditText) findViewById(R.id.edtPledgeFee);
        stevedoringFeeInput = (EditText) findViewById(R.id.edtStevedoringFee);
        goodsCollectionFeeInput = (EditText) findViewById(R.id.edtGoodsCollectionFee);
        oilCardFareContent = (LinearLayout) findViewById(R.id.lltContentOilCardFare);
        oilCardFareLayout = (LinearLayout) findViewById(R.id.lltOilCardFare);
        oilCardFareCheckBox = (CheckBox) findViewById(R.id.cbOilCardFare);
        oilCardFareInput = (EditText) findViewById(R.id.etOilCardFare);
        payFareContent = (LinearLayout) findViewById(R.id.lltContentPayFare);
        paybackFareContent = (LinearLayout) findViewById(R.id.lltContentPaybackFare);
        monthlyFareContent = (LinearLayout) findViewById(R.id.lltContentMonthlyFare);
        topayFareContent = (LinearLayout) findViewById(R.id.lltContentTopayFare);
        goodsCollectionLayout = (LinearLayout) findViewById(R.id.lltGoodsCollection);
        selectSecondDriverLayout = (LinearLayout) findViewById(R.id.lltSelectSecondDriver);
        clearSecondDriverButton = (ImageView) findViewById(R.id.imvClearSecondDriver);
        secondDriverText = (FitWidthTextView) findViewById(R.id.tvSecondDriver);
        vehicleCostLayout = (LinearLayout) findViewById(R.id.lltVehicleCost);
        firstDriverLayout = (LinearLayout) findViewById(R.id.lltFirstDriver);
        clearFirstDriverButton = (ImageView) findViewById(R.id.imvClearFirstDriver);
        firstDriverText = (FitWidthTextView) findViewById(R.id.tvFirstDriver);
        selectFirstDriverLayout = (LinearLayout) findViewById(R.id.lltSelectFirstDriver);


    }


    /**
     * Returns true at the first checked row and false when no row is checked.
     */
    private boolean isAnyPayFareChecked() {
        for (PayFareItem payFareItem : payFareItems.values()) {
            if (payFareItem.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds getFareAmount of every row, where unchecked rows give null and their handling is left
     * to DoubleUtil.doubleAdd. The total is compared with exact ==. Example: cost 100 with pay-now
     * 60 and pay-on-arrival 40 checked sums to 100 and matches; 100 against 60 plus 30 does not.
     */
    private boolean isFareSumMatched() {
        double fareSum = 0;
        for (PayFareItem payFareItem : payFareItems.values()) {

            fareSum = DoubleUtil.doubleAdd(fareSum, payFareItem.getFareAmount());
        }

        return StringUtils.toDouble(vehicleCostInput.getText().toString()) == fareSum;
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tevtitle);
        titleText.setText("派车信息");

        titleRightButton.setCompoundDrawables(null, null, null, null);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText("切换车辆");
        driverPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // orderId comes from the Intent and is used both for the fetch below and for the submit.
        orderId = getIntent().getStringExtra("orderId");
        source = getIntent().getIntExtra("source", SOURCE_LIST);
        assignType = 2;
        if (source == SOURCE_INQUIRY_PRICE_LIST) {
            //询价单进入不能换车
            titleRightButton.setVisibility(View.GONE);
        }
        Logger.d("orderId = " + orderId);
        // This only starts the request. Its callback calls restorePayFareChecks, which iterates
        // payFareItems built a few lines below, so it depends on the response arriving after
        // initViews returns.
        loadOrderInfo(orderId);

        // Each money field takes decimal input capped at 99999999.99; PayFareItem applies the same
        // filters to every pay row's amount.
        vehicleCostInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        stevedoringFeeInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        pledgeFeeInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
        goodsCollectionFeeInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});

        // Each PayFareItem constructor attaches its own listeners. Building the map here, after
        // bindViews, is what lets refreshCarInfo and restorePayFareChecks find the rows.
        payFareItems = new HashMap<>();
        payFareItems.put(PAY_FARE, new PayFareItem(payFareCheckBox, payFareInput, payFareLayout, BizOrderPayType.NowPay));
        payFareItems.put(PAY_BACK_FARE, new PayFareItem(paybackFareCheckBox, paybackFareInput, paybackFareLayout, BizOrderPayType.BackPay));
        payFareItems.put(MONTHLY_FARE, new PayFareItem(monthlyFareCheckBox, monthlyFareInput, monthlyFareLayout, BizOrderPayType.MonthPay));
        payFareItems.put(TOPAY_FARE, new PayFareItem(topayFareCheckBox, topayFareInput, topayFareLayout, BizOrderPayType.ArrivePay));
        payFareItems.put(Oil_CARD_FARE, new PayFareItem(oilCardFareCheckBox, oilCardFareInput, oilCardFareLayout, BizOrderPayType.OilCardPay));

        // May be null when launched without a car; refreshCarInfo and hasFirstDriver both check
        // for that.
        carInfo = (CarListVO) getIntent().getSerializableExtra("OBJECT");
        Logger.d("carInfo = " + carInfo);
        refreshCarInfo();
        refreshConfirmButton();

    }

    /**
     * Yellow only when there is a first driver, at least one checked pay row, a matching fare sum
     * and a plate text; every other case gets the disabled drawable. Only the background changes.
     */
    private void refreshConfirmButton() {
        if (hasFirstDriver() && isAnyPayFareChecked()) {
            if (isFareSumMatched()) {
                if (StringUtils.isNotEmpty(carInfoText.getText().toString())) {
                    confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
                }
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
            }
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }


    /**
     * 是否有主驾驶
     */
    private boolean hasFirstDriver() {
        // False both when no car is selected and when the car has no first driver.
        return carInfo != null && carInfo.getFirstDriver() != null;
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    /**
     * One pay-method row: its checkbox, amount field, container view and the BizOrderPayType
     * reported to the server.
     */
    private class PayFareItem {
        CheckBox checkBox;
        EditText amountInput;
        BizOrderPayType payType;
        View container;

        public PayFareItem(CheckBox checkBox, EditText amountInput, View container, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.amountInput = amountInput;
            this.container = container;
            this.payType = payType;

            initListeners();
        }

        void initListeners() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking shows the row's container and focuses its amount. Unchecking hides
                    // it but keeps the typed text, which getFareAmount then ignores.
                    if (isChecked) {
                        container.setVisibility(View.VISIBLE);
                        amountInput.requestFocus();
                    } else {
                        container.setVisibility(View.GONE);
                    }
                    refreshConfirmButton();
                }
            });
            // The amount filters are set here, so every row has them from construction onward.
            amountInput.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(99999999.99)});
            amountInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    refreshConfirmButton();
                }
            });
        }

        /**
         * Null rather than 0 for an unchecked row, so sendCar receives null for pay methods not in
         * use.
         */
        public Double getFareAmount() {
            if (checkBox.isChecked()) {
                return StringUtils.toDouble(amountInput.getText().toString());
            }
            return null;
        }

    }


    /**
     * 提交派车
     */
    private void submitAssignOrder() {
        // The loading dialog is dismissed on failure, after the delayed navigation for list or
        // detail launches, or in confirmInquiryPrice's onFinish for inquiry launches.
        getLoadDialog().show();
        // Called only from the confirm click after hasFirstDriver passed, so carInfo is non-null
        // here.
        CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();

        CarDriver fDriver = carInfo.getFirstDriver();
        if (fDriver == null) {
            fDriver = new CarDriver();
        }
        // For a FriendCar the order goes to the car's owner, so any picked first driver is
        // replaced by a CarDriver built from the owner's id, name and mobile.
        if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {//运力方的车需指派给车老板
            fDriver = new CarDriver();
            fDriver.setPersonId(carBaseInfoVo.getOwnerId());
            fDriver.setPersonName(carBaseInfoVo.getOwnerName());
            fDriver.setPersonMobile(carBaseInfoVo.getOwnerMobile());
        }
        // A missing second driver is sent as a fresh CarDriver, so its id, name and mobile go out
        // as whatever that class defaults to.
        CarDriver sDriver = carInfo.getSecondDriver();
        if (sDriver == null) {
            sDriver = new CarDriver();
        }

        // Prefixes every checked value with a comma, then removes the first comma. With pay-now
        // and monthly checked this gives ",x,y" and then "x,y", where x and y are the values of
        // those pay types. With nothing checked the string stays empty.
        String payMethod = "";
        for (String key : payFareKeys) {
            if (payFareItems.get(key).checkBox.isChecked()) {
                payMethod = payMethod + "," + payFareItems.get(key).payType.getValue();
            }
        }
        payMethod = payMethod.replaceFirst(",", "");
        goodsCollectionFee = StringUtils.toDouble(goodsCollectionFeeInput.getText().toString());
        double stevedoringFee = StringUtils.toDouble(stevedoringFeeInput.getText().toString());
        double pledgeFee = StringUtils.toDouble(pledgeFeeInput.getText().toString());
        double waybillFee = StringUtils.toDouble(vehicleCostInput.getText().toString());
        // Arguments are positional: ids, amounts per pay method, fees, then car and driver fields,
        // then the order fields copied in loadOrderInfo.
        RetrofitManager.createBizOrderService().sendCar(PreferUtils.getEntId(activity), PreferUtils.getPersonID(activity),
                assignType, null, orderId, null, payMethod, waybillFee, payFareItems.get(PAY_FARE).getFareAmount(), payFareItems.get(TOPAY_FARE).getFareAmount(),
                payFareItems.get(PAY_BACK_FARE).getFareAmount(), payFareItems.get(MONTHLY_FARE).getFareAmount(),
                payFareItems.get(Oil_CARD_FARE).getFareAmount(), goodsCollectionFee,stevedoringFee,pledgeFee,
                carBaseInfoVo.getCarId(), carBaseInfoVo.getCarLengthValue(), carBaseInfoVo.getCarTypeValue(), carBaseInfoVo.getPlateNumber(),
                fDriver.getPersonId(), fDriver.getPersonName(), fDriver.getPersonMobile(), sDriver.getPersonId(), sDriver.getPersonName(),
                sDriver.getPersonMobile(), remarks, isNeedBill, isReceipt,goodsCollectionFee)
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> result) {
                // The message and navigation run 2000 ms after success, and the loading dialog
                // stays visible meanwhile.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("派车成功");
                        // Lets other screens refresh the order, keyed by orderId and the search
                        // type derived from orderState.
                        EventBus.getDefault().post(new BizGoodsOrderBtnOperateEvent(3, BizOrderUtil.bizOrdersStatusToGoodsSearchType(orderState),orderId));
                        if (source==SOURCE_LIST) {
                            Intent intent = new Intent(activity, DeliverGoodsTabActivity.class);
                                // CLEAR_TOP with SINGLE_TOP brings an existing instance of the
                                // target to the front and finishes the activities above it, this
                                // one included.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            getLoadDialog().dismiss();

                        }else if (source == SOURCE_INQUIRY_PRICE_LIST){
                            // The loading dialog is not dismissed here; confirmInquiryPrice closes
                            // it when its own request finishes.
                            confirmInquiryPrice();
                        } else {
                            Intent intent = new Intent(activity, LABizGoodsOrderDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            getLoadDialog().dismiss();
                        }

                    }

                }, 2000);

            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    private void confirmInquiryPrice() {
        // Confirms the quote identified by the selected car's guid after the assignment succeeded.
        RetrofitManager.createBizOrderService().confirmInquiry(
                carInfo.getGuid(), InquiryPriceType.DRIVER.getVal())
                .enqueue(new MegatronCallback<Void>(this) {

            @Override
            public void onSuccess(TormevikBase<Void> result) {
                Intent intent = new Intent();
                EventBus.getDefault().post(new BizGoodsInquiryPricelistRefreshEvent());
                intent.setClass(activity, DeliverGoodsTabActivity.class);
                // Opens the tab screen with a flag telling it to keep its current tab.
                intent.putExtra("INTENT_NOT_CHANGE_TAB", true);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                // Runs on success and on failure alike, ending the loading dialog that
                // submitAssignOrder opened.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderInfo(String orderNumber) {
        RetrofitManager.createBizOrderService().getOrderInfo(orderNumber)
                .enqueue(new MegatronCallback<OrderInfo>(this) {

            @Override
            public void onSuccess(TormevikBase<OrderInfo> result) {
                OrderInfo orderInfo = result.getData();
                // Saved for the success event and for resending unchanged in sendCar.
                orderState = orderInfo.getOrderState();
                remarks = orderInfo.getRemarks();
                isNeedBill = orderInfo.getIsNeedBill();
                isReceipt = orderInfo.getIsReceipt();
                // Re-checks the order's saved pay methods; each setChecked fires that row's
                // listener, which shows its container and restyles the button.
                restorePayFareChecks(orderInfo.getPayMethod());//订单详情支付方式类型勾选状态

            }

            @Override
            public void onFailure(TormevikBase<OrderInfo> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 恢复订单原支付方式勾选状态
     */
    private void restorePayFareChecks(String payMethod) {
        // Splits the comma list and checks every row whose pay type value, as a string, equals a
        // part. Example: "x,y" checks the rows valued x and y. Rows are only ever checked here,
        // never unchecked, and an empty string leaves all rows as they are.
        if (StringUtils.isNotEmpty(payMethod)) {
            String[] payMethods = payMethod.split(",");
            for (String method : payMethods) {
                for (PayFareItem payFareItem : payFareItems.values()) {

                    if (("" + payFareItem.payType.getValue()).equals(method)) {
                        payFareItem.checkBox.setChecked(true);
                    }

                }
            }
        }
    }

    /**
     * Shapes the form for the current car. The plate field, share-company row, fare rows, fee rows
     * and driver pickers are set by cooperation type, then the launch source adjusts the pledge
     * fee and cost.
     */
    private void refreshCarInfo() {
        if (carInfo != null) {
            CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
            if (carBaseInfoVo != null) {
                // With a known plate the field shows plate plus details and is disabled, so the
                // plate dialog cannot open. Without a plate it is cleared and enabled so the user
                // can enter one.
                if (StringUtils.isNotEmpty(carBaseInfoVo.getPlateNumber())) {
                    String carInfo = carBaseInfoVo.getPlateNumber()
                            + carBaseInfoVo.getFormattedCarInfo();
                    carInfoText.setText(carInfo);
                    carInfoText.setEnabled(false);
                } else {
                    carInfoText.setText(null);
                    carInfoText.setEnabled(true);
                }

                // Shared cars show the owner's name as the sharing company.
                if (carBaseInfoVo.getCoopType() == CoopType.ShareCar.getValue()) {
                    shareEntLayout.setVisibility(View.VISIBLE);
                    shareEntText.setText(carBaseInfoVo.getOwnerName());
                } else {
                    shareEntLayout.setVisibility(View.GONE);
                }
                // FriendCar: every pay row is offered, driver pickers are hidden, and the fixed
                // driver row shows the owner, as filled in by refreshDriverInfo.
                if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
                    oilCardFareContent.setVisibility(View.VISIBLE);
                    paybackFareContent.setVisibility(View.VISIBLE);
                    payFareContent.setVisibility(View.VISIBLE);
                    topayFareContent.setVisibility(View.VISIBLE);
                    monthlyFareContent.setVisibility(View.VISIBLE);
                    pledgeFeeLayout.setVisibility(View.VISIBLE);
                    selectSecondDriverLayout.setVisibility(View.GONE);
                    selectFirstDriverLayout.setVisibility(View.GONE);
                    firstDriverLayout.setVisibility(View.VISIBLE);
                    monthlyFareCheckBox.setEnabled(true);
                    monthlyFareInput.setVisibility(View.VISIBLE);
                    vehicleCostLayout.setVisibility(View.VISIBLE);
                } else if (carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
                    oilCardFareContent.setVisibility(View.GONE);
                    paybackFareContent.setVisibility(View.GONE);
                    payFareContent.setVisibility(View.GONE);
                    topayFareContent.setVisibility(View.GONE);
                    monthlyFareContent.setVisibility(View.VISIBLE);
                    pledgeFeeLayout.setVisibility(View.GONE);
                    selectSecondDriverLayout.setVisibility(View.VISIBLE);
                    selectFirstDriverLayout.setVisibility(View.VISIBLE);
                    firstDriverLayout.setVisibility(View.GONE);
                    payFareItems.get("MONTHLY_FARE").checkBox.setChecked(true);
                    payFareItems.get("PAY_FARE").checkBox.setChecked(false);
                    payFareItems.get("PAY_BACK_FARE").checkBox.setChecked(false);
                    payFareItems.get("TOPAY_FARE").checkBox.setChecked(false);
                    payFareItems.get("Oil_CARD_FARE").checkBox.setChecked(false);
                    // From the inquiry list the monthly row stays editable and is filled with the
                    // quoted price, so with the cost prefilled below the fare sum can match.
                    // Otherwise the monthly input and the vehicle cost row are hidden.
                    if (source== SOURCE_INQUIRY_PRICE_LIST){
                        monthlyFareCheckBox.setEnabled(true);
                        monthlyFareInput.setVisibility(View.VISIBLE);
                        vehicleCostLayout.setVisibility(View.VISIBLE);
                        payFareItems.get("MONTHLY_FARE").amountInput.setText(DoubleUtil.moneyToDisplayText(carInfo.getQuotedPrice()));
                    }else{
                        monthlyFareCheckBox.setEnabled(false);
                        monthlyFareInput.setVisibility(View.GONE);
                        vehicleCostLayout.setVisibility(View.GONE);
                    }



                } else {
                    // Any other cooperation type: all rows except oil card are offered, with the
                    // fixed driver row and no pickers.
                    paybackFareContent.setVisibility(View.VISIBLE);
                    payFareContent.setVisibility(View.VISIBLE);
                    topayFareContent.setVisibility(View.VISIBLE);
                    monthlyFareContent.setVisibility(View.VISIBLE);
                    oilCardFareContent.setVisibility(View.GONE);
                    pledgeFeeLayout.setVisibility(View.GONE);
                    selectSecondDriverLayout.setVisibility(View.GONE);
                    selectFirstDriverLayout.setVisibility(View.GONE);
                    firstDriverLayout.setVisibility(View.VISIBLE);
                    monthlyFareCheckBox.setEnabled(true);
                    monthlyFareInput.setVisibility(View.VISIBLE);
                    vehicleCostLayout.setVisibility(View.VISIBLE);
                }
                // Runs after the type branches, so from the inquiry list the pledge fee shows for
                // every car type, overriding the earlier choice. The cost is prefilled only when
                // the quote is above 0.
                if (source == SOURCE_INQUIRY_PRICE_LIST) {
                    pledgeFeeLayout.setVisibility(View.VISIBLE);
                    if (carInfo.getQuotedPrice() > 0) {
                        vehicleCostInput.setText(DoubleUtil.moneyToDisplayText(carInfo.getQuotedPrice()));
                    }
                } else {
                    pledgeFeeLayout.setVisibility(View.GONE);
                }
            }
            // Reached for any non-null car, even one without base info; refreshDriverInfo then
            // only restyles the button.
            refreshDriverInfo();
        } else {
            // With no car, only the oil-card row and the pledge fee are hidden; the other rows
            // keep their layout defaults.
            oilCardFareContent.setVisibility(View.GONE);
            pledgeFeeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the driver labels for the current car and ends by restyling the confirm button, since
     * the first driver may have changed.
     */
    private void refreshDriverInfo() {
        if (carInfo == null) {
            return;
        }
        CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();

        if (carBaseInfoVo != null) {
            if (carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
                // For a SelfCar the work driver becomes the first driver, overwriting any earlier
                // pick, and is shown with name and mobile. With no work driver, only the label and
                // the clear button are cleared.
                WorkDriverVO workDriverVO = carInfo.getWorkDriver();
                if (workDriverVO != null) {
                    CarDriver carDriver = new CarDriver();
                    carDriver.setPersonId(workDriverVO.getPersonId());
                    carDriver.setPersonName(workDriverVO.getPersonName());
                    carDriver.setPersonMobile(workDriverVO.getPersonMobile());
                    carDriver.setLogo(workDriverVO.getLogo());
                    carInfo.setFirstDriver(carDriver);
                    clearFirstDriverButton.setVisibility(View.VISIBLE);
                    firstDriverText.setText(carDriver.getPersonName() + " " + carDriver.getPersonMobile());
                } else {
                    clearFirstDriverButton.setVisibility(View.GONE);
                    firstDriverText.setText(null);
                }

                // Only the second driver's label and clear button are reset; carInfo's
                // secondDriver is left as it was.
                clearSecondDriverButton.setVisibility(View.GONE);
                secondDriverText.setText(null);

            } else if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue()) {
                // FriendCar shows the owner in the fixed driver row, matching whom
                // submitAssignOrder sends as the first driver.
                driverNameText.setText(carBaseInfoVo.getOwnerName());
                driverPhoneText.setText(carBaseInfoVo.getOwnerMobile());
            }
        }

        refreshConfirmButton();
    }

    /**
     * 设置主驾驶
     */
    private void setFirstDriver(FriendDriverInfo friendDriverInfo) {
        // Writes the converted driver into carInfo, the field submit reads, then shows name and
        // mobile. The caller restyles the confirm button afterwards.
        clearFirstDriverButton.setVisibility(View.VISIBLE);
        carInfo.setFirstDriver(toCarDriver(friendDriverInfo));
        firstDriverText.setText(carInfo.getFirstDriver().getPersonName() + " " + carInfo.getFirstDriver().getPersonMobile());
    }

    /**
     * 设置副驾驶
     */
    private void setSecondDriver(FriendDriverInfo friendDriverInfo) {
        // Same as setFirstDriver for the second seat; the second driver does not affect the
        // confirm checks, so no restyle follows.
        clearSecondDriverButton.setVisibility(View.VISIBLE);
        carInfo.setSecondDriver(toCarDriver(friendDriverInfo));
        secondDriverText.setText(carInfo.getSecondDriver().getPersonName() + " " + carInfo.getSecondDriver().getPersonMobile());

    }

    /**
     * 转换对象
     */
    private CarDriver toCarDriver(FriendDriverInfo friendDriverInfo) {
        // Builds a CarDriver from the picker result, using the name remark when present and
        // otherwise getNiChen; no logo is set.
        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(friendDriverInfo.getPersonID());
        String driverName = "";
        if (StringUtils.isEmpty(friendDriverInfo.getNameRemark())) {
            driverName = friendDriverInfo.getNiChen();
        } else {
            driverName = friendDriverInfo.getNameRemark();
        }
        carDriver.setPersonName(driverName);
        carDriver.setPersonMobile(friendDriverInfo.getMobile());
        return carDriver;
    }

}
