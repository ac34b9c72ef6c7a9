/*
 * Lets the user edit one child assembly order. It loads the order by the id passed in the intent,
 * then fills in the vehicle cost, the five payment methods, the fees, the remark, and the car and
 * driver rows, and sends the edited values back. Each payment method's checkbox, amount input and
 * amount row are bundled into a PayFareItem kept in payItems, whose listeners re-run validation on
 * every change. Validation needs at least one checked method and checked amounts summing to the
 * vehicle cost; its result colours the confirm button and gates the save request. When the
 * remark-only flag is set, the money inputs are disabled, validation always passes and only the
 * remark is sent.
 */
package com.tormevik.android.megatron.app.bizorder;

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

import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderBtnOperateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.AssemblyOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderPayType;
import com.tormevik.android.megatron.app.bean.bizorderrate.ChildAssemblyEditDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bizorder.widget.RemarkDialog;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑子拼单界面
 */
public class ChildAssemblyOrderEditActivity extends CommonActivity {

    private TextView carInfoText; //车辆信息
    private TextView driverNameText; //司机姓名
    private TextView driverPhoneText; //司机电话
    private LinearLayout shareEntLayout; //共享企业
    private TextView shareEntText; //共享企业
    private EditText vehicleCostEdit; //车辆费用
    private CheckBox payFareCheck;//直接付款
    private LinearLayout payFareLayout;
    private EditText payFareEdit;
    private CheckBox paybackFareCheck;//回单付款
    private LinearLayout paybackFareLayout;
    private EditText paybackFareEdit;
    private CheckBox monthlyFareCheck;//月结付款
    private LinearLayout monthlyFareLayout;
    private EditText monthlyFareEdit;
    private LinearLayout topayFareLayout;
    private CheckBox topayFareCheck;//到付款
    private EditText topayFareEdit;
    private CheckBox oilCardCheck;//油卡付款
    private LinearLayout oilCardLayout;
    private EditText oilCardEdit;
    private EditText stevedoringFeeEdit;
    private LinearLayout pledgeFeeLayout;
    private EditText pledgeFeeEdit;
    private LinearLayout topayFareContentLayout;
    private LinearLayout monthlyFareContentLayout;
    private LinearLayout payFareContentLayout;
    private LinearLayout paybackFareContentLayout;
    private LinearLayout oilCardContentLayout;

    private Button confirmButton;

    /**
     * Read from the intent extra; it is used both to load the details and as the ship id in the
     * saved DTO.
     */
    private String assemblyOrderId;
    /**
     * Read from the intent; when true, checkParams always passes, the money inputs are disabled
     * and buildEditDTO sends only the remark.
     */
    private boolean onlyEditRemark; // 是否只能修改备注
    private LinearLayout remarksLayout;
    private TextView remarksText;
    private LinearLayout vehicleCostLayout;

    /**
     * Local keys into payItems and payMethodOrder; they are separate from the BizOrderPayType
     * values that buildEditDTO sends to the server.
     */
    public static final String PAY_FARE = "PAY_FARE"; //直接付款
    public static final String PAY_BACK_FARE = "PAY_BACK_FARE"; //回单付款
    public static final String MONTHLY_FARE = "MONTHLY_FARE"; //月结
    public static final String TOPAY_FARE = "TOPAY_FARE"; //到付
    public static final String Oil_CARD_FARE = "Oil_CARD_FARE"; //油卡

    /**
     * 付款方式对象；
     *  其中付款对象 和 配款方式； 两者生成一个单独的对象， 包含布局，方便处理；
     */
    private Map<String, PayFareItem> payItems;

    /**
     * 付款方式 排序：直接付款 到付 回单付款 月结付款 油卡付款
     */
    private final String[] payMethodOrder = new String[]{PAY_FARE, TOPAY_FARE, PAY_BACK_FARE,MONTHLY_FARE,Oil_CARD_FARE};


    /**
     * Order matters: views must be found before initViews sets filters and builds payItems, and
     * payItems must exist before any listener calls updateConfirmButtonStyle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_assembly_order_edit);
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * Content layouts hold a whole payment row and are shown or hidden by car type in drawCarInfo;
     * the plain fare layouts hold only the amount input and follow their checkbox.
     */
    private void findViews() {
        carInfoText = findViewById(R.id.tvCarInfo);
        driverNameText = findViewById(R.id.tvDriverName);
        driverPhoneText = findViewById(R.id.tvDriverPhoneNumber);
        shareEntLayout = findViewById(R.id.lltShareEnt);
        shareEntText = findViewById(R.id.tvShareEnt);
        vehicleCostEdit = findViewById(R.id.etVehicleCost);
        payFareCheck = findViewById(R.id.cdPayFare);
        payFareLayout = findViewById(R.id.lltPayFare);
        payFareEdit = findViewById(R.id.etPayFare);
        paybackFareCheck = findViewById(R.id.cbPaybackFare);
        paybackFareLayout = findViewById(R.id.lltPaybackFare);
        paybackFareEdit = findViewById(R.id.etPaybackFare);
        monthlyFareCheck = findViewById(R.id.cdMonthlyFare);
        monthlyFareLayout = findViewById(R.id.lltMonthlyFare);
        monthlyFareEdit = findViewById(R.id.etMonthlyFare);
        topayFareLayout = findViewById(R.id.lltTopayFare);
        topayFareCheck = findViewById(R.id.cdTopayFare);
        topayFareEdit = findViewById(R.id.etTopayFare);
        confirmButton = findViewById(R.id.btnConfirm);
        oilCardContentLayout = findViewById(R.id.lltContentOilCardFare);
        oilCardLayout = findViewById(R.id.lltOilCardFare);
        oilCardCheck = findViewById(R.id.cbOilCardFare);
        oilCardEdit = findViewById(R.id.etOilCardFare);
        stevedoringFeeEdit = findViewById(R.id.edtStevedoringFee);
        pledgeFeeLayout = findViewById(R.id.lltPledgeFee);
        pledgeFeeEdit = findViewById(R.id.edtPledgeFee);
        payFareContentLayout = findViewById(R.id.lltContentPayFare);
        paybackFareContentLayout = findViewById(R.id.lltContentPaybackFare);
        monthlyFareContentLayout = findViewById(R.id.lltContentMonthlyFare);
        topayFareContentLayout = findViewById(R.id.lltContentTopayFare);
        remarksLayout = findViewById(R.id.lltRemarks);
        remarksText = findViewById(R.id.tvRemarks);
        vehicleCostLayout = findViewById(R.id.lltVehicleCost); // 车辆费用
    }

    private void initViews() {
        TextView tevtitle = (TextView) findViewById(R.id.tevtitle);
        tevtitle.setText("修改配载单");

        assemblyOrderId = getIntent().getStringExtra("assemblyOrderId");
        onlyEditRemark = getIntent().getBooleanExtra("isOnlyEditRemark", false);
        // The decimal filter and the max value filter are applied together here; PayFareItem puts
        // the same pair on each payment amount input.
        vehicleCostEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        stevedoringFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
        pledgeFeeEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});

        // Must run before updateConfirmButtonStyle below, which iterates payItems; the checkbox
        // listeners it installs also fire later when the loaded order ticks boxes.
        initPayItems();

        // The request is asynchronous, so the fields are filled later in drawAssemblyOrderDetails;
        // the disabling below applies to the empty views first and still holds once they are
        // filled.
        requestAssemblyOrderDetails(assemblyOrderId);
        // The remark row stays usable because its click listener is not touched here.
        if (onlyEditRemark) {
            vehicleCostEdit.setEnabled(false);
            payFareCheck.setEnabled(false);
            paybackFareCheck.setEnabled(false);
            topayFareCheck.setEnabled(false);
            monthlyFareCheck.setEnabled(false);
            oilCardCheck.setEnabled(false);

            payFareEdit.setEnabled(false);
            paybackFareEdit.setEnabled(false);
            topayFareEdit.setEnabled(false);
            monthlyFareEdit.setEnabled(false);
            oilCardEdit.setEnabled(false);
            stevedoringFeeEdit.setEnabled(false);
            pledgeFeeEdit.setEnabled(false);
        }

        // Runs before any data arrives, so with no box checked the button starts with the disabled
        // background unless onlyEditRemark is set.
        updateConfirmButtonStyle();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true shows the first failing rule as a message; the save request goes
                // out only when every rule passes.
                boolean isValid = checkParams(true);
                if (isValid) {
                    requestEditSplitShipping();
                }
            }
        });

        // The payment amount inputs get their own watchers in PayFareItem; this watcher covers the
        // vehicle cost, the other side of the sum rule.
        vehicleCostEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButtonStyle();
            }
        });

        driverPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = driverPhoneText.getText().toString();

                // An empty phone text, as before the details load, does nothing on click.
                if (StringUtils.isNotEmpty(phoneNumber)) {
                    SystemTool.goToDialingInterface(activity, phoneNumber);
                }
            }
        });
        remarksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickLltRemarks(view);
            }
        });
    }


    /**
     * Pairs each local key with its views and the pay type sent to the server; each PayFareItem
     * constructor installs its listeners at once.
     */
    private void initPayItems() {
        payItems = new HashMap<>();
        payItems.put(PAY_FARE, new PayFareItem(payFareCheck, payFareEdit, payFareLayout, BizOrderPayType.NowPay));
        payItems.put(PAY_BACK_FARE, new PayFareItem(paybackFareCheck, paybackFareEdit, paybackFareLayout, BizOrderPayType.BackPay));
        payItems.put(MONTHLY_FARE, new PayFareItem(monthlyFareCheck, monthlyFareEdit, monthlyFareLayout, BizOrderPayType.MonthPay));
        payItems.put(TOPAY_FARE, new PayFareItem(topayFareCheck, topayFareEdit, topayFareLayout, BizOrderPayType.ArrivePay));
        payItems.put(Oil_CARD_FARE, new PayFareItem(oilCardCheck, oilCardEdit, oilCardLayout, BizOrderPayType.OilCardPay));
    }

    /**
     * Opens the dialog seeded with the current remark text; the callback writes the result back to
     * remarksText, which buildEditDTO reads as the remark to save.
     */
    public void onClickLltRemarks(View view) {
        RemarkDialog remarkDialog = new RemarkDialog(activity, remarksText.getText().toString(), 200);
        remarkDialog.setRemarkCallBack(new RemarkDialog.RemarkCallBack() {
            @Override
            public void remarkMsg(String remarkMsg) {
                remarksText.setText(remarkMsg);
                remarksText.requestLayout();
            }
        });
        remarkDialog.show();
    }

    /**
     * 是否有选中的付款方式
     *
     * @return true:是
     */
    private boolean hasCheckedPayType() {
        // Looks only at checkbox state, so a checked method counts even if drawCarInfo has hidden
        // its row.
        for (PayFareItem item : payItems.values()) {
            if (item.checkBox.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 选择付款方式的总额是否等于车辆费用
     *
     * @return true:相等
     */
    private boolean isPayFareSumEqualVehicleCost() {
        // Adds getFare of every item; getFare returns null for unchecked items, so their typed
        // text is not read here.
        double double98Sum = 0;
        for (PayFareItem item : payItems.values()) {
            double98Sum = DoubleUtil.doubleAdd(double98Sum, item.getFare());
        }
        // Example: a vehicle cost of 1000 with direct 600 and arrival 400 checked gives 1000 and
        // passes; with direct 600 and arrival 300 the sum is 900 and fails.
        double vehicleCost = StringUtils.toDouble(vehicleCostEdit.getText().toString());

        // Compared with != on doubles, so the two values must match exactly.
        if (vehicleCost != double98Sum) { //两变相等则通过
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据校验结果修改确认按钮的样式
     */
    private void updateConfirmButtonStyle() {
        // Runs the rules silently; only the background changes and the button stays clickable
        // either way, which is why the click handler checks again with messages.
        if (checkParams(false)) {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
        } else {
            confirmButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * 校验数据是否有效
     *
     * @param isShowErrorMsg 是否显示错误信息
     */
    private boolean checkParams(boolean isShowErrorMsg) {
        // Remark-only edits skip both money rules, since those inputs are disabled.
        if (onlyEditRemark) {
            return true;
        }

        String errorMsg = "";
        boolean isValid = false;
        // Rules are checked in order, and only the first failure's message is kept.
        if (!hasCheckedPayType()) {
            errorMsg = "请选择付款方式";
        } else if (!isPayFareSumEqualVehicleCost()) {
            errorMsg = "车辆总费用必须等于不同付款方式费用之和";
        } else {
            isValid = true;
        }

        if (isShowErrorMsg && StringUtils.isNotEmpty(errorMsg)) {
            showMessage(errorMsg);
        }

        return isValid;
    }

    public void btnBarBack_Click(View v) {
        this.finish();
    }

    /**
     * 加载配载单详情
     */
    private void requestAssemblyOrderDetails(String shippingId) {
        // 显示等待提示框
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().getShippingInfo(shippingId)
                .enqueue(new MegatronCallback<AssemblyOrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<AssemblyOrderDetailsVO> response) {
                // A null data payload leaves the form empty without showing a message.
                AssemblyOrderDetailsVO assemblyOrder = response.getData();
                if (assemblyOrder != null) {
                    drawAssemblyOrderDetails(assemblyOrder);
                }
            }

            @Override
            public void onFailure(TormevikBase<AssemblyOrderDetailsVO> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // 隐藏等待提示框
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 更新配载单数据到界面显示
     */
    private void drawAssemblyOrderDetails(AssemblyOrderDetailsVO assemblyOrder) {
        if (assemblyOrder == null) return;
        String payMethod = assemblyOrder.getPayMethod(); // 付款方式
        // The vehicle cost is always written, even when zero, so the sum rule has a value to
        // compare against.
        vehicleCostEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getVehicleCost()));

        // 直接付款
        if (StringUtils.isEmptyByString(payMethod).contains(BizOrderPayType.NowPay.getValue() + "")) {
            // setChecked fires the item's listener, which shows its amount row, focuses the input
            // and restyles the button; a method is ticked when payMethod contains that type's
            // value as text.
            payFareCheck.setChecked(true);
            // A zero or negative fare leaves the input empty instead of showing 0.
            if (assemblyOrder.getPayFare() > 0) {
                payFareEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getPayFare()));
            }
        }

        // 到付
        if (StringUtils.isEmptyByString(payMethod).contains(BizOrderPayType.ArrivePay.getValue() + "")) {
            topayFareCheck.setChecked(true);
            if (assemblyOrder.getTopayFare() > 0) {
                topayFareEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getTopayFare()));
            }
        }

        // 回单付款
        if (StringUtils.isEmptyByString(payMethod).contains(BizOrderPayType.BackPay.getValue() + "")) {
            paybackFareCheck.setChecked(true);
            if (assemblyOrder.getPaybackFare() > 0) {
                paybackFareEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getPaybackFare()));
            }
        }

        // 月结付款
        if (StringUtils.isEmptyByString(payMethod).contains(BizOrderPayType.MonthPay.getValue() + "")) {
            monthlyFareCheck.setChecked(true);
            if (assemblyOrder.getMonthlyFare() > 0) {
                monthlyFareEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getMonthlyFare()));
            }
        }

        // 油卡付款
        if (StringUtils.isEmptyByString(payMethod).contains(BizOrderPayType.OilCardPay.getValue() + "")) {
            oilCardCheck.setChecked(true);
            if (assemblyOrder.getOilPay() > 0) {
                oilCardEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getOilPay()));
            }
        }

        // These two fees are always filled, even when zero, unlike the payment amounts.
        stevedoringFeeEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getStevedoringFee()));
        pledgeFeeEdit.setText(DoubleUtil.moneyToDisplayText(assemblyOrder.getPledgeFee()));
        remarksText.setText(assemblyOrder.getRemarks()); // 备注信息

        // 根据配载单详情 构建操作车辆的参数
        CarListVO carInfo = new CarListVO();
        // The flat order fields are reshaped into a CarListVO holding a car and a first driver so
        // that drawCarInfo can render them.
        CarBaseInfoVo carBaseInfoVo = new CarBaseInfoVo();
        carBaseInfoVo.setCarId(assemblyOrder.getFirstDriverId());
        carBaseInfoVo.setPlateNumber(assemblyOrder.getPlateNumber());
        carBaseInfoVo.setAuditStatus(assemblyOrder.getCarAuditStatus());
        carBaseInfoVo.setCoopType(assemblyOrder.getCarCoopType());
        carBaseInfoVo.setCarLengthValue(assemblyOrder.getCarLength());
        carBaseInfoVo.setCarTypeValue(assemblyOrder.getCarTypeName());
        carBaseInfoVo.setRatedLoad(assemblyOrder.getCarRatedLoad());
        carBaseInfoVo.setRatedVolume(assemblyOrder.getCarRatedVolume());
        carBaseInfoVo.setOwnerName(assemblyOrder.getCarCoopEntName());
        carInfo.setCarBaseInfoVo(carBaseInfoVo);

        CarDriver carDriver = new CarDriver();
        carDriver.setPersonId(assemblyOrder.getFirstDriverId());
        carDriver.setPersonMobile(assemblyOrder.getFirstDriverMobile());
        carDriver.setPersonName(assemblyOrder.getFirstDriverName());
        carInfo.setFirstDriver(carDriver);
        drawCarInfo(carInfo);
    }

    /**
     * Chooses which payment rows and extra rows appear from the car's coop type; the fare
     * checkboxes keep whatever state the loaded order gave them, even when their row is hidden.
     */
    private void drawCarInfo(CarListVO carInfo) {
        if (carInfo != null) {
            CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
            if (carBaseInfoVo != null) {
                if (StringUtils.isNotEmpty(carBaseInfoVo.getPlateNumber())) {
                    String showCarInfo = carBaseInfoVo.getPlateNumber() + " " + carBaseInfoVo.getFormattedCarInfo();
                    carInfoText.setText(showCarInfo);
                }
                // Friend or subscribed cars show all five payment rows and the pledge fee, and
                // hide the sharing enterprise row.
                if (carBaseInfoVo.getCoopType() == CoopType.FriendCar.getValue() || carBaseInfoVo.getCoopType() == CoopType.SubscribeCar.getValue()) {
                    oilCardContentLayout.setVisibility(View.VISIBLE);
                    payFareContentLayout.setVisibility(View.VISIBLE);
                    paybackFareContentLayout.setVisibility(View.VISIBLE);
                    monthlyFareContentLayout.setVisibility(View.VISIBLE);
                    topayFareContentLayout.setVisibility(View.VISIBLE);
                    pledgeFeeLayout.setVisibility(View.VISIBLE);
                    shareEntLayout.setVisibility(View.GONE);
                } else if (carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
                    oilCardContentLayout.setVisibility(View.GONE);
                    payFareContentLayout.setVisibility(View.GONE);
                    paybackFareContentLayout.setVisibility(View.GONE);
                    topayFareContentLayout.setVisibility(View.GONE);
                    monthlyFareContentLayout.setVisibility(View.VISIBLE);

                    pledgeFeeLayout.setVisibility(View.GONE);
                    shareEntLayout.setVisibility(View.GONE);//共享企业
                    monthlyFareCheck.setEnabled(false);//月结付款
                    vehicleCostLayout.setVisibility(View.GONE);//车辆费用
                    monthlyFareEdit.setVisibility(View.GONE);//月结付款编辑
                } else {
                    oilCardContentLayout.setVisibility(View.GONE);
                    payFareContentLayout.setVisibility(View.VISIBLE);
                    paybackFareContentLayout.setVisibility(View.VISIBLE);
                    monthlyFareContentLayout.setVisibility(View.VISIBLE);
                    topayFareContentLayout.setVisibility(View.VISIBLE);

                    pledgeFeeLayout.setVisibility(View.GONE);
                    shareEntLayout.setVisibility(View.VISIBLE);
                    shareEntText.setText(carBaseInfoVo.getOwnerName());
                }
            }

            if (carInfo.getFirstDriver() != null) {
                driverNameText.setText(carInfo.getFirstDriver().getPersonName());
                driverPhoneText.setText(carInfo.getFirstDriver().getPersonMobile());
            }
        } else {
            // With no car info, the layout matches the last branch above but without the sharing
            // enterprise row.
            oilCardContentLayout.setVisibility(View.GONE);
            payFareContentLayout.setVisibility(View.VISIBLE);
            paybackFareContentLayout.setVisibility(View.VISIBLE);
            monthlyFareContentLayout.setVisibility(View.VISIBLE);
            topayFareContentLayout.setVisibility(View.VISIBLE);

            pledgeFeeLayout.setVisibility(View.GONE);
            shareEntLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 保存配载单
     */
    private void requestEditSplitShipping() {
        // 显示等待提示框
        getLoadDialog().show();
        // buildEditDTO reads the form at request time, after the click handler's checkParams has
        // passed.
        RetrofitManager.createBizOrderService().editSplitShipping(buildEditDTO())
                .enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                showMessage("修改成功");
                // 通知配载单列表刷新数据
                EventBus.getDefault().post(new AssemblyOrderBtnOperateEvent(11));
                // The refresh event is posted before finish; the screen closes only on success, so
                // after a failure the edits stay in place for another try.
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // 隐藏等待提示框
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 构建保存配载单时需要传递给接口的参数
     */
    private ChildAssemblyEditDTO buildEditDTO() {
        ChildAssemblyEditDTO childAssemblyEditDTO = new ChildAssemblyEditDTO();
        childAssemblyEditDTO.setShipGuid(assemblyOrderId);
        childAssemblyEditDTO.setRemark(remarksText.getText().toString());
        if (onlyEditRemark) {
            childAssemblyEditDTO.setOnlyUpdateRemark(1);// 只更新备注信息
        } else {
            childAssemblyEditDTO.setOnlyUpdateRemark(0);
            String payMethod = ""; // 付款方式
            // Looping over payMethodOrder instead of the HashMap gives a fixed order: direct,
            // arrival, receipt, monthly, oil card.
            for (String key : payMethodOrder) {
                if (payItems.get(key).checkBox.isChecked()) {
                    payMethod += "," + payItems.get(key).payType.getValue();
                }
            }
            // replaceFirst takes a regex, but a lone comma matches itself; with direct and monthly
            // checked, the loop builds a comma, NowPay's value, a comma and MonthPay's value, and
            // dropping the first comma leaves the two values comma-joined; with none checked the
            // string stays empty.
            payMethod = payMethod.replaceFirst(",", "");       // 去掉开头的逗号
            childAssemblyEditDTO.setPayMethod(payMethod);      // 付款方式
            // Each amount is parsed from its input's text, whatever the state of the matching
            // checkbox.
            childAssemblyEditDTO.setFreight(StringUtils.toDouble(vehicleCostEdit.getText().toString())); //车辆费用
            childAssemblyEditDTO.setPayFare(StringUtils.toDouble(payFareEdit.getText().toString()));//直接付款
            childAssemblyEditDTO.setTopayFare(StringUtils.toDouble(topayFareEdit.getText().toString()));//  到付
            childAssemblyEditDTO.setPaybackFare(StringUtils.toDouble(paybackFareEdit.getText().toString()));// 回单付款
            childAssemblyEditDTO.setMonthlyFare(StringUtils.toDouble(monthlyFareEdit.getText().toString()));// 月结付款
            childAssemblyEditDTO.setOilPay(StringUtils.toDouble(oilCardEdit.getText().toString()));//  油卡付款
            childAssemblyEditDTO.setStevedoringFee(StringUtils.toDouble(stevedoringFeeEdit.getText().toString()));// 装卸费
            childAssemblyEditDTO.setPledgeFee(StringUtils.toDouble(pledgeFeeEdit.getText().toString()));//保证金
        }

        return childAssemblyEditDTO;
    }

    /**
     * 付款配款对象
     */
    private class PayFareItem {
        public CheckBox checkBox; //付款Box
        public EditText fareEdit; // 付款额度
        public View fareLayout; //付款对应的布局
        public BizOrderPayType payType;


        /**
         * A non-static inner class so its listeners can call the activity's
         * updateConfirmButtonStyle; building an item wires its listeners at once, so its views
         * must already be found.
         */
        public PayFareItem(CheckBox checkBox, EditText fareEdit, View fareLayout, BizOrderPayType payType) {
            this.checkBox = checkBox;
            this.fareEdit = fareEdit;
            this.fareLayout = fareLayout;
            this.payType = payType;
            initListener();
        }

        void initListener() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking shows the amount row and focuses the input; unchecking hides it but
                    // keeps the typed text, which getFare then ignores.
                    if (isChecked) {
                        fareLayout.setVisibility(View.VISIBLE);
                        fareEdit.requestFocus();
                    } else {
                        fareLayout.setVisibility(View.GONE);
                    }
                    updateConfirmButtonStyle();
                }
            });
            // Gives every payment amount input the same decimal and max value filters as the fee
            // inputs.
            fareEdit.setFilters(new InputFilter[]{new DecimalFilter(), new MaxValueFilter(9.999999999E07)});
            fareEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateConfirmButtonStyle();
                }
            });
        }

        /**
         * Returns a boxed Double so an unchecked method gives null instead of a parsed number.
         */
        public Double getFare() {
            if (checkBox.isChecked()) {
                return StringUtils.toDouble(fareEdit.getText().toString());
            } else {
                return null;
            }
        }
    }
}
